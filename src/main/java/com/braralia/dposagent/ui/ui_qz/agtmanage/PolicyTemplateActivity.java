/*
 * Shows the logged-in body's policy templates in a pull-to-refresh list. From the list the user
 * can open one template's detail screen or go to the screen that adds a new one. afterOnCreate
 * builds the list and its adapter first and then requests the data. Every later outcome (success,
 * server error or network failure) rewrites one shared list in place and notifies the adapter. The
 * empty view stays up until a successful reply carries at least one item.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.PolicyTemplateResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class PolicyTemplateActivity extends BaseActivity {

    @Inject(R.id.tvAddPoliy)
    TextView tvAddPoliy;
    @Inject(R.id.refresh)
    SuperRefreshRecyclerView terRecycle;
    /**
     * The adapter is given this exact list instance, so the list is always changed in place with
     * clear and addAll and never reassigned; a new list object would leave the adapter showing
     * stale rows.
     */
    private final List<PolicyTemplateResponse.DataBean> policyTeplateList = new ArrayList<>();
    /**
     * Set only inside initTerminalAdapter, and every request callback calls notifyDataSetChanged
     * on it, so it must exist before any reply arrives.
     */
    private PolicyTemplateManageAdapter policyTemplateManageAdapter;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_policy_template);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // The adapter must be built before the request is sent, because both callbacks call
        // notifyDataSetChanged on it.
        initTerminalAdapter();
        getPolicyTemplate();
    }

    @Override
    protected void onSetListener() {
        tvAddPoliy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is opened and closed around starting the add screen; the list
                // is not reloaded here and refreshes only by pulling down.
                showLoading("请稍后", PolicyTemplateActivity.this);
                Intent intent = new Intent(PolicyTemplateActivity.this, AddPolicyActivity.class);
                startActivity(intent);
                dismissLoading();
            }
        });
    }

    private void getPolicyTemplate() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // The BodyID comes from saved login data, so the chained getters assume a login has
        // already been stored.
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        showLoading("加载中", PolicyTemplateActivity.this);
        // The server action name is passed through method(), and the reply string is handed to the
        // listener's callbacks.
        HttpUtils.getInstance()
                .method("GetOrgSubPolicyTemplate")
                .params(param)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        terRecycle.setRefreshing(false);
                        policyTeplateList.clear();
                        policyTemplateManageAdapter.notifyDataSetChanged();
                        showEmpty();
                    }

                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        terRecycle.setRefreshing(false);
                        PolicyTemplateResponse response = GsonUtil.GsonToBean(s, PolicyTemplateResponse.class);
                        // A status of "00" marks success; any other status shows the server's
                        // message and empties the list.
                        if ("00".equals(response.getStatus())) {
                            // The rows are replaced only when data is present. The empty-or-data
                            // choice below is made on its own: a success with 0 items clears the
                            // list and shows the empty view, while one with 3 items shows those 3
                            // rows.
                            if (response.getData() != null) {
                                policyTeplateList.clear();
                                policyTeplateList.addAll(response.getData());
                                policyTemplateManageAdapter.notifyDataSetChanged();
                            }
                            if (response.getData() == null || response.getData().size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        } else {
                            showToast(response.getMsg());
                            policyTeplateList.clear();
                            policyTemplateManageAdapter.notifyDataSetChanged();
                            showEmpty();
                        }
                    }
                });
    }

    private void initTerminalAdapter() {
        terRecycle.setVisibility(View.VISIBLE);
        // Paging is off, so each refresh fetches and replaces the whole list.
        terRecycle.setLoadingMoreEnable(false);
        terRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPolicyTemplate();
            }
        }, null);
        // The adapter is assigned inline so the field is already set when the item-click listener
        // is attached below.
        terRecycle.setAdapter(policyTemplateManageAdapter = new PolicyTemplateManageAdapter(policyTeplateList));
        // The empty view is shown while the first request is still in flight.
        showEmpty();
        policyTemplateManageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, long l) {
                Intent intent = new Intent(PolicyTemplateActivity.this, PolicyDetailActivity.class);
                // Position i indexes the shared list directly, which matches the adapter's rows
                // because both hold the same list. The detail screen gets the template id under
                // the key "OrgSubPolicyID".
                intent.putExtra("OrgSubPolicyID", policyTeplateList.get(i).getOrgSubPolicyID());
                startActivity(intent);
            }
        });
    }

    private void showHasData() {
        terRecycle.showData();
    }

    private void showEmpty() {
        // A fresh empty layout is inflated and set on every call. With a null parent, the layout
        // params of the XML root are not applied.
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        terRecycle.setEmptyView(layout);
        terRecycle.showEmpty(null);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Being static, the adapter holds no reference to the activity; the click handling lives in
     * the activity instead.
     */
    private static class PolicyTemplateManageAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, PolicyTemplateResponse.DataBean> {

        public PolicyTemplateManageAdapter(List<PolicyTemplateResponse.DataBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_policy_template, parent, false);
            return new PolicyTemplateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, PolicyTemplateResponse.DataBean data) {
            // The cast holds because createViewHolder only ever builds PolicyTemplateViewHolder.
            PolicyTemplateViewHolder viewHolder = (PolicyTemplateViewHolder) holder;
            try {
                // The row number shown is 1-based: position 0 displays "1" and position 4 displays
                // "5".
                viewHolder.tvSortNum.setText(String.valueOf(position + 1));
                viewHolder.tvPolicyName.setText(data.getPolicyName());
                viewHolder.tvCreatetime.setText(data.getCreateTime());
                viewHolder.tvTerminalTotal.setText("终端总数：" + data.getTerminalTotal() + "个");
                viewHolder.tvTerminalActive.setText("终端激活：" + data.getTerminalActive() + "个");
                viewHolder.tvSilenceTerminal.setText("沉默终端：" + data.getSilenceTerminal() + "个");
                viewHolder.tvOrgSum.setText("服务商数：" + data.getOrgSum() + "个");
                viewHolder.tvProfitEarning.setText("分润收益：" + data.getProfitEarning() + "元");
                viewHolder.tvActiveReward.setText("激活奖励：" + data.getActiveReward() + "元");
                viewHolder.tvMessageEarning.setText("通讯收益：" + data.getMessageEarning() + "元");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class PolicyTemplateViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

            @Inject(R.id.tvSortNum)
            TextView tvSortNum;
            @Inject(R.id.tvPolicyName)
            TextView tvPolicyName;
            @Inject(R.id.tvCreatetime)
            TextView tvCreatetime;
            @Inject(R.id.tvTerminalTotal)
            TextView tvTerminalTotal;
            @Inject(R.id.tvTerminalActive)
            TextView tvTerminalActive;
            @Inject(R.id.tvSilenceTerminal)
            TextView tvSilenceTerminal;
            @Inject(R.id.tvOrgSum)
            TextView tvOrgSum;
            @Inject(R.id.tvProfitEarning)
            TextView tvProfitEarning;
            @Inject(R.id.tvActiveReward)
            TextView tvActiveReward;
            @Inject(R.id.tvMessageEarning)
            TextView tvMessageEarning;

            public PolicyTemplateViewHolder(View view) {
                super(view);
                // Fills the @Inject TextView fields by looking up their ids in the item view. This
                // has to happen here, before the first bind reads them.
                InjectUtil.injectObjectFields(this, view);
            }
        }
    }
}
