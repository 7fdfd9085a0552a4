/*
 * Shows one merchant's trades: a header with name, mobile, trade count and total amount, and a
 * paged list below it. The merchant id comes from the launching intent, and every load goes
 * through getQueryOrderInMemberManage, which posts the current method name, page size and page
 * number. Two tabs switch the method between today's and historical queries and restart at page 1.
 * Pull-to-refresh reloads page 1, and load-more asks for the next page. CURRENTMODE records which
 * kind of load is in flight, so the callback knows whether to append or replace rows and which
 * spinner to stop.
 */
package com.braralia.dposagent.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.dianyin.segment.CommonTabLayout;
import com.dianyin.segment.CustomTabEntity;
import com.dianyin.segment.OnTabSelectListener;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TradeDetailResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：商户交易详情
 */
public class TradeDetailActivity extends BaseActivity {

    @Inject(R.id.tvName)
    TextView tvName;
    @Inject(R.id.tvMobile)
    TextView tvMobile;
    @Inject(R.id.tvTradeAccount)
    TextView tvTradeAccount;
    @Inject(R.id.tvTradeAmount)
    TextView tvTradeAmount;
    @Inject(R.id.commontablayout)
    CommonTabLayout commontablayout;
    @Inject(R.id.tradeDetailrefresh)
    SuperRefreshRecyclerView refresh;
    TradeDetailAdapter tradeDetailAdapter;

    final int REFRESH = 1;
    final int LOADMORE = 2;
    int pagesize = 30;
    /**
     * 1-based page number sent as startpage. It is reset to 1 on refresh and tab change, raised by
     * load-more, and lowered again when a load-more fails or returns no rows.
     */
    int startpage = 1;
    /**
     * Load mode of the request in flight: REFRESH, LOADMORE, or 0 before any refresh or tab
     * change, which is the state during the first load from afterOnCreate. closeRefreshOrLoadMOre
     * and the success callback both branch on it.
     */
    int CURRENTMODE = 0;
    /**
     * Backing list shared with tradeDetailAdapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    List<TradeDetailResponse.DataBean.TradeinfoBean> tradeinfoBeans = new ArrayList<>();
    String memberid = "";
    /**
     * Server method name for the current tab. It starts on the today query to match tab 0 being
     * selected in onSetListener, and refresh and load-more reuse it so they stay on the chosen
     * tab.
     */
    String method = "NewQueryOrderInMemberManage";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Null if the intent carries no "memberid" extra; the value is sent unchanged in every
        // request.
        memberid = intent.getStringExtra("memberid");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_trade_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTradeDetailAdapter();
        // Runs with CURRENTMODE still 0, so the response replaces the list through the
        // non-LOADMORE branch and no spinner is stopped.
        getQueryOrderInMemberManage(memberid, method);

    }

    @Override
    protected void onSetListener() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "今日交易";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        tabs.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "历史交易";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        // Tab 0 is today's trades and tab 1 is history; onTabSelect relies on this index order.
        commontablayout.setTabData(tabs);
        commontablayout.setCurrentTab(0);
        // Either tab restarts at page 1 in REFRESH mode, so the previous tab's rows are cleared
        // when the new response arrives.
        commontablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    CURRENTMODE = REFRESH;
                    startpage = 1;
                    method = "NewQueryOrderInMemberManage";
                    getQueryOrderInMemberManage(memberid, method);
                } else {
                    CURRENTMODE = REFRESH;
                    startpage = 1;
                    method = "NewQueryHistoryOrderInMemberManage";
                    getQueryOrderInMemberManage(memberid, method);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initTradeDetailAdapter() {
        // Refresh and load-more both reuse the current method field, so they page within whichever
        // tab is selected.
        refresh.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getQueryOrderInMemberManage(memberid, method);
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page is raised before the request, and the callback lowers it again on an
                // error or an empty page. For example, if page 3 comes back empty, startpage
                // returns to 2 so the next load-more asks for 3 again.
                startpage++;
                getQueryOrderInMemberManage(memberid, method);
            }
        });
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding).setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false).build();
        refresh.addItemDecoration(gridItemDecoration);
        tradeDetailAdapter = new TradeDetailAdapter(tradeinfoBeans);
        refresh.setAdapter(tradeDetailAdapter);
        // The empty view stays until the first response with rows arrives.
        showEmpty();
    }


    // 获取商户交易详情
    private void getQueryOrderInMemberManage(String memberid, String method) {
        // Both arguments shadow the fields of the same names; page size and page number are read
        // from the fields at call time.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("memberid", memberid);
        params.add("pagesize", String.valueOf(pagesize));
        params.add("startpage", String.valueOf(startpage));
        showLoading("加载中", this);
        HttpUtils.getInstance().method(method).params(params).executePost(
                new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // Only load-more undoes its page increment, because refresh already sits
                        // at page 1.
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage--;
                        }
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        try {
                            TradeDetailResponse response = GsonUtil.GsonToBean(result, TradeDetailResponse.class);
                            // Only status "00" changes the screen. Any other status, or an
                            // exception while parsing or reading the response, leaves the list and
                            // header as they were.
                            if ("00".equals(response.getStatus())) {
                                List<TradeDetailResponse.DataBean.TradeinfoBean> tradeinfoBeanList = response.getData().getTradeinfo();
                                // Load-more appends, and an empty page only shows a toast and
                                // steps the page back. Any other mode replaces the whole list.
                                if (CURRENTMODE == LOADMORE) {
                                    if (tradeinfoBeanList.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }
                                    }
                                } else {
                                    tradeinfoBeans.clear();
                                }
                                tradeinfoBeans.addAll(tradeinfoBeanList);
                                tradeDetailAdapter.notifyDataSetChanged();
                                // Empty view versus data view is decided from the whole
                                // accumulated list, not from this page alone.
                                if (tradeinfoBeans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                                // Header values are rewritten on every successful response, so
                                // they follow the selected tab's totals.
                                tvName.setText(response.getData().getMembername());
                                tvMobile.setText(response.getData().getMobile());
                                tvTradeAccount.setText("交易笔数：" + response.getData().getCount());
                                tvTradeAmount.setText("交易总额：" + CommonUtil.getDoubleDigit(response.getData().getSumtrademoney()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    private void showHasData() {
        refresh.showData();
    }

    private void showEmpty() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        refresh.setEmptyView(emptyView);
        refresh.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Stops only the indicator that matches CURRENTMODE; in mode 0 neither is touched.
        switch (CURRENTMODE) {
            case REFRESH:
                refresh.setRefreshing(false);
                break;
            case LOADMORE:
                refresh.setLoadingMore(false);
                break;
        }
    }

    /**
     * Public method taking a View, the signature an XML onClick handler needs.
     */
    public void back(View view) {
        onBackPressed();
    }
}
