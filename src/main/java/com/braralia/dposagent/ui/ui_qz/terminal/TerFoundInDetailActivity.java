/*
 * Shows one sub-policy's terminal figures: it reads the policy ID and name from the launching
 * intent, posts a paged request for that policy, and lists the result in a refreshable recycler
 * view. The adapter and the activity share one list, terminalInfoBeans. An empty entry at index 0
 * becomes a summary header filled from the response-level counts in dataBean, and one row per
 * terminal record follows it. CURRENTMODE records which gesture started the last request, so the
 * callbacks can stop the matching indicator. The adapter is built before the first request,
 * because the success callback notifies it.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.TerFoundInChildResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TerFoundInDetailActivity extends BaseActivity {

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The ID goes out as the OrgSubPolicyID request parameter. The name is used only as the
        // header row's title. Either one is null if the intent lacks the extra.
        orgSubPolicyID = intent.getStringExtra("OrgSubPolicyID");
        orgSubPolicyName = intent.getStringExtra("OrgSubPolicyName");

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_ter_foundin_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The order matters: the listeners and the adapter must exist before the request, since
        // its success callback calls notifyDataSetChanged on policyListChildAdapter.
        initChildAdapter();
        getTerFoundInChild();
    }


    @Override
    protected void onSetListener() {

    }



    int pagesize = 20;
    int startpage = 1;
    /**
     * CURRENTMODE starts at 0, which is neither REFRESH nor LOADMORE, so the first automatic load
     * counts as neither gesture.
     */
    int CURRENTMODE = 0;
    final int REFRESH = 1;
    final int LOADMORE = 2;


    /**
     * The adapter is given this same list object. Results are written into it in place rather than
     * by swapping the reference, so the adapter sees them after notifyDataSetChanged.
     */
    private List<TerFoundInChildResponse.DataBean.TerminalInfoBean> terminalInfoBeans = new ArrayList<>();
    private PolicyListChildAdapter policyListChildAdapter;

    private String orgSubPolicyID;
    private String orgSubPolicyName;
    /**
     * Holds the response-level counts shown in the header row. It is set in the same success path
     * that adds the header entry, so the header never binds before it is assigned.
     */
    private TerFoundInChildResponse.DataBean dataBean;

    private void initChildAdapter() {
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                // A refresh goes back to page 1 and fetches again, so the list is rebuilt from
                // that page.
                startpage = 1;
                getTerFoundInChild();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // Here only the page counter moves and the load-more indicator closes at once;
                // this listener sends no request.
                startpage++;
                recycle.setLoadingMore(false);
            }
        });
        GridItemDecoration decoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        recycle.addItemDecoration(decoration);
        policyListChildAdapter = new PolicyListChildAdapter(terminalInfoBeans);
        recycle.setAdapter(policyListChildAdapter);
    }

    private void getTerFoundInChild() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // The request names the agent by the BodyID from stored login data. Paging values are sent
        // as strings, for example StartPage "1" and PageSize "20".
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("OrgSubPolicyID", orgSubPolicyID);
        param.add("StartPage", String.valueOf(startpage));
        param.add("PageSize", String.valueOf(pagesize));
        // Both callbacks dismiss this dialog, so it closes on success and on failure alike.
        showLoading("加载中", this);
        HttpUtils.getInstance()
                .method("GetSubPolicyTer")
                .params(param)
                .executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // On failure the list and its rows stay as they were; only the dialog and
                        // the active indicator are closed.
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                    }

                    @Override
                    public void onHttpSuccess(String entity) {
                        super.onHttpSuccess(entity);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // Parse errors and exceptions from the handling below are caught and only
                        // logged. The dialog and the indicator have already been closed by then.
                        try {
                            TerFoundInChildResponse response = GsonUtil.GsonToBean(entity, TerFoundInChildResponse.class);
                            // "00" is the only status treated as success; for any other status the
                            // server's message is shown as a toast.
                            if ("00".equals(response.getStatus())) {
                                dataBean = response.getData();
                                // The list is cleared before the record check, so an empty result
                                // also removes the old rows.
                                terminalInfoBeans.clear();
                                List<TerFoundInChildResponse.DataBean.TerminalInfoBean> dataBeans = response.getData().getTerminalInfo();
                                // With no records the list stays empty, and the size check below
                                // switches the view to the empty state.
                                if (dataBeans == null || dataBeans.size() == 0) {
                                    showToast("暂无数据");
                                } else {
                                    if (CURRENTMODE == LOADMORE) {
                                        int size = dataBeans.size();
                                    } else {
                                        terminalInfoBeans.clear();
                                    }
                                    // Empty first entry is the summary header row
                                    terminalInfoBeans.add(new TerFoundInChildResponse.DataBean.TerminalInfoBean());
                                    // The records follow the header placeholder. For 3 records the
                                    // list holds 4 entries: index 0 is the header and indexes 1 to
                                    // 3 are the records.
                                    terminalInfoBeans.addAll(dataBeans);
                                    policyListChildAdapter.notifyDataSetChanged();
                                }
                                // The size can be 0 only when no records came back; otherwise the
                                // header plus at least one record makes it 2 or more.
                                if (terminalInfoBeans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private class PolicyListChildAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerFoundInChildResponse.DataBean.TerminalInfoBean> {

        public PolicyListChildAdapter(List<TerFoundInChildResponse.DataBean.TerminalInfoBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            // getItemViewType returns 1 only for position 0, so the summary layout is inflated for
            // the first row and the record layout for every other row.
            if (viewType == 1) {
                return new PolicyListChildViewHolder1(layoutInflater.inflate(R.layout.item_ter_found_in_child, viewGroup, false));
            } else {
                return new PolicyListChildViewHolder2(layoutInflater.inflate(R.layout.item_ter_found_in_child2, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, TerFoundInChildResponse.DataBean.TerminalInfoBean terminalInfoBean) {
            try {
                // Row 0 ignores its placeholder bean and shows the intent's policy name with the
                // totals from dataBean. The casts match because getItemViewType chooses the holder
                // by the same position test.
                if (position == 0) {
                    PolicyListChildViewHolder1 holder1 = (PolicyListChildViewHolder1) baseRecyclerViewHolder;
                    holder1.tvPolicyName.setText(orgSubPolicyName);
                    holder1.tvInventoryTerCount.setText(dataBean.getInventoryTerCount());
                    holder1.tvTerStockOutCount.setText(dataBean.getTerStockOutCount());
                    holder1.tvTerBindCount.setText(dataBean.getTerBindCount());
                    holder1.tvTerActiveCount.setText(dataBean.getTerActiveCount());
                } else {
                    PolicyListChildViewHolder2 holder2 = (PolicyListChildViewHolder2) baseRecyclerViewHolder;
                    holder2.tvManufacturerName.setText(terminalInfoBean.getManufacturerName());
                    holder2.tvModelName.setText(terminalInfoBean.getModelName());
                    holder2.tvInventorySum.setText(terminalInfoBean.getInventorySum());
                    holder2.tvOutboundSum.setText(terminalInfoBean.getOutboundSum());
                    holder2.tvBindingSum.setText(terminalInfoBean.getBindingSum());
                    holder2.tvActivatedSum.setText(terminalInfoBean.getActivatedSum());
                    // Glide is asked to load an image only when the record has a non-empty URL.
                    if (!TextUtils.isEmpty(terminalInfoBean.getImgUrl())) {
                        GlideApp.with(TerFoundInDetailActivity.this).
                                load(terminalInfoBean.getImgUrl())
                                .into(holder2.ivImgUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemViewType(int position) {
            // The header is type 1 and all record rows are type 2.
            return position == 0 ? 1 : 2;
        }

        private class PolicyListChildViewHolder1 extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
            @Inject(R.id.tvPolicyName)
            TextView tvPolicyName;
            @Inject(R.id.tvInventoryTerCount)
            TextView tvInventoryTerCount;
            @Inject(R.id.tvTerStockOutCount)
            TextView tvTerStockOutCount;
            @Inject(R.id.tvTerBindCount)
            TextView tvTerBindCount;
            @Inject(R.id.tvTerActiveCount)
            TextView tvTerActiveCount;

            public PolicyListChildViewHolder1(View itemView) {
                super(itemView);
                // Fills the annotated TextViews from itemView by their resource IDs. Until this
                // call runs, those fields are null.
                InjectUtil.injectObjectFields(this, itemView);
            }

        }

        private class PolicyListChildViewHolder2 extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
            @Inject(R.id.tvManufacturerName)
            TextView tvManufacturerName;
            @Inject(R.id.tvModelName)
            TextView tvModelName;
            @Inject(R.id.tvInventorySum)
            TextView tvInventorySum;
            @Inject(R.id.tvOutboundSum)
            TextView tvOutboundSum;
            @Inject(R.id.tvBindingSum)
            TextView tvBindingSum;
            @Inject(R.id.tvActivatedSum)
            TextView tvActivatedSum;
            @Inject(R.id.ivImgUrl)
            ImageView ivImgUrl;

            public PolicyListChildViewHolder2(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    private void closeRefreshOrLoadMOre() {
        // The switch is driven by the mode of the last trigger. Mode 0, the initial load, matches
        // no case, so no indicator is stopped.
        switch (CURRENTMODE) {
            case REFRESH:
                recycle.setRefreshing(false);
                break;
            case LOADMORE:
                recycle.setLoadingMore(false);
                break;
        }
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        // A new empty layout is inflated with no parent each time the list turns out empty, and it
        // is handed to the recycler as its empty view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(emptyView);
        recycle.showEmpty(null);
    }


    /**
     * The method is public and takes a View, so a layout can bind it as a click handler; it hands
     * off to onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }
}
