/*
 * Shows a bottom sheet dialog that loads the child organisations of the logged-in body from the
 * server and lets the user pick one. A request runs from afterOnCreate and again on each
 * setDataStats call. Its response replaces the contents of the list given to the adapter and
 * switches the recycler between its data and empty states. Tapping a row reports the organisation
 * id and name through Listener.onConfirm and leaves the dialog open. The close button reports
 * onDismiss and then dismisses the dialog.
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
import com.braralia.dposagent.response.qz.ChildOrgResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DialogChoosChildOrg extends BaseDialog {

    @Inject(R.id.rlClose)
    RelativeLayout rlClose;
    @Inject(R.id.areaRecycle)
    SuperRefreshRecyclerView areaRecycle;
    @Inject(R.id.tvTitle)
    TextView tvTitle;

    private ChildOrgChooseAdapter childOrgChooseAdapter;
    private Listener listener;
    private String title;
    private Context context;
    /**
     * Sent as IsDataStats "1" when true and "0" when false; defaults to false.
     */
    private boolean isDataStats = false;

    public DialogChoosChildOrg(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Each call sends a new request with the new flag, in addition to the one afterOnCreate sends.
     */
    public void setDataStats(boolean dataStats) {
        isDataStats = dataStats;
        //通过机构获取二级分类
        getGetChildOrg();
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_choose_child_org);
    }

    @Override
    protected void initViews() {
        // Anchors the window to the bottom of the screen, then applies the animation style.
        initWindow(1, 0.55F, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter is created before the request because the success callback notifies it.
        initAdapter();
        //通过机构获取二级分类
        getGetChildOrg();
        // A title given to setTitle while tvTitle was still null is shown here.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    @Override
    protected void onSetListener() {
        rlClose.setOnClickListener(this);
    }

    /**
     * Stores the title for afterOnCreate and also updates the view at once if it already exists,
     * so this works before or after creation.
     */
    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    /**
     * Rows shown by the adapter; each successful response clears and refills this list in place,
     * then the adapter is notified.
     */
    private List<ChildOrgResponse.DataBean> defaultInfoBeans = new ArrayList<>();

    private void initAdapter() {
        childOrgChooseAdapter = new ChildOrgChooseAdapter(defaultInfoBeans);
        // Pull-to-refresh and load-more are off because the whole list comes from a single
        // request.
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
        // BodyID is read from the login data stored through SPHelper.
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("IsDataStats", isDataStats ? "1" : "0");
        showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance()
                .method("GetChildOrg")
                .params(params)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // The loading indicator is hidden on failure as well as on success; on
                        // failure the list keeps the rows it showed before.
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String bean) {
                        super.onHttpSuccess(bean);
                        dismissLoading();
                        try {
                            ChildOrgResponse beanLoginResponse = GsonUtil.GsonToBean(bean, ChildOrgResponse.class);
                            // When data is null the old rows stay, and the empty check below is
                            // decided by those old rows.
                            if (beanLoginResponse.getData() != null) {
                                defaultInfoBeans.clear();
                                defaultInfoBeans.addAll(beanLoginResponse.getData());
                                childOrgChooseAdapter.notifyDataSetChanged();
                            }
                            // Example: a response with three organisations gives size 3 and the
                            // data view; an empty array gives size 0 and the empty view.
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
        // The listener is optional here; when set, it is told before the dialog closes.
        if (v.getId() == R.id.rlClose) {
            if (listener != null)
                listener.onDismiss();
            dismiss();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    class ChildOrgChooseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, ChildOrgResponse.DataBean> {

        public ChildOrgChooseAdapter(List<ChildOrgResponse.DataBean> mDataList) {
            super(mDataList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ChildOrgChooseViewHolder(inflater.inflate(R.layout.item_choose_child_org, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, final ChildOrgResponse.DataBean data) {
            try {
                ChildOrgChooseViewHolder viewHolder = (ChildOrgChooseViewHolder) holder;
                viewHolder.tvOrgName.setText(data.getOrgName());
                // data is this row's own item, so a tap reports that row's OrgID and OrgName;
                // closing the dialog is left to the listener.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onConfirm(data.getOrgID(), data.getOrgName());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class ChildOrgChooseViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        @Inject(R.id.tvOrgName)
        TextView tvOrgName;

        public ChildOrgChooseViewHolder(View itemView) {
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
     * Inflates a new empty-state view on each call and installs it before switching to the empty
     * state.
     */
    private void showEmpty() {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_status_empty, null);
        areaRecycle.setEmptyView(emptyView);
        areaRecycle.showEmpty(null);
    }

}
