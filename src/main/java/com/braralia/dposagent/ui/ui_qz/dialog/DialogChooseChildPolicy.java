/*
 * Shows a bottom sheet dialog listing the sub-policies of an organisation, loaded from the server,
 * and reports the tapped one to a Listener. The request is sent from afterOnCreate and again on
 * each setAdd call. Each request uses the values of isDataStats, orgID and isAdd at that moment.
 * setDataStats and setOrgID only store their values, so they must be called before setAdd or
 * before the dialog is shown. The response replaces the rows in place and switches the recycler
 * between its data and empty states.
 */
package com.braralia.dposagent.ui.ui_qz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.ChildPolicyResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DialogChooseChildPolicy extends BaseDialog {

    @Inject(R.id.rlClose)
    RelativeLayout rlClose;
    @Inject(R.id.areaRecycle)
    SuperRefreshRecyclerView areaRecycle;
    @Inject(R.id.tvTitle)
    TextView tvTitle;

    private ChildPolicyChooseAdapter childOrgChooseAdapter;
    private Listener listener;
    private String title;
    private Context context;
    private boolean isDataStats = false;
    /**
     * Rows shown by the adapter; each successful response clears and refills this list.
     */
    private List<ChildPolicyResponse.DataBean> defaultInfoBeans = new ArrayList<>();

    public DialogChooseChildPolicy(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the title; the view is updated at once if it exists, otherwise afterOnCreate applies
     * the title.
     */
    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_choose_child_policy);
    }

    @Override
    protected void initViews() {
        // Anchors the window to the bottom of the screen, then applies the animation style.
        initWindow(1, 0.55F, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter is created first because the request's callback notifies it.
        initAdapter();
        //通过机构获取二级分类
        getGetChildOrg();
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    /**
     * Only stored; it is sent as IsDataStats "1" or "0" on the next request.
     */
    public void setDataStats(boolean dataStats) {
        isDataStats = dataStats;
    }

    /**
     * Organisation to query, unless isAdd is set or the value is "Total".
     */
    private String orgID = "";

    /**
     * Does not reload; it takes effect on the next request, such as the one setAdd sends.
     */
    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    private boolean isAdd = false;

    /**
     * Stores the flag and reloads at once, which also applies any values stored earlier through
     * setDataStats and setOrgID.
     */
    public void setAdd(boolean add) {
        isAdd = add;
        getGetChildOrg();
    }

    @Override
    protected void onSetListener() {
        rlClose.setOnClickListener(this);
    }

    private void initAdapter() {
        childOrgChooseAdapter = new ChildPolicyChooseAdapter(defaultInfoBeans);
        areaRecycle.setRefreshEnabled(false);
        areaRecycle.setLoadingMoreEnable(false);
        areaRecycle.init(new LinearLayoutManager(context), null, null);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(context)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        areaRecycle.addItemDecoration(itemDecoration);
        areaRecycle.setAdapter(childOrgChooseAdapter);
    }

    private void getGetChildOrg() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("IsDataStats", isDataStats ? "1" : "0");
        // OrgID is chosen as follows: if isAdd is true, the logged-in BodyID is sent; otherwise
        // "Total" is also replaced by BodyID; any other orgID is sent as is. Example: orgID "A12"
        // with isAdd false sends "A12", and with isAdd true sends BodyID.
        params.add("OrgID", isAdd ? SPHelper.getQZLoginData().getData().getBodyID() :
                ((orgID.equals("Total")) ? SPHelper.getQZLoginData().getData().getBodyID() : orgID));
        showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance()
                .method("GetOrgSubPolicy")
                .params(params)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // On failure the rows loaded before stay visible.
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String bean) {
                        super.onHttpSuccess(bean);
                        dismissLoading();
                        try {
                            ChildPolicyResponse beanLoginResponse = GsonUtil.GsonToBean(bean, ChildPolicyResponse.class);
                            // If data is null the old rows remain, and they decide the empty check
                            // below.
                            if (beanLoginResponse.getData() != null) {
                                defaultInfoBeans.clear();
                                defaultInfoBeans.addAll(beanLoginResponse.getData());
                                childOrgChooseAdapter.notifyDataSetChanged();
                            }
                            // Example: zero policies gives the empty view, and any other count
                            // gives the data view.
                            if (defaultInfoBeans.size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rlClose) {
            // onDismiss is reported before the dialog closes.
            listener.onDismiss();
            dismiss();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Binds each ChildPolicyResponse.DataBean to a row that shows its PolicyName.
     */
    class ChildPolicyChooseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, ChildPolicyResponse.DataBean> {

        public ChildPolicyChooseAdapter(List<ChildPolicyResponse.DataBean> mDataList) {
            super(mDataList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ChildPolicyChooseViewHolder(inflater.inflate(R.layout.item_choose_child_policy, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, final ChildPolicyResponse.DataBean data) {
            try {
                ChildPolicyChooseViewHolder viewHolder = (ChildPolicyChooseViewHolder) holder;
                viewHolder.tvPolicyName.setText(data.getPolicyName());
                // A tap passes the row's OrgSubPolicyID and PolicyName as the orgID and orgName
                // arguments of onConfirm; the dialog stays open.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onConfirm(data.getOrgSubPolicyID(), data.getPolicyName());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class ChildPolicyChooseViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        @Inject(R.id.tvPolicyName)
        TextView tvPolicyName;

        public ChildPolicyChooseViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

    /**
     * Both callbacks do nothing by default, so callers override only the ones they need.
     */
    public static class Listener {
        public void onConfirm(String orgID, String orgName) {
        }

        public void onDismiss() {
        }
    }

    private void showHasData() {
        areaRecycle.showData();
    }

    /**
     * Inflates a new empty-state view on each call before switching to the empty state.
     */
    private void showEmpty() {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_status_empty, null);
        areaRecycle.setEmptyView(emptyView);
        areaRecycle.showEmpty(null);
    }

}
