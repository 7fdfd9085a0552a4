/*
 * Shows a paged list of terminal activation records for either today or yesterday, chosen by the
 * type extra. Pull-to-refresh and load-more both call one request method, and the shared state
 * tells it what to do with the reply: CURRENTMODE decides whether the reply replaces the list or
 * is appended to it, and startpage decides which page is asked for. A failed or empty load-more
 * moves startpage back by one, so the same page is asked for next time. Tapping a row opens the
 * terminal detail for that row's serial number.
 */
package com.braralia.dposagent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ActiviteDataResponse;
import com.braralia.dposagent.ui.terminal.TerminalDetailActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ActiviteDataActivity extends BaseActivity {

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView refreshRecyclerView;
    ActiviteDatalAdapter activiteDatalAdapter;
    final int REFRESH = 1;
    final int LOADMORE = 2;
    int pagesize = 30;
    /**
     * One-based page index sent as startpage. Load-more advances it before the request, and a
     * failed or empty load-more steps it back.
     */
    int startpage = 1;
    /**
     * Records what started the running request: REFRESH, LOADMORE, or 0 for the first load from
     * afterOnCreate. Mode 0 stops no spinner and, like REFRESH, replaces the list.
     */
    int CURRENTMODE = 0;
    List<ActiviteDataResponse.DataBean.ActivateinfoBean> activateinfoBeanList = new ArrayList<>();

    @Inject(R.id.tvTitle)
    TextView tvTitle;
    /**
     * "1" selects today for both the title and the API method, and any other value selects
     * yesterday. The default is overwritten by the intent extra.
     */
    private String type = "1";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        type = intent.getStringExtra("type");
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_activite_data);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter is built before the first request so that the success callback has an
        // adapter to notify.
        initActiviteAdapter();
        getActivitelDetail();
        tvTitle.setText(type.equals("1") ? "今日激活" : "昨日激活");
    }

    private void initActiviteAdapter() {
        refreshRecyclerView.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1. Because CURRENTMODE is not LOADMORE, its reply
                // replaces the whole list.
                CURRENTMODE = REFRESH;
                startpage = 1;
                getActivitelDetail();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                startpage = startpage + 1;
                getActivitelDetail();
            }
        });
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        refreshRecyclerView.addItemDecoration(itemDecoration);
        activiteDatalAdapter = new ActiviteDatalAdapter(activateinfoBeanList);
        refreshRecyclerView.setAdapter(activiteDatalAdapter);
        activiteDatalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {

                Intent mIntent = new Intent(ActiviteDataActivity.this, TerminalDetailActivity.class);
                // The row is looked up by position in activateinfoBeanList, the same list handed
                // to the adapter, so list changes must stay in step with notifyDataSetChanged.
                mIntent.putExtra("terminalsn", activateinfoBeanList.get(position).getTerminalsn());
                startActivity(mIntent);
            }
        });

    }

    private void showHasData() {
        refreshRecyclerView.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated on every call and set before showEmpty switches to it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        refreshRecyclerView.setEmptyView(emptyView);
        refreshRecyclerView.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches neither case, so the first load leaves both indicators as they are.
        switch (CURRENTMODE) {
            case REFRESH:
                refreshRecyclerView.setRefreshing(false);
                break;
            case LOADMORE:
                refreshRecyclerView.setLoadingMore(false);
                break;
        }
    }

    private void getActivitelDetail() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The organisation id comes from the stored login data, so a login must have been saved
        // before this screen opens.
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("pagesize", pagesize + "");
        requestParam.add("startpage", startpage + "");
        showLoading("加载中", this);
        HttpUtils.getInstance()
                .method(type.equals("1") ? "TerminalManageTodayActivate" : "TerminalManageYestodayActivate")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        // The loading dialog and the indicators are closed before parsing, so a
                        // malformed reply, caught below, still leaves the list usable.
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        try {
                            ActiviteDataResponse activiteDataResponse = GsonUtil.GsonToBean(result, ActiviteDataResponse.class);
                            if ("00".equals(activiteDataResponse.getStatus())) {
                                List<ActiviteDataResponse.DataBean.ActivateinfoBean> activateinfoBeans = activiteDataResponse.getData().getActivateinfo();
                                // Example: while showing page 3, load-more asks for page 4. An
                                // empty reply shows a toast and sets startpage back to 3, so the
                                // next load-more asks for page 4 again.
                                if (CURRENTMODE == LOADMORE) {
                                    if (activateinfoBeans.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage = startpage - 1;
                                        }
                                    }
                                } else {
                                    activateinfoBeanList.clear();
                                }
                                activateinfoBeanList.addAll(activateinfoBeans);
                                activiteDatalAdapter.notifyDataSetChanged();
                                // The empty view depends on the whole accumulated list, not on
                                // this page, so an empty extra page keeps the rows already shown.
                                if (activateinfoBeanList.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                            } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                                startpage = startpage - 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // A network failure also rolls back a load-more page. A failed refresh
                        // already left startpage at 1.
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage = startpage - 1;
                        }
                    }
                });
    }


    public void back(View v) {
        onBackPressed();
    }
}
