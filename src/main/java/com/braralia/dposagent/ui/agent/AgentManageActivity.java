/*
 * Shows the agencies under the logged-in org as a paged pull-to-refresh list with optional keyword
 * search. Refresh, search and load-more each set CURRENTMODE and startpage and then call
 * getAgentData. That method posts "OrgManage" and, on a "00" status, either replaces or extends
 * orginfoBeans before toggling between the empty view and the data view. orginfoBeans is the list
 * handed to the adapter, so it is cleared and refilled in place and followed by
 * notifyDataSetChanged. Tapping a row opens AgentDetailActivity, and the adapter's changeFee
 * callback opens MemberRateActivity.
 */
package com.braralia.dposagent.ui.agent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.AgentResponse;
import com.braralia.dposagent.ui.merchant.MemberRateActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class AgentManageActivity extends BaseActivity {
    @Inject(R.id.et_search)
    EditText etSearch;
    @Inject(R.id.refresh)
    SuperRefreshRecyclerView refresh;

    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * Starts at 0, which matches neither mode, so the first load from afterOnCreate stops no
     * spinner and, like a refresh, clears the list before filling it.
     */
    int CURRENTMODE = 0;
    int pagesize = 30;
    /**
     * One-based page index sent with each request. Load-more raises it before asking and lowers it
     * again if that page fails or comes back empty. For example, if page 3 returns nothing, it
     * drops back to 2, so the next pull asks for page 3 again.
     */
    int startpage = 1;
    AgentAdapter agentadapter;
    List<AgentResponse.DataBean.OrginfoBean> orginfoBeans = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_agent_manage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before the first request, because the success callback calls
        // notifyDataSetChanged on it.
        initMerchantAdapter();
        getAgentData();
    }

    @Override
    protected void onSetListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“SEARCH”键
                    // Search resets to page 1 in refresh mode so the filtered results replace the
                    // list; the keyword itself is read from etSearch inside getAgentData.
                    CURRENTMODE = REFRESH;
                    startpage = 1;
                    getAgentData();
                    return true;
                }
                return false;
            }
        });
    }

    private void initMerchantAdapter() {
        refresh.init(new LinearLayoutManager(this),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        CURRENTMODE = REFRESH;
                        startpage = 1;
                        getAgentData();
                    }
                }, new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        CURRENTMODE = LOADMORE;
                        startpage++;
                        getAgentData();
                    }
                });
        refresh.setAdapter(agentadapter = new AgentAdapter(orginfoBeans));
        agentadapter.setListener(new AgentAdapter.Listener() {
            @Override
            public void changeFee(String orgid) {
                super.changeFee(orgid);
                Intent intent = new Intent(AgentManageActivity.this, MemberRateActivity.class);
                intent.putExtra("orginid", orgid);
                startActivity(intent);
            }
        });
        agentadapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                Intent intent = new Intent(AgentManageActivity.this, AgentDetailActivity.class);
                // position indexes orginfoBeans directly, so this relies on the adapter rows being
                // in the same order as that list.
                intent.putExtra("orgid", orginfoBeans.get(position).getOrgid());
                startActivity(intent);
            }
        });
        // The empty view is shown until the first response arrives and switches to data.
        showEmpty();
    }

    private void showHasData() {
        refresh.showData();
    }

    private void showEmpty() {
        // Inflated with a null parent, so a fresh view replaces the empty view on each call.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        refresh.setEmptyView(view);
        refresh.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Stops only the indicator that belongs to the current mode; in the initial mode 0 neither
        // one is touched.
        switch (CURRENTMODE) {
            case REFRESH:
                refresh.setRefreshing(false);
                break;
            case LOADMORE:
                refresh.setLoadingMore(false);
                break;
        }
    }

    private void getAgentData() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // Reads the org id from the saved login data, so this expects a login to have been stored.
        // The keyword is only sent when the search box is non-empty.
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("pagesize", String.valueOf(pagesize));
        requestParam.add("startpage", String.valueOf(startpage));
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            requestParam.add("keyword", etSearch.getText().toString());
        }
        // The loading dialog is dismissed in both the success and exception callbacks.
        showLoading("加载中", this);
        HttpUtils.getInstance().method("OrgManage").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                closeRefreshOrLoadMOre();
                try {
                    AgentResponse agentResponse = GsonUtil.GsonToBean(result, AgentResponse.class);
                    // "00" marks success. On any other status during load-more, the page counter
                    // steps back so the same page is asked for next time.
                    if ("00".equals(agentResponse.getStatus())) {
                        List<AgentResponse.DataBean.OrginfoBean> orginfo = agentResponse.getData().getOrginfo();
                        if (CURRENTMODE == LOADMORE) {
                            // An empty load-more page only shows a toast and steps back; adding
                            // the empty list below leaves the rows unchanged.
                            if (orginfo.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            // Refresh, search and the first load discard old rows so the new page
                            // 1 replaces them rather than appending.
                            orginfoBeans.clear();
                        }
                        orginfoBeans.addAll(orginfo);
                        agentadapter.notifyDataSetChanged();
                        // After a refresh with no matches the list is empty, so the empty view
                        // comes back.
                        if (orginfoBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // Network failures roll back the load-more page the same way as a bad status, but
                // never below 1.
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
