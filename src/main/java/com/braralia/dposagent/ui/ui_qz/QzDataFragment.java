/*
 * Drives an agent statistics dashboard: a header of four totals, plus one of four tabbed sections
 * (stock, trades, rates, earnings) that is visible at a time. Each part is filled by its own POST
 * action on a shared stats endpoint. Every request sends the logged-in BodyID and the shared
 * filter fields orgID and orgSubPolicyID; each section request adds its own time or card-type
 * field. Tab radios, period radios, date pickers and the card-type picker update those fields and
 * call the matching loader. Picking an org or policy reloads the header and whichever section
 * currentRadio names. Each loader shows a loading indicator, parses the JSON reply into a response
 * bean, and turns percentage strings into ring-chart slices, list rows and chart data.
 */
package com.braralia.dposagent.ui.ui_qz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dianyin.datepick.DatePickerDialog;
import com.dianyin.datepick.DatePickerDialog2;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.braralia.dposagent.R;
import com.braralia.dposagent.api.ApiName2;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.dialog.LooperViewDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.EarnStatResponse;
import com.braralia.dposagent.response.qz.HomeStatsResponse;
import com.braralia.dposagent.response.qz.InventoryResponse;
import com.braralia.dposagent.response.qz.RateStatsResponse;
import com.braralia.dposagent.response.qz.TradeStatsResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChoosChildOrg;
import com.braralia.dposagent.ui.ui_qz.dialog.DialogChooseChildPolicy;
import com.braralia.dposagent.ui.ui_qz.terminal.QZTerminalManageActivity;
import com.braralia.dposagent.ui.ui_qz.utils.ChartUtils;
import com.braralia.dposagent.ui.ui_qz.utils.PieChartManagger;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter state lives in package-private fields that the anonymous listeners and the inner
 * RateAdapter read and write directly, so a change to one field takes effect on the next request
 * of every section that sends it.
 */
public class QzDataFragment extends BaseFragment {

    @Inject(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the four tab radios; its listener is the only place that moves currentRadio away from
     * its initial value.
     */
    @Inject(R.id.radiogroupCom)
    RadioGroup radiogroupCom;
    @Inject(R.id.radioStock)
    RadioButton radioStock;
    @Inject(R.id.radioTrade)
    RadioButton radioTrade;
    @Inject(R.id.radioRate)
    RadioButton radioRate;
    @Inject(R.id.radioProfit)
    RadioButton radioProfit;
    /**
     * Tapping this opens the child-org dialog, whose confirm resets the policy filter and reloads
     * data.
     */
    @Inject(R.id.llChooseOrg)
    LinearLayout llChooseOrg;
    @Inject(R.id.llChoosePolicy)
    LinearLayout llChoosePolicy;
    @Inject(R.id.pieChart)
    PieChart pieChart;
    @Inject(R.id.tvInventory)
    TextView tvInventory;
    @Inject(R.id.tvPercentage)
    TextView tvPercentage;
    @Inject(R.id.tvSilenceTerminalCount)
    TextView tvSilenceTerminalCount;
    @Inject(R.id.lineChart)
    LineChart lineChart;
    @Inject(R.id.tvTrendStartTime)
    TextView tvTrendStartTime;
    @Inject(R.id.tvTrendEndTime)
    TextView tvTrendEndTime;
    /**
     * Shows one row per stock model; its height is set from the row count each time the inventory
     * reply arrives.
     */
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    /**
     * Drawn from the inventory reply's distribution list, with a height derived from its entry
     * count.
     */
    @Inject(R.id.horizontalBarChart)
    HorizontalBarChart horizontalBarChart;
    @Inject(R.id.llStock)
    LinearLayout llStock;
    @Inject(R.id.llTrade)
    LinearLayout llTrade;
    @Inject(R.id.pieTradeType)
    PieChart pieTradeType;
    @Inject(R.id.lineTradeTrend)
    LineChart lineTradeTrend;
    @Inject(R.id.tvInventoryTotal)
    TextView tvInventoryTotal;
    @Inject(R.id.tvMerchantTotal)
    TextView tvMerchantTotal;
    @Inject(R.id.tvActiveTotal)
    TextView tvActiveTotal;
    @Inject(R.id.tvTradeMoneyTotal)
    TextView tvTradeMoneyTotal;
    @Inject(R.id.tvTercManage)
    TextView tvTercManage;
    /**
     * Its background is switched per tab: cF2F6FC for the stock and trade tabs and white for the
     * rate and earnings tabs.
     */
    @Inject(R.id.tvBottomSpace)
    TextView tvBottomSpace;
    @Inject(R.id.llRateStats)
    LinearLayout llRateStats;
    @Inject(R.id.pieCardRate)
    PieChart pieCardRate;
    @Inject(R.id.pieMerchantRate)
    PieChart pieMerchantRate;
    @Inject(R.id.pieTradeRate)
    PieChart pieTradeRate;
    @Inject(R.id.recycleRate)
    SuperRefreshRecyclerView recycleRate;
    @Inject(R.id.llTrendTime)
    LinearLayout llTrendTime;
    @Inject(R.id.tvRateTime)
    TextView tvRateTime;
    @Inject(R.id.tvOrgName)
    TextView tvOrgName;
    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;
    @Inject(R.id.radioGroupTrade)
    RadioGroup radioGroupTrade;
    @Inject(R.id.llRateTime)
    LinearLayout llRateTime;
    @Inject(R.id.tvRateCardType)
    TextView tvRateCardType;
    @Inject(R.id.llRateCardType)
    LinearLayout llRateCardType;
    @Inject(R.id.llEarnStats)
    LinearLayout llEarnStats;
    @Inject(R.id.pieEarnStatType)
    PieChart pieEarnStatType;
    @Inject(R.id.pieContributeStat)
    PieChart pieContributeStat;
    @Inject(R.id.radioGroupEarn)
    RadioGroup radioGroupEarn;
    /**
     * Shown or hidden by getRateStats depending on whether the trade-rate list produced any
     * slices.
     */
    @Inject(R.id.titleRateTrade)
    TextView titleRateTrade;
    @Inject(R.id.titleRateMerc)
    TextView titleRateMerc;

    /**
     * Created on first use and reused, with its listener replaced on every show.
     */
    private DialogChoosChildOrg dialogChoosChildOrg;
    /**
     * Org filter sent by every request; it keeps "Total" until the org dialog confirms a different
     * id.
     */
    String orgID = "Total";
    /**
     * Policy filter sent by every request; it returns to "All" whenever the org changes.
     */
    String orgSubPolicyID = "All";
    /**
     * Captured from the policy label's layout text in afterOnCreate, before any policy is picked,
     * so an org change can restore the label.
     */
    private String defaultPolicyName = "";
    private DialogChooseChildPolicy dialogChooseChildPolicy;
    /**
     * Inventory trend range as yyyy-MM-dd strings; only getInventoryStats sends them, and the
     * range dialog replaces both together.
     */
    String trendStartTime = "";
    String trendEndTime = "";
    /**
     * Trade period code sent as ScreenTime: 1 week, 2 month, 3 quarter, 4 year, matching the
     * radioGroupTrade ids; default 1.
     */
    int tradeScreenTime = 1;
    /**
     * Card type code sent by getRateStats; the default 1 matches the first picker option and the
     * label set in afterOnCreate, so label and code agree before any pick.
     */
    int cardType = 1;
    /**
     * Rate month as yyyy-MM; set from the current month at start and from the month picker later.
     */
    String rateScreenTime = "";
    /**
     * Earnings period code with the same 1–4 mapping as tradeScreenTime, driven by radioGroupEarn.
     */
    int earnScreenTime = 1;
    private LooperViewDialog looperViewDialog;
    /**
     * Active tab code: 1 stock, 2 trade, 3 rate, 4 earnings; the org and policy dialogs use it to
     * pick which section to reload.
     */
    int currentRadio = 1;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_data);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The initial trend range runs from the last-week date to yesterday; the same strings feed
        // both the labels and the request, so they cannot disagree.
        trendStartTime = CommonUtil.getLastWeekDate("yyyy-MM-dd");
        trendEndTime = CommonUtil.getYesdayDate("yyyy-MM-dd");
        tvTrendStartTime.setText(trendStartTime);
        tvTrendEndTime.setText(trendEndTime);
        // The rate month starts at the current month in yyyy-MM form, the same form the month
        // picker later produces.
        rateScreenTime = CommonUtil.getCurrentDate("yyyy-MM");
        tvRateTime.setText(rateScreenTime);
        tvRateCardType.setText("借记卡");
        // Read here, before any selection, so it holds the layout's default policy text.
        defaultPolicyName = tvPolicyName.getText().toString();
        // Loads the header, then makes the stock section the starting view to match currentRadio's
        // initial value of 1, and loads that section.
        getHomeStats();
        radioStock.setChecked(true);
        llStock.setVisibility(View.VISIBLE);
        llTrade.setVisibility(View.GONE);
        llRateStats.setVisibility(View.GONE);
        llEarnStats.setVisibility(View.GONE);
        tvBottomSpace.setBackgroundResource(R.color.cF2F6FC);
        getInventoryStats();
    }

    @Override
    protected void onSetListener() {
        refreshLayout.setColorSchemeResources(R.color.tab_color_bottom_other);
        // The pull gesture only ends the spinner; it requests no data, so content changes only
        // through tabs, pickers and dialogs.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });
        // Each case records the tab code, shows one section, hides the other three and loads that
        // section again. Every tab switch therefore issues a fresh request, and nothing is cached
        // between switches.
        radiogroupCom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioProfit://团队营收数据
                        currentRadio = 4;
                        radioProfit.setChecked(true);
                        llEarnStats.setVisibility(View.VISIBLE);
                        llRateStats.setVisibility(View.GONE);
                        llTrade.setVisibility(View.GONE);
                        llStock.setVisibility(View.GONE);
                        tvBottomSpace.setBackgroundResource(R.color.white);
                        getEarnStatStats();
                        break;
                    case R.id.radioRate://费率数据
                        currentRadio = 3;
                        radioRate.setChecked(true);
                        llRateStats.setVisibility(View.VISIBLE);
                        llTrade.setVisibility(View.GONE);
                        llStock.setVisibility(View.GONE);
                        llEarnStats.setVisibility(View.GONE);
                        tvBottomSpace.setBackgroundResource(R.color.white);
                        getRateStats();
                        break;
                    case R.id.radioStock://机具库存
                        currentRadio = 1;
                        radioStock.setChecked(true);
                        llStock.setVisibility(View.VISIBLE);
                        llTrade.setVisibility(View.GONE);
                        llRateStats.setVisibility(View.GONE);
                        llEarnStats.setVisibility(View.GONE);
                        tvBottomSpace.setBackgroundResource(R.color.cF2F6FC);
                        getInventoryStats();
                        break;
                    case R.id.radioTrade://交易数据
                        currentRadio = 2;
                        radioTrade.setChecked(true);
                        llTrade.setVisibility(View.VISIBLE);
                        llStock.setVisibility(View.GONE);
                        llRateStats.setVisibility(View.GONE);
                        llEarnStats.setVisibility(View.GONE);
                        tvBottomSpace.setBackgroundResource(R.color.cF2F6FC);
                        getTradeStats();
                        break;
                    default:
                        break;
                }
            }
        });
        // An id outside the four cases leaves tradeScreenTime unchanged, but the trade data is
        // still reloaded.
        radioGroupTrade.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioTradeWeek:
                        tradeScreenTime = 1;
                        break;
                    case R.id.radioTradeMonth:
                        tradeScreenTime = 2;
                        break;
                    case R.id.radioTradeQuarter:
                        tradeScreenTime = 3;
                        break;
                    case R.id.radioTradeYear:
                        tradeScreenTime = 4;
                        break;
                }
                getTradeStats();
            }
        });

        // Same pattern as the trade radios: update earnScreenTime, then reload the earnings
        // section with the new period.
        radioGroupEarn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioEarnWeek:
                        earnScreenTime = 1;
                        break;
                    case R.id.radioEarnMonth:
                        earnScreenTime = 2;
                        break;
                    case R.id.radioEarnQuarter:
                        earnScreenTime = 3;
                        break;
                    case R.id.radioEarnYear:
                        earnScreenTime = 4;
                        break;
                }
                getEarnStatStats();
            }
        });

        tvTercManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getLifecycleActivity(), QZTerminalManageActivity.class));
            }
        });

        llChooseOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogChoosChildOrg();
            }
        });

        llChoosePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogChooseChildPolicy();
            }
        });

        // Opens the range picker seeded with today's date as a list of integers; a confirmed range
        // reloads the inventory section.
        llTrendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()));
            }
        });

        // Opens the month picker; its result becomes rateScreenTime and reloads the rate section.
        llRateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvRateTime);
            }
        });

        // Builds the five card-type options with codes 1, 2, 41, 51 and 55 on every tap. The
        // confirmed option's code is sent unchanged as CardType.
        llRateCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<LooperViewDialog.LoopEntity> loopEntities = new ArrayList<>();
                loopEntities.add(new LooperViewDialog.LoopEntity("借记卡", 1));
                loopEntities.add(new LooperViewDialog.LoopEntity("贷记卡", 2));
                loopEntities.add(new LooperViewDialog.LoopEntity("微信", 41));
                loopEntities.add(new LooperViewDialog.LoopEntity("支付宝", 51));
                loopEntities.add(new LooperViewDialog.LoopEntity("银联扫码", 55));
                showLooperViewDialog(loopEntities);
            }
        });
    }

    /**
     * Loads the earnings tab and draws two rings: one split by earning type, with the total in the
     * centre, and one split by contributor, which grows taller with its entry count.
     */
    private void getEarnStatStats() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("OrgID", orgID);
        param.add("OrgSubPolicyID", orgSubPolicyID);
        param.add("ScreenTime", earnScreenTime + "");
        // The indicator shown here is dismissed in both callbacks, so each request ends with
        // exactly one dismiss, whether it succeeds or fails.
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetEarnStatStats")
                .params(param)
                .executePost("https://stats.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseStr) {
                        super.onHttpSuccess(responseStr);
                        // Dismissed before parsing, so a reply that fails to parse still clears
                        // the indicator.
                        dismissLoading();
                        try {
                            EarnStatResponse response = GsonUtil.GsonToBean(responseStr, EarnStatResponse.class);
                            if (response.getData() != null) {
                                // An empty type list leaves the ring as it was from any earlier
                                // reply.
                                if (response.getData().getEarnStatType().size() != 0) {
                                    int index = 0;
                                    List<PieEntry> list = new ArrayList<>();
                                    List<Integer> colors = new ArrayList<>();
                                    for (EarnStatResponse.DataBean.EarnStatTypeBean rate : response.getData().getEarnStatType()) {
                                        // Entries without "%" or equal to "0%" are skipped.
                                        // "12.5%" becomes 12.5 × 0.01 = 0.125f. The colour index
                                        // counts only kept slices, so kept slice i gets
                                        // colorsStr[i]. More kept slices than colours would throw
                                        // inside the try, and the rest of the reply would not be
                                        // drawn.
                                        if (rate.getPercentage().contains("%") && !"0%".equals(rate.getPercentage())) {
                                            list.add(new PieEntry((Float.parseFloat(rate.getPercentage().replace("%", "")) * 0.01f), rate));
                                            colors.add(Color.parseColor(ApiName2.colorsStr[index]));
                                            index++;
                                        }
                                    }
                                    // When every entry is skipped, the chart keeps its earlier
                                    // content.
                                    if (list.size() > 0) {
                                        PieChartManagger pieChartManagger = new PieChartManagger(pieEarnStatType);
                                        // The second argument places the total on a line below the
                                        // fixed heading in the ring's centre.
                                        pieChartManagger.showRingPieChart5(list, colors, "总收益(元)\n" + response.getData().getTotal());
                                    }
                                }
                                if (response.getData().getContributeStat().size() != 0) {
                                    int index2 = 0;
                                    List<PieEntry> list2 = new ArrayList<>();
                                    List<Integer> colors2 = new ArrayList<>();
                                    for (EarnStatResponse.DataBean.ContributeStatBean rate : response.getData().getContributeStat()) {
                                        if (rate.getPercentage().contains("%") && !"0%".equals(rate.getPercentage())) {
                                            // Each contributor slice carries the label
                                            // "name：percentage" and the bean itself as data.
                                            list2.add(new PieEntry(Float.parseFloat(rate.getPercentage().replace("%", "")) * 0.01f, rate.getName() + "：" + rate.getPercentage(), null, rate));
                                            colors2.add(Color.parseColor(ApiName2.colorsStr[index2]));
                                            index2++;
                                        }
                                        Thread.sleep(10);
                                    }
                                    if (list2.size() > 0) {
                                        PieChartManagger pieChartManagger2 = new PieChartManagger(pieContributeStat);
                                        pieChartManagger2.showRingPieChart6(list2, colors2);
                                        // Legend rows hold three entries each, so rows = ceil(n /
                                        // 3). For example, 7 slices give 7 / 3 + 1 = 3 rows and a
                                        // height of 200dp + 3 × 30dp = 290dp, converted to pixels.
                                        int row2 = list2.size() % 3 == 0 ? list2.size() / 3 : list2.size() / 3 + 1;
                                        pieContributeStat.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(200, getLifecycleActivity()) + row2 * CommonUtil.dip2px(30, getLifecycleActivity())));
                                    }
                                }

                            } else {
                                // A reply without data shows the server's message and leaves every
                                // chart unchanged.
                                showToast(response.getMsg());
                            }

                        } catch (Exception e) {
                            // Any failure while building the views, including null lists in the
                            // bean, is only logged; views already updated by this reply keep their
                            // new content.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the rate tab: three rings for card, merchant and trade rate shares, plus a list of
     * rate rows whose detail buttons open MemberRateListActivity.
     */
    private void getRateStats() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("OrgID", orgID);
        param.add("OrgSubPolicyID", orgSubPolicyID);
        // The card type code and the yyyy-MM month are the only filters that differ from the other
        // sections.
        param.add("CardType", cardType + "");
        param.add("ScreenTime", rateScreenTime + "");
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetRateStats")
                .params(param)
                .executePost("https://stats.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseStr) {
                        super.onHttpSuccess(responseStr);
                        dismissLoading();
                        try {
                            RateStatsResponse response = GsonUtil.GsonToBean(responseStr, RateStatsResponse.class);
                            if (response.getData() != null) {
                                if (response.getData().getCardRate().size() != 0) {
                                    int index = 0;
                                    List<PieEntry> list = new ArrayList<>();
                                    List<Integer> colors = new ArrayList<>();
                                    for (RateStatsResponse.DataBean.CardRateBean rate : response.getData().getCardRate()) {
                                        // Unlike the other sections, the rate rings keep "0%"
                                        // entries; only entries lacking "%" are dropped.
                                        if (rate.getPercentage().contains("%")) {
                                            list.add(new PieEntry(Float.parseFloat(rate.getPercentage().replace("%", "")) * 0.01f, rate.getRates() + "：" + rate.getPercentage(), null, rate));
                                            colors.add(Color.parseColor(ApiName2.colorsStr[index]));
                                            index++;
                                        }
                                    }
                                    // This ring is drawn even when no entry was kept, so an
                                    // all-skipped list replaces the previous card-rate ring.
                                    PieChartManagger pieChartManagger = new PieChartManagger(pieCardRate);
                                    pieChartManagger.showRingPieChart3(list, colors);
                                }
                                if (response.getData().getMerchantRate().size() != 0) {
                                    int index2 = 0;
                                    List<PieEntry> list2 = new ArrayList<>();
                                    List<Integer> colors2 = new ArrayList<>();
                                    for (RateStatsResponse.DataBean.MerchantRateBean rate : response.getData().getMerchantRate()) {
                                        if (rate.getPercentage().contains("%")) {
                                            list2.add(new PieEntry(Float.parseFloat(rate.getPercentage().replace("%", "")) * 0.01f, rate.getRates() + "：" + rate.getPercentage(), null, rate));
                                            colors2.add(Color.parseColor(ApiName2.colorsStr[index2]));
                                            index2++;
                                        }
                                    }
                                    // The title becomes visible only when slices were kept. An
                                    // empty server list hides it, while a non-empty list with
                                    // every entry skipped leaves the title as it was.
                                    if (list2.size() != 0) {
                                        titleRateMerc.setVisibility(View.VISIBLE);
                                        PieChartManagger pieChartManagger2 = new PieChartManagger(pieMerchantRate);
                                        pieChartManagger2.showRingPieChart3(list2, colors2);
                                    }
                                } else {
                                    titleRateMerc.setVisibility(View.INVISIBLE);
                                }
                                if (response.getData().getTradeRate().size() != 0) {
                                    int index3 = 0;
                                    List<PieEntry> list3 = new ArrayList<>();
                                    List<Integer> colors3 = new ArrayList<>();
                                    for (RateStatsResponse.DataBean.TradeRateBean rate : response.getData().getTradeRate()) {
                                        if (rate.getPercentage().contains("%")) {
                                            list3.add(new PieEntry(Float.parseFloat(rate.getPercentage().replace("%", "")) * 0.01f, rate.getRates() + "：" + rate.getPercentage(), null, rate));
                                            colors3.add(Color.parseColor(ApiName2.colorsStr[index3]));
                                            index3++;
                                        }
                                    }
                                    // The trade-rate title follows the same three-way rule as the
                                    // merchant-rate title above.
                                    if (list3.size() != 0) {
                                        PieChartManagger pieChartManagger3 = new PieChartManagger(pieTradeRate);
                                        pieChartManagger3.showRingPieChart4(list3, colors3);
                                        titleRateTrade.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    titleRateTrade.setVisibility(View.INVISIBLE);
                                }

                                // A new adapter is created and the recycler is re-initialised on
                                // every reply, so rows never accumulate across requests.
                                RateAdapter rateAdapter = new RateAdapter(response.getData().getRateStats());
                                recycleRate.init(new LinearLayoutManager(getLifecycleActivity()), null, null);
                                recycleRate.setRefreshEnabled(false);
                                recycleRate.setLoadingMore(false);
                                recycleRate.setAdapter(rateAdapter);
                                // The height is fixed at 35dp per row, so 4 rows give 140dp; the
                                // list takes exactly the space its rows need.
                                recycleRate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(35, getLifecycleActivity()) * response.getData().getRateStats().size()));
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the trade tab: a type-share ring from TradeType and a trend line from TradeTrend, both
     * filtered by tradeScreenTime.
     */
    private void getTradeStats() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("OrgID", orgID);
        param.add("OrgSubPolicyID", orgSubPolicyID);
        param.add("ScreenTime", tradeScreenTime + "");
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetTradeStats")
                .params(param)
                .executePost("https://stats.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseStr) {
                        super.onHttpSuccess(responseStr);
                        dismissLoading();
                        try {
                            TradeStatsResponse response = GsonUtil.GsonToBean(responseStr, TradeStatsResponse.class);
                            if (response.getData() != null) {
                                List<PieEntry> list = new ArrayList<>();
                                List<Integer> colors = new ArrayList<>();
                                int index = 0;
                                for (TradeStatsResponse.DataBean.TradeTypeBean rate : response.getData().getTradeType()) {
                                    // As in the earnings section, entries without "%" or equal to
                                    // "0%" are left out of the ring.
                                    if (rate.getPercentage().contains("%") && !"0%".equals(rate.getPercentage())) {
                                        list.add(new PieEntry(Float.parseFloat(rate.getPercentage().replace("%", "")) * 0.01f, rate));
                                        colors.add(Color.parseColor(ApiName2.colorsStr[index]));
                                        index++;
                                    }
                                }
                                // Drawn even when no slice was kept, so such a reply replaces the
                                // previous ring.
                                PieChartManagger pieChartManagger = new PieChartManagger(pieTradeType);
                                pieChartManagger.showRingPieChart(list, colors);
                                ChartUtils.setLineChartTradeData(lineTradeTrend, response.getData().getTradeTrend());
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the stock tab: a share ring, per-model rows with totals, a trend line for
     * trendStartTime to trendEndTime, and a horizontal distribution bar chart.
     */
    private void getInventoryStats() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("OrgID", orgID);
        param.add("OrgSubPolicyID", orgSubPolicyID);
        param.add("TrendStartTime", trendStartTime);
        param.add("TrendEndTime", trendEndTime);
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetInventoryStats")
                .params(param)
                .executePost("https://stats.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseStr) {
                        super.onHttpSuccess(responseStr);
                        dismissLoading();
                        try {
                            InventoryResponse response = GsonUtil.GsonToBean(responseStr, InventoryResponse.class);
                            if (response.getData() != null) {
                                List<PieEntry> list = new ArrayList<>();
                                List<Integer> colors = new ArrayList<>();
                                // The platform line separator puts the name on a second label
                                // line. For example, number 12 at "30%" for name X reads
                                // "12台（占比30%）" then X.
                                String separator = System.getProperty("line.separator");

                                int index = 0;
                                for (InventoryResponse.DataBean.PieBean rate : response.getData().getPie()) {
                                    if (rate.getPercentage().contains("%") && !"0%".equals(rate.getPercentage())) {
                                        list.add(new PieEntry(Float.parseFloat(rate.getPercentage().replace("%", "")) * 0.01f, rate.getNumber() + "台" + "（占比" + rate.getPercentage() + "）" + separator + rate.getName(), null, rate));
                                        colors.add(Color.parseColor(ApiName2.colorsStr[index]));
                                        index++;
                                    }
                                }
                                if (list.size() > 0) {
                                    PieChartManagger pieChartManagger = new PieChartManagger(pieChart);
                                    pieChartManagger.showRingPieChart6(list, colors);
                                    // The same three-per-row legend sizing as the contributor
                                    // ring: 4 slices give 4 / 3 + 1 = 2 rows, so 260dp.
                                    int row = list.size() % 3 == 0 ? list.size() / 3 : list.size() / 3 + 1;
                                    pieChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(200, getLifecycleActivity()) + row * CommonUtil.dip2px(30, getLifecycleActivity())));
                                }
                                // Rows come from ProbablyTotal's list, and its totals fill the
                                // three summary labels below.
                                InventoryAdapter inventoryAdapter = new InventoryAdapter(response.getData().getProbablyTotal().getProbably());
                                recycle.init(new LinearLayoutManager(getLifecycleActivity()), null, null);
                                recycle.setRefreshEnabled(false);
                                recycle.setLoadingMore(false);
                                recycle.setAdapter(inventoryAdapter);
                                // Sized at 35dp per model row, so every row is laid out at once.
                                recycle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(35, getLifecycleActivity()) * response.getData().getProbablyTotal().getProbably().size()));
                                tvInventory.setText(response.getData().getProbablyTotal().getTotalInventory());
                                tvPercentage.setText(response.getData().getProbablyTotal().getTotalPercentage());
                                tvSilenceTerminalCount.setText(response.getData().getProbablyTotal().getTotalSilenceTerminalCount());
                                // The trend series comes from the reply, which was already
                                // filtered by the trend date range sent in the request.
                                ChartUtils.setLineChartData(lineChart, response.getData().getTrend());
                                List<InventoryResponse.DataBean.DistributionBean> list2 = new ArrayList<>(response.getData().getDistribution());
                                // The bar chart gets at least three rows of 32dp: 1 entry still
                                // gives 96dp, and 5 entries give 160dp.
                                int len = Math.max(list2.size(), 3);
                                horizontalBarChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(32, getLifecycleActivity()) * len));
                                ChartUtils.drawBarChart(horizontalBarChart, list2);
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills only the four header totals. It runs at start and after every org or policy confirm,
     * but not on tab switches or period changes.
     */
    private void getHomeStats() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("OrgID", orgID);
        param.add("OrgSubPolicyID", orgSubPolicyID);
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetHomeStats")
                .params(param)
                .executePost("https://stats.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseStr) {
                        super.onHttpSuccess(responseStr);
                        dismissLoading();
                        try {
                            HomeStatsResponse response = GsonUtil.GsonToBean(responseStr, HomeStatsResponse.class);
                            if (response.getData() != null) {
                                tvInventoryTotal.setText(response.getData().getInventoryTotal());
                                tvMerchantTotal.setText(response.getData().getMerchantTotal());
                                tvActiveTotal.setText(response.getData().getActiveTotal());
                                tvTradeMoneyTotal.setText(response.getData().getTradeMoneyTotal());
                            } else {
                                // A reply without data shows the server message and keeps the
                                // previous totals.
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The dialog is built once and reused, but its option list and listener are replaced on every
     * call, so only the latest listener runs.
     */
    private void showLooperViewDialog(List<LooperViewDialog.LoopEntity> list) {
        if (looperViewDialog == null) {
            looperViewDialog = new LooperViewDialog(getLifecycleActivity());
        }
        looperViewDialog.setLoopEntities(list);
        //添加点击事件监听
        looperViewDialog.setListener(new LooperViewDialog.Listener() {
            @Override
            public void onConfirm(String title, int cardType) {
                super.onConfirm(title, cardType);
                looperViewDialog.dismiss();
                tvRateCardType.setText(title);
                // Qualified because the callback parameter shadows the field; the label, the code
                // and the reload change together.
                QzDataFragment.this.cardType = cardType;
                getRateStats();
            }
        });
        //显示
        looperViewDialog.show();
    }

    /**
     * Index 0 of data is read as the year and index 1 as the month.
     */
    private void showDateDialog(List<Integer> data, TextView tvDate) {
        DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(getLifecycleActivity());
        builder.setOnDateSelectedListener(new DatePickerDialog2.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Zero-pads the month: 3 becomes "03" and 12 stays "12", giving the same yyyy-MM
                // form as the initial rateScreenTime.
                String time = date[0] + "-" + (date[1] > 9 ? date[1] + "" : "0" + date[1]);
                tvDate.setText(time);
                // tvDate only receives the label; the value always goes to rateScreenTime and
                // triggers a rate reload, so this overload serves only the rate month.
                rateScreenTime = time;
                getRateStats();
            }
        }).setSelectYear(data.get(0) - 1)//默认条数不是从0开始
                .setSelectMonth(data.get(1) - 1);
        builder.create().show();
    }

    /**
     * Range picker seeded from data as year, month and day. The maximum day is one below data's
     * day and the preselected day two below. The confirmed string is expected as "start~end".
     */
    private void showDateDialog(List<Integer> data) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getLifecycleActivity());
        builder.setOnDateSelected2Listener(new DatePickerDialog.OnDateSelected2Listener() {
            @Override
            public void onDateSelected2(String date) {
                // A result without "~" leaves time with one element, and reading time[1] then
                // throws inside the listener.
                String[] time = date.split("~");
                trendStartTime = time[0];
                trendEndTime = time[1];
                tvTrendStartTime.setText(trendStartTime);
                tvTrendEndTime.setText(trendEndTime);
                // Only the inventory section uses the trend range, so only it is reloaded here.
                getInventoryStats();
            }

        }).setMaxYear(data.get(0))
                .setMaxMonth(data.get(1))
                .setMaxDay(data.get(2) - 1)
                .setSelectYear(data.get(0) - 1)
                .setSelectMonth(data.get(1) - 1)
                .setSelectDay(data.get(2) - 2);
        builder.create().show();
    }

    /**
     * requireActivity throws if the fragment is no longer attached to an activity when the chooser
     * is opened.
     */
    private void showDialogChoosChildOrg() {
        if (dialogChoosChildOrg == null) {
            dialogChoosChildOrg = new DialogChoosChildOrg(this.requireActivity());
        }
        dialogChoosChildOrg.setDataStats(true);
        dialogChoosChildOrg.setListener(new DialogChoosChildOrg.Listener() {
            @Override
            public void onConfirm(String orgID, String orgName) {
                super.onConfirm(orgID, orgName);
                dialogChoosChildOrg.dismiss();
                // The policy resets to "All" and its label to the default because the policy
                // chooser is scoped by orgID; a policy from the old org would no longer match.
                QzDataFragment.this.orgID = orgID;
                QzDataFragment.this.orgSubPolicyID = "All";
                tvOrgName.setText(orgName);
                tvPolicyName.setText(defaultPolicyName);
                getHomeStats();
                // Kept in step with the radiogroupCom cases and the policy dialog's switch; a new
                // tab code needs a case in all three places.
                switch (currentRadio) {
                    case 1:
                        getInventoryStats();
                        break;
                    case 2:
                        getTradeStats();
                        break;
                    case 3:
                        getRateStats();
                        break;
                    case 4:
                        getEarnStatStats();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                // A dialog-initiated dismiss is routed back to dismiss the dialog explicitly.
                dialogChoosChildOrg.dismiss();
            }
        });
        dialogChoosChildOrg.show();
    }

    private void showDialogChooseChildPolicy() {
        if (dialogChooseChildPolicy == null) {
            dialogChooseChildPolicy = new DialogChooseChildPolicy(this.requireActivity());
        }
        // Passes the current org so the choices belong to it; the filter fields are only read
        // here, not changed.
        dialogChooseChildPolicy.setOrgID(orgID);
        dialogChooseChildPolicy.setDataStats(true);
        dialogChooseChildPolicy.setAdd(false);
        dialogChooseChildPolicy.setListener(new DialogChooseChildPolicy.Listener() {
            @Override
            public void onConfirm(String orgID, String orgName) {
                super.onConfirm(orgID, orgName);
                dialogChooseChildPolicy.dismiss();
                // Only orgSubPolicyID changes here; orgID stays as set by the org dialog.
                QzDataFragment.this.orgSubPolicyID = orgID;
                tvPolicyName.setText(orgName);
                getHomeStats();
                switch (currentRadio) {
                    case 1:
                        getInventoryStats();
                        break;
                    case 2:
                        getTradeStats();
                        break;
                    case 3:
                        getRateStats();
                        break;
                    case 4:
                        getEarnStatStats();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChooseChildPolicy.dismiss();
            }
        });
        dialogChooseChildPolicy.show();
    }

    /**
     * Static because it needs nothing from the fragment; it binds four text columns per stock
     * model.
     */
    private static class InventoryAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, InventoryResponse.DataBean.ProbablyTotalBean.ProbablyBean> {
        public InventoryAdapter(List<InventoryResponse.DataBean.ProbablyTotalBean.ProbablyBean> pagedata) {
            super(pagedata);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new InventoryViewHolder(inflater.inflate(R.layout.item_qz_data_inventory, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position, InventoryResponse.DataBean.ProbablyTotalBean.ProbablyBean data) {
            InventoryViewHolder holder = (InventoryViewHolder) viewHolder;
            // A row whose bean throws while binding is logged and left partly filled, without
            // affecting other rows.
            try {
                holder.tvModel.setText(data.getModel());
                holder.tvInventory.setText(data.getInventory());
                holder.tvPercentage.setText(data.getPercentage());
                holder.tvSilenceTerminalCount.setText(data.getSilenceTerminalCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class InventoryViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvModel)
            TextView tvModel;
            @Inject(R.id.tvInventory)
            TextView tvInventory;
            @Inject(R.id.tvPercentage)
            TextView tvPercentage;
            @Inject(R.id.tvSilenceTerminalCount)
            TextView tvSilenceTerminalCount;

            public InventoryViewHolder(View itemView) {
                super(itemView);
                // Sets the @Inject fields below from itemView before any binding uses them.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    /**
     * Non-static because its click handler uses the fragment's getLifecycleActivity, orgID and
     * startActivity. It reuses the stock row layout.
     */
    private class RateAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, RateStatsResponse.DataBean.RateStatsBean> {
        public RateAdapter(List<RateStatsResponse.DataBean.RateStatsBean> pagedata) {
            super(pagedata);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new RateViewHolder(inflater.inflate(R.layout.item_qz_data_inventory, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position, RateStatsResponse.DataBean.RateStatsBean data) {
            RateViewHolder holder = (RateViewHolder) viewHolder;
            try {
                holder.tvModel.setText(data.getRates());
                holder.tvInventory.setText(data.getMerchantNumber());
                holder.tvPercentage.setText(data.getActiveMerchantNumber());
                // Hides the third and fourth columns and shows the detail icon, turning the shared
                // row layout into a two-column rate row.
                holder.tvPercentage.setVisibility(View.GONE);
                holder.tvSilenceTerminalCount.setText(data.getSilenceMerchantNumber());
                holder.tvSilenceTerminalCount.setVisibility(View.GONE);
                holder.tvMercRateDetail.setVisibility(View.VISIBLE);
                holder.tvMercRateDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row bean and the org filter to the detail screen under the
                        // keys "rateStatesBean" and "orgID".
                        Intent intent = new Intent(getLifecycleActivity(), MemberRateListActivity.class);
                        intent.putExtra("rateStatesBean", data);
                        // orgID is read when the icon is tapped, not when the row is bound, so it
                        // reflects the filter current at that moment.
                        intent.putExtra("orgID", orgID);
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class RateViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvModel)
            TextView tvModel;
            @Inject(R.id.tvInventory)
            TextView tvInventory;
            @Inject(R.id.tvPercentage)
            TextView tvPercentage;
            @Inject(R.id.tvSilenceTerminalCount)
            TextView tvSilenceTerminalCount;
            @Inject(R.id.tvMercRateDetail)
            ImageView tvMercRateDetail;

            public RateViewHolder(View itemView) {
                super(itemView);
                // Sets the @Inject fields, including the detail icon, from itemView so
                // onBindViewHolder can use them.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }
}
