/*
 * Shows the terminals in one call-back batch, chosen by the backbatchno the list screen passes in,
 * as a paged list with pull-to-refresh and pull-up loading. The batch number, orgid, startpage and
 * pagesize go with every request made through getTerminalBackDetailData. CURRENTMODE and startpage
 * are set by the gesture listeners. The reply callback reads them to choose between replacing and
 * appending rows, to close the right indicator, and to move the page back when a load-more brings
 * nothing usable.
 */
package com.braralia.dposagent.ui.terminal.recodeback;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TerminalBackDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 机具回拨记录详情
 */
public class TerminalBackDetailActivity extends BaseActivity {
    @Inject(R.id.deviceRecycle)
    SuperRefreshRecyclerView deviceRecycle;  //下划刷新控件
    TransferBackDetailAdapter transferBackAdapter;
    final int REFRESH = 1;
    final int LOADMORE = 2;
    int pagesize = 30;
    int startpage = 1;
    /**
     * It is 0 until a gesture fires, so the first load replaces the list and closes no indicator.
     */
    int CURRENTMODE = 0;
    /**
     * Empty until onGetIntent reads the extra, and null if the intent carries none.
     */
    String backbatchno = "";
    /**
     * Rows behind the adapter; the reply handler clears or extends this list and then notifies the
     * adapter.
     */
    List<TerminalBackDetailResponse.DataBean.RecorddetailinfoBean> beanList = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_back_detail);
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Taken from the extra the list screen puts on its Intent when a record is tapped.
        backbatchno = intent.getStringExtra("backbatchno");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter is built over beanList before the first request, so the reply has rows to
        // write into.
        initTerminalBackDataAdapter();
        getTerminalBackDetailData();
    }

    private void initTerminalBackDataAdapter() {
        deviceRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                CURRENTMODE = REFRESH;
                // A refresh always starts again from page 1.
                startpage = 1;
                getTerminalBackDetailData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {//上拉加载更多
                CURRENTMODE = LOADMORE;
                // The page is advanced before the request and moved back if the reply is empty
                // or the request fails.
                // For example, at page 2 a pull asks for page 3, and an empty page 3 returns
                // startpage to 2.
                startpage++;
                getTerminalBackDetailData();
            }
        });
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        deviceRecycle.addItemDecoration(decoration);
        transferBackAdapter = new TransferBackDetailAdapter(beanList);
        deviceRecycle.setAdapter(transferBackAdapter);
        // The list starts on the empty view until a reply brings rows.
        showEmpty();
    }

    private void showHasData() {
        deviceRecycle.showData();
    }


    private void showEmpty() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        deviceRecycle.setEmptyView(emptyView);
        deviceRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0, the first load, matches neither case, so no indicator is touched.
        switch (CURRENTMODE) {
            case REFRESH:
                deviceRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                deviceRecycle.setLoadingMore(false);
                break;
        }
    }

    private void getTerminalBackDetailData() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        // String.valueOf turns a null batch number into the text "null" rather than throwing.
        params.add("backbatchno", String.valueOf(backbatchno));
        params.add("startpage", String.valueOf(startpage));
        params.add("pagesize", String.valueOf(pagesize));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("TerminalBackDetailRecord").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                // Indicators are closed before parsing, so they stop even if parsing throws.
                closeRefreshOrLoadMOre();
                try {
                    TerminalBackDetailResponse response = GsonUtil.GsonToBean(result, TerminalBackDetailResponse.class);
                    if ("00".equals(response.getStatus())) {
                        List<TerminalBackDetailResponse.DataBean.RecorddetailinfoBean> reslist = response.getData().getRecorddetailinfo();
                        // In load-more mode, the rows already shown are kept and new ones are
                        // appended. An empty reply only shows a toast and undoes the page step,
                        // and the guard keeps startpage at 1 or more.
                        if (CURRENTMODE == LOADMORE) {
                            if (reslist.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            // A refresh or the first load replaces the whole list with the page
                            // just fetched.
                            beanList.clear();
                        }
                        beanList.addAll(reslist);
                        transferBackAdapter.notifyDataSetChanged();
                        // The choice is made on the total row count, so a refresh that returns
                        // nothing shows the empty view again.
                        if (beanList.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }
                } catch (Exception e) {
                    // A reply that fails to parse is logged, and the list stays as it was.
                    e.printStackTrace();
                    // Undoes the load-more page step so the next pull asks for the same page
                    // again.
                    if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException( ex);
                // On failure the indicators are closed, a load-more page is stepped back, and the
                // list keeps its rows.
                dismissLoading();
                closeRefreshOrLoadMOre();
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler, and returns the same way as the back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
