/*
 * Shows a paged list of terminal replacement records fetched from the TerminalReplaceRecord
 * endpoint, with pull-to-refresh and load-more. The first load from afterOnCreate and both
 * gestures go through terminalReplaceRecord, which posts the organisation id, startpage and
 * pagesize. The shared fields CURRENTMODE and startpage tell the reply handler whether to replace
 * or append to beanList and which indicator to stop. beanList is handed to the adapter once at
 * setup and is not reassigned, so it is cleared and refilled in place and the adapter is then
 * notified. After each accepted reply the recycler shows the empty layout or the data, depending
 * on whether beanList holds anything.
 */
package com.braralia.dposagent.ui.terminal.exchange;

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
import com.braralia.dposagent.response.ExchangeInfoResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecodeActivity extends BaseActivity {

    /**
     * Bound to the view with id deviceRecycle through the Inject annotation rather than by a
     * lookup in this class.
     */
    @Inject(R.id.deviceRecycle)
    SuperRefreshRecyclerView deviceRecycle;

    private ExchangeRecodeAdapter exchangeRecodeAdapter;

    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * Records requested per page; the third load-more sends startpage 3 with pagesize 30.
     */
    int pagesize = 30;
    int startpage = 1;
    /**
     * Starts at 0, which matches neither REFRESH nor LOADMORE, so the first load stops no
     * indicator and its reply clears beanList like a refresh.
     */
    int CURRENTMODE = 0;

    /**
     * Shared by reference with the adapter, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<ExchangeInfoResponse.DataBean.ReplacerecordinfoBean> beanList = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_exchange_recode);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before the first request, because the success handler calls
        // notifyDataSetChanged on it.
        initTerminalDataAdapter();
        terminalReplaceRecord();
    }

    @Override
    protected void onSetListener() {

    }

    private void initTerminalDataAdapter() {
        deviceRecycle.init(new LinearLayoutManager(this),
            new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    CURRENTMODE = REFRESH;
                    // A refresh restarts from the first page, and the reply then replaces beanList
                    // rather than adding to it.
                    startpage = 1;
                    terminalReplaceRecord();
                }
            },
            new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    CURRENTMODE = LOADMORE;
                    // The page is advanced before the request; an empty reply or a failure steps it back.
                    startpage++;
                    terminalReplaceRecord();
                }
            });
        exchangeRecodeAdapter = new ExchangeRecodeAdapter(beanList);
        deviceRecycle.setAdapter(exchangeRecodeAdapter);
        // The empty layout stays visible until the first accepted reply arrives.
        showEmpty();
    }

    private void showHasData() {
        deviceRecycle.showData();
    }

    private void showEmpty() {
        // Inflated with no parent, so the root's layout attributes from XML are not applied, and a
        // new view is made on every call.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        deviceRecycle.setEmptyView(emptyView);
        deviceRecycle.showEmpty(null);

    }

    private void closeRefreshOrLoadMOre() {
        // Stops only the indicator for the gesture that started the request; mode 0 matches no
        // case, so nothing is stopped.
        switch (CURRENTMODE) {
            case REFRESH:
                deviceRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                deviceRecycle.setLoadingMore(false);
                break;
        }
    }

    /**
     * 终端交换记录查询
     */
    private void terminalReplaceRecord() {
        // Paging values are read when the request is built, so callers must update startpage and
        // CURRENTMODE before calling.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        params.add("startpage", String.valueOf(startpage));
        params.add("pagesize", String.valueOf(pagesize));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("TerminalReplaceRecord").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String str) {
                super.onHttpSuccess(str);
                dismissLoading();
                // Indicators are stopped before parsing, so they stop even when parsing throws.
                closeRefreshOrLoadMOre();
                try {
                    ExchangeInfoResponse exchangeInfoResponse = GsonUtil.GsonToBean(str, ExchangeInfoResponse.class);
                    String status = exchangeInfoResponse.getStatus();
                    // Any status other than "00" leaves the list as it was and steps back a load-more's page.
                    if ("00".equals(status)) {
                        List<ExchangeInfoResponse.DataBean.ReplacerecordinfoBean> replacerecordinfo = exchangeInfoResponse.getData().getReplacerecordinfo();
                        if (CURRENTMODE == LOADMORE) {
                            // An empty load-more page shows a "no more data" toast and steps
                            // startpage back. For example, if page 4 comes back empty it returns
                            // to 3, and the next load-more asks for 4 again.
                            if (replacerecordinfo.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            beanList.clear();
                        }
                        // For a load-more the page is added after the existing rows; for a refresh
                        // or the first load it fills the cleared list.
                        beanList.addAll(replacerecordinfo);
                        exchangeRecodeAdapter.notifyDataSetChanged();
                        // The empty check uses the whole list, so an empty load-more page keeps
                        // earlier rows visible.
                        if (beanList.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }
                } catch (Exception e) {
                    // Any error while parsing or updating the list is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                closeRefreshOrLoadMOre();
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
