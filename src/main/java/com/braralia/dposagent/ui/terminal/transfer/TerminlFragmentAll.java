/*
 * Lists terminals from the TerminalQuery call with status "0", with pull-to-refresh, load-more
 * paging and a tap that opens TerminalDetailActivity. The list is set up once in afterOnCreate,
 * and then page 1 is requested. Each gesture writes CURRENTMODE and startpage and then calls
 * getTerminalQuery. Its HTTP callbacks read those fields to clear or append rows and to close the
 * matching indicator. The adapter and the click handler share terminalinfoBeans.
 */
package com.braralia.dposagent.ui.terminal.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TerminalResponse;
import com.braralia.dposagent.ui.terminal.TerminalAdapter;
import com.braralia.dposagent.ui.terminal.TerminalDetailActivity;
import com.braralia.dposagent.ui.terminal.TerminalQueryActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TerminlFragmentAll extends BaseFragment {
    /**
     * These are the values stored in CURRENTMODE to tell a pull-to-refresh request from a
     * load-more request.
     */
    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * The initial 0 is neither marker, so the first page replaces the list and neither indicator
     * is closed for it.
     */
    public int CURRENTMODE = 0;
    @Inject(R.id.terRecycle)
    SuperRefreshRecyclerView terRecycle;
    int pagesize = 30;
    /**
     * Holds the page number for the next request, starting at 1. It is reset on refresh, raised on
     * load-more and lowered when that load-more gives nothing.
     */
    int startpage = 1;
    private TerminalAdapter terminalAdapter;
    private List<TerminalResponse.DataBean.TerminalinfoBean> terminalinfoBeans = new ArrayList<>();

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.frgment_terminal);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTerminalAdapter();
        // The keyword comes from the static TerminalQueryActivity.keyword field, which every
        // reload reads again.
        getTerminalQuery(TerminalQueryActivity.keyword);
    }

    /**
     * The HTTP callbacks branch on this value, so setting it changes how the next response is
     * merged.
     */
    public void setCURRENTMODE(int cURRENTMODE) {
        CURRENTMODE = cURRENTMODE;
    }

    /**
     * getTerminalQuery sends this page, and onLoadMore increments from it.
     */
    public void setStartpage(int startpage) {
        this.startpage = startpage;
    }

    private void initTerminalAdapter() {
        terRecycle.init(
                new LinearLayoutManager(getLifecycleActivity()),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        CURRENTMODE = REFRESH;
                        // Resetting to page 1 together with REFRESH mode makes the response
                        // replace every row.
                        startpage = 1;
                        getTerminalQuery(TerminalQueryActivity.keyword);
                    }
                },
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        CURRENTMODE = LOADMORE;
                        // The increment happens before the request. An empty page, a non-"00"
                        // status or a network exception undoes it, so the page goes from 1 to 2
                        // and back to 1.
                        startpage++;
                        getTerminalQuery(TerminalQueryActivity.keyword);
                    }
                });

        // requireActivity throws IllegalStateException if the fragment has no activity at this
        // point.
        GridItemDecoration build = new GridItemDecoration.Builder(requireActivity())
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        terRecycle.addItemDecoration(build);
        terRecycle.setAdapter(terminalAdapter =
                new TerminalAdapter(terminalinfoBeans));

        terminalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long itemId) {
                Intent intent = new Intent(getLifecycleActivity(), TerminalDetailActivity.class);
                // The position is used against terminalinfoBeans, the same list given to the
                // adapter above.
                intent.putExtra("terminalsn", terminalinfoBeans.get(position).getTerminalsn());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends one page request and merges the reply into terminalinfoBeans. It replaces rows unless
     * CURRENTMODE is LOADMORE, in which case it appends them.
     */
    public void getTerminalQuery(String keyword) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        params.add("status", "0");
        params.add("startpage", String.valueOf(startpage));
        params.add("pagesize", String.valueOf(pagesize));
        // The keyword is added only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(keyword)) {
            params.add("keyword", keyword);
        }
        showLoading("加载中", getLifecycleActivity());
        HttpUtils
                .getInstance()
                .method("TerminalQuery")
                .params(params)
                .executePost(
                        new HttpUtils.HttpListener() {

                            @Override
                            public void onHttpSuccess(String response) {
                                super.onHttpSuccess(response);
                                // Both the dialog and the active indicator close before parsing,
                                // so a bad response still stops them.
                                dismissLoading();
                                closeRefreshOrLoadMOre();
                                try {
                                    TerminalResponse terminalResponse = GsonUtil.GsonToBean(response, TerminalResponse.class);
                                    // A status other than "00" leaves the shown rows untouched.
                                    if ("00".equals(terminalResponse.getStatus())) {
                                        List<TerminalResponse.DataBean.TerminalinfoBean> terminalinfo = terminalResponse.getData().getTerminalinfo();
                                        if (CURRENTMODE == LOADMORE) {
                                            // Empty load-more result: shows the no-more-data toast
                                            // and steps the page back, for example from 3 to 2, so
                                            // a later load-more retries page 3.
                                            if (terminalinfo.size() == 0) {
                                                showToast("暂无更多数据");
                                                if (startpage > 1)
                                                    startpage--;
                                            }
                                        } else {
                                            terminalinfoBeans.clear();
                                        }
                                        // In refresh or first-load mode this fills the cleared
                                        // list. In load-more mode it extends the list.
                                        terminalinfoBeans.addAll(terminalinfo);
                                        terminalAdapter.notifyDataSetChanged();
                                        // The empty state is shown only when no rows remain in
                                        // total.
                                        if (terminalinfoBeans.size() == 0) {
                                            showEmpty();
                                        } else {
                                            showHasData();
                                        }
                                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                                        startpage--;
                                    }
                                } catch (Exception e) {
                                    // An exception while parsing or merging is printed, and
                                    // startpage is left as it is.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onException(Throwable e) {
                                super.onException(e);
                                dismissLoading();
                                closeRefreshOrLoadMOre();
                                // A network exception during load-more steps the page back so the
                                // same page is asked for next time.
                                if (CURRENTMODE == LOADMORE && startpage > 1)
                                    startpage--;
                            }
                        });

    }

    private void showHasData() {
        terRecycle.showData();
    }

    private void showEmpty() {
        // Each empty result inflates a new empty view with no parent and installs it before
        // showing it.
        View emptyView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        terRecycle.setEmptyView(emptyView);
        terRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // In the initial mode 0 neither branch runs.
        switch (CURRENTMODE) {
            case REFRESH:
                terRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                terRecycle.setLoadingMore(false);
                break;
        }
    }
}
