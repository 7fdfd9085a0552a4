/*
 * Loads one merchant's profile and trading summary, then shows them as text fields and a ring pie
 * chart of trade types. getMemberBasicInfo posts the merchant ID taken from
 * MercDetailActivity.mercID, both when the fragment is created and on each pull-to-refresh. On a
 * "00" status, setData fills the text views first. The chart is then rebuilt from the trade-type
 * percentages, and its height grows to fit the legend. Any other status shows the server's message
 * as a toast.
 */
package com.braralia.dposagent.ui.ui_qz.mercmanage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.MercInfoResponse;
import com.braralia.dposagent.ui.ui_qz.utils.PieChartManagger;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;

import java.util.ArrayList;
import java.util.List;

public class MercInfoFragment extends BaseFragment {

    @Inject(R.id.pie_chat)
    PieChart pieChart;
    @Inject(R.id.llTradeChar)
    LinearLayout llTradeChar;
    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Inject(R.id.tvMercName)
    TextView tvMercName;
    @Inject(R.id.tvMercCode)
    TextView tvMercCode;
    @Inject(R.id.tvMercType)
    TextView tvMercType;
    @Inject(R.id.tvMercALi)
    TextView tvMercALi;
    @Inject(R.id.tvMercWX)
    TextView tvMercWX;
    @Inject(R.id.tvMercLegName)
    TextView tvMercLegName;
    @Inject(R.id.tvMercPhoneNum)
    TextView tvMercPhoneNum;
    @Inject(R.id.tvMercRegTime)
    TextView tvMercRegTime;

    @Inject(R.id.tvMercBindTerCount)
    TextView tvMercBindTerCount;  //绑定终端数量
    @Inject(R.id.tvMercSilenceDay)
    TextView tvMercSilenceDay;  //沉默天数
    @Inject(R.id.tvMercTradeNum)
    TextView tvMercTradeNum;  //交易次数
    @Inject(R.id.tvMercTradeMoney)
    TextView tvMercTradeMoney;  //交易金额

    @Inject(R.id.tvCreditTradeMoney)
    TextView tvCreditTradeMoney;  //贷记卡交易额
    @Inject(R.id.tvAliPayTradeMoney)
    TextView tvAliPayTradeMoney;  //支付宝交易额
    @Inject(R.id.tvWxPayTradeMoney)
    TextView tvWxPayTradeMoney;  //微信交易额
    @Inject(R.id.tvDebitTradeMoney)
    TextView tvDebitTradeMoney;  //借记卡交易额
    @Inject(R.id.tvCloudTradeMoney)
    TextView tvCloudTradeMoney;  //云闪付交易额


    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_merc_info);
    }

    @Override
    protected void onSetListener() {
        // Sets the spinner colour for pull-to-refresh.
        refresh.setColorSchemeResources(R.color.tab_color_bottom_other);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same request, and both callbacks clear the spinner
                // afterwards.
                getMemberBasicInfo();
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getMemberBasicInfo();  //获取用户信息
    }

    /**
     * Builds a fixed five-slice ring from the per-channel amount strings, each parsed with
     * Float.parseFloat, so a non-numeric amount throws NumberFormatException. Each label is paired
     * with its own colour by list position.
     */
    private void showRingPieChart(MercInfoResponse.DataBean data) {
        List<PieEntry> entryList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        entryList.add(new PieEntry(Float.parseFloat(data.getUnionPayCreditMoney()), "云闪付"));
        colors.add(Color.parseColor("#FE9E40"));

        entryList.add(new PieEntry(Float.parseFloat(data.getDebitTradeMoney()), "借记卡"));
        colors.add(Color.parseColor("#D27AFC"));

        entryList.add(new PieEntry(Float.parseFloat(data.getCreditTradeMoney()), "贷记卡"));
        colors.add(Color.parseColor("#FB6E74"));

        entryList.add(new PieEntry(Float.parseFloat(data.getWechatTradeMoney()), "微信"));
        colors.add(Color.parseColor("#46D643"));

        entryList.add(new PieEntry(Float.parseFloat(data.getAlipayTradeMoney()), "支付宝"));
        colors.add(Color.parseColor("#408EF9"));


        PieChartManagger lineChartManagger = new PieChartManagger(pieChart);
        if (entryList.size() > 0) {
            llTradeChar.setVisibility(View.VISIBLE);
            lineChartManagger.showRingPieChart(entryList, colors);
        } else {
            llTradeChar.setVisibility(View.GONE);
        }
    }

    private void setData(MercInfoResponse.DataBean data) {
        tvMercName.setText(data.getMerchantName());
        tvMercCode.setText(data.getMemberCode());
        // Maps the member type code: "1" shows 快速, "2" shows 小微, and any other value shows 标准.
        tvMercType.setText(data.getMemberType().equals("1") ? "快速" : data.getMemberType().equals("2") ? "小微" : "标准");
        tvMercALi.setText(data.getAlipayMerchantNumber());
        tvMercWX.setText(data.getWechatMerchantNumber());
        tvMercLegName.setText(data.getMemberName());
        tvMercPhoneNum.setText(data.getMobileTelphoneNumber());
        tvMercRegTime.setText(data.getRegisterTime());

        // Counts and amounts are displayed exactly as the server returns them, without formatting.
        tvMercBindTerCount.setText(data.getBindTerCount());
        tvMercSilenceDay.setText(data.getSilenceDay());
        tvMercTradeNum.setText(data.getTradeNum());
        tvMercTradeMoney.setText(data.getTradeMoney());

        tvCreditTradeMoney.setText(data.getCreditTradeMoney());
        tvAliPayTradeMoney.setText(data.getAlipayTradeMoney());
        tvWxPayTradeMoney.setText(data.getWechatTradeMoney());
        tvDebitTradeMoney.setText(data.getDebitTradeMoney());
        tvCloudTradeMoney.setText(data.getUnionPayCreditMoney());
    }


    private void getMemberBasicInfo() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The ID comes from the hosting activity's static field, so it is whatever the last opened
        // detail screen stored.
        requestParam.add("MemberID", MercDetailActivity.mercID);
        HttpUtils.getInstance()
                .method("GetMemberBasicInfo")
                .params(requestParam)
                .executePost("https://service.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // Stops the spinner on a network failure so the user can pull again.
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        // Clears the spinner before parsing, so it stops even when the status is
                        // not "00".
                        refresh.setRefreshing(false);
                        MercInfoResponse mercInfoResponse = GsonUtil.GsonToBean(response, MercInfoResponse.class);
                        // "00" marks success. A success with null data changes nothing on screen.
                        if ("00".equals(mercInfoResponse.getStatus())) {
                            if (mercInfoResponse.getData() != null) {
                                setData(mercInfoResponse.getData());
                                // Only chart building sits inside this try. A bad percentage
                                // string prints a stack trace, while the text fields set just
                                // above stay filled.
                                try {
                                    List<PieEntry> entryList = new ArrayList<>();
                                    List<Integer> colors = new ArrayList<>();

                                    // Slice k takes colorArray[k], where k counts only slices
                                    // actually added, not every trade type.
                                    String[] colorArray = {"#FE9E40", "#31C9E8", "#C67D54", "#269EA1", "#FFA4A4", "#5A9FFE", "#46D643", "#D27AFC"
                                            , "#FB6E74","#FE9E40", "#31C9E8", "#C67D54", "#269EA1", "#FFA4A4", "#5A9FFE", "#46D643", "#D27AFC"
                                            , "#FB6E74"};


                                    int cindex = 0;

                                    for (MercInfoResponse.DataBean.TradeTypeBean tradeTypeBean : mercInfoResponse.getData().getTradeType()) {
                                        // Skips values with no percent sign and the exact string
                                        // "0%". "0.00%" passes this test and becomes a zero-sized
                                        // slice.
                                        if (tradeTypeBean.getPercentage().contains("%") && !"0%".equals(tradeTypeBean.getPercentage())) {
                                            // Example: "25%" becomes 0.25f with the label
                                            // "name：25%". The trade-type bean is attached to the
                                            // entry as its data.
                                            entryList.add(new PieEntry(Float.parseFloat(tradeTypeBean.getPercentage().replace("%", "")) * 0.01f, tradeTypeBean.getTradeName() + "：" + tradeTypeBean.getPercentage(), null, tradeTypeBean));
                                            colors.add(Color.parseColor(colorArray[cindex]));
                                            cindex++;
                                        }
                                        // Pauses this thread for 10 ms for every trade type,
                                        // whether or not it was added.
                                        Thread.sleep(10);
                                    }

                                    // When no slice qualifies, the chart keeps its previous
                                    // content and size.
                                    if (entryList.size() > 0) {
                                        PieChartManagger lineChartManagger = new PieChartManagger(pieChart);
                                        lineChartManagger.showRingPieChart6(entryList, colors);

                                        // 图例每行3项，按行数增加图表高度
                                        int column = entryList.size() % 3 == 0 ? entryList.size() / 3 : (entryList.size() / 3) + 1;
                                        // Example: 7 slices give 7 % 3 = 1, so 7 / 3 + 1 = 3
                                        // legend rows. The height becomes dip2px(200) + 3 ×
                                        // dip2px(30), which is 290 dp in pixels.
                                        pieChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(200f, getLifecycleActivity()) + column * CommonUtil.dip2px(30, getLifecycleActivity())));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // Non-"00" responses only show the server message and leave the
                            // previous data on screen.
                            showToast(mercInfoResponse.getMsg());
                        }
                    }
                });
    }

}
