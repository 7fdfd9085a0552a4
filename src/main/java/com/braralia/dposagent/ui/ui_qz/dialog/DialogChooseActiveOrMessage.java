/*
 * Shows a bottom sheet dialog listing amounts for one sub-policy, fetched from the server, and
 * reports the tapped amount to a Listener. The request sends the stored BodyID and the id given
 * through setOrgSubPolicyID. It runs from afterOnCreate and again on each setOrgSubPolicyID call.
 * The isActive flag decides whether the active-money list or the message-money list fills the
 * rows; each entry is converted into a CommActiveOrMessage item. setActive only stores the flag,
 * so it must be called before the request whose list it should select.
 */
package com.braralia.dposagent.ui.ui_qz.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.braralia.dposagent.response.qz.ActiveOrMessageResponse;
import com.braralia.dposagent.response.qz.CommActiveOrMessage;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DialogChooseActiveOrMessage extends BaseDialog {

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
    /**
     * Converted rows shown by the adapter; each response refills this list in place.
     */
    private List<CommActiveOrMessage.DataBean> defaultInfoBeans = new ArrayList<>();

    public DialogChooseActiveOrMessage(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the title and updates the view now if it exists; afterOnCreate applies a title that
     * was stored earlier.
     */
    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_choose_active_message);
    }

    @Override
    protected void initViews() {
        // Anchors the window to the bottom of the screen, with the animation style set next.
        initWindow(1, 0.45F, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before any response arrives, because the callback notifies it.
        initAdapter();
        // Uses whatever orgSubPolicyID is set at this point, which is still null if
        // setOrgSubPolicyID has not been called yet.
        getChangeSubMoneyList();
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
    }

    private String orgSubPolicyID;

    /**
     * Stores the id and requests the list for it at once, so the rows follow the latest id.
     */
    public void setOrgSubPolicyID(String orgSubPolicyID) {
        this.orgSubPolicyID = orgSubPolicyID;
        getChangeSubMoneyList();
    }

    /**
     * True selects ActiveMoneyList and false selects MessageMoneyList; defaults to true.
     */
    private boolean isActive = true;

    /**
     * Does not reload; the next request reads the new value.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    @Override
    protected void onSetListener() {
        rlClose.setOnClickListener(this);
        // Attached to every dismissal, including the one the close button triggers in onClick, so
        // onDismiss is reported from here and not from the click handler.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
                dismiss();
            }
        });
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

    private void getChangeSubMoneyList() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        // The stored orgSubPolicyID is sent unchanged.
        params.add("OrgSubPolicyID", orgSubPolicyID);
        showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance()
                .method("GetChangeSubMoneyList")
                .params(params)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // On failure the rows from the previous load stay on screen.
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String bean) {
                        super.onHttpSuccess(bean);
                        dismissLoading();
                        try {
                            ActiveOrMessageResponse beanLoginResponse = GsonUtil.GsonToBean(bean, ActiveOrMessageResponse.class);
                            if (beanLoginResponse.getData() != null) {
                                // The list is cleared before conversion, so if conversion fails
                                // partway, only the rows added so far remain, and the catch block
                                // shows them.
                                defaultInfoBeans.clear();
                                if (isActive) {
                                    //活动金额
                                    List<ActiveOrMessageResponse.DataBean.ActiveMoneyListBean> activeMoneyListBeans = beanLoginResponse.getData().getActiveMoneyList();
                                    // If the chosen list is absent, iterating it throws and the
                                    // catch below logs the error and refreshes the view.
                                    for (ActiveOrMessageResponse.DataBean.ActiveMoneyListBean db : activeMoneyListBeans) {
                                        CommActiveOrMessage.DataBean dataBean = new CommActiveOrMessage.DataBean();
                                        // The id is always empty, so Listener.onConfirm receives
                                        // an empty id and the amount text as the name.
                                        dataBean.setId("");
                                        // Each active-money entry becomes one row whose text is
                                        // its ActiveMoney value. Example: entries for 10 and 20
                                        // give two rows, 10 and then 20, in response order.
                                        dataBean.setName(db.getActiveMoney());
                                        defaultInfoBeans.add(dataBean);
                                    }
                                } else {
                                    //短信金额
                                    List<ActiveOrMessageResponse.DataBean.MessageMoneyListBean> messageMoneyListBeans = beanLoginResponse.getData().getMessageMoneyList();
                                    for (ActiveOrMessageResponse.DataBean.MessageMoneyListBean db : messageMoneyListBeans) {
                                        CommActiveOrMessage.DataBean dataBean = new CommActiveOrMessage.DataBean();
                                        dataBean.setId("");
                                        // Message entries use their Message value as the row text,
                                        // in the order of the response.
                                        dataBean.setName(db.getMessage());
                                        defaultInfoBeans.add(dataBean);
                                    }
                                }

                                childOrgChooseAdapter.notifyDataSetChanged();
                            }
                            // If data was null nothing was cleared, so this choice is made on the
                            // previous rows.
                            if (defaultInfoBeans.size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Repeats the refresh from the success path, so the view matches the
                            // list after a partial fill or a parse failure.
                            childOrgChooseAdapter.notifyDataSetChanged();
                            if (defaultInfoBeans.size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rlClose) {
            // dismiss fires the OnDismissListener set in onSetListener, which reports onDismiss.
            dismiss();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Binds each converted row to item_choose_child_policy and shows its name.
     */
    class ChildPolicyChooseAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, CommActiveOrMessage.DataBean> {

        public ChildPolicyChooseAdapter(List<CommActiveOrMessage.DataBean> mDataList) {
            super(mDataList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ChildPolicyChooseViewHolder(inflater.inflate(R.layout.item_choose_child_policy, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, final CommActiveOrMessage.DataBean data) {
            try {
                ChildPolicyChooseViewHolder viewHolder = (ChildPolicyChooseViewHolder) holder;
                viewHolder.tvPolicyName.setText(data.getName());
                // The tapped row's id and name are reported; the dialog stays open.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onConfirm(data.getId(), data.getName());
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
     * The callbacks do nothing by default. The parameter names match the other choosers, but here
     * they carry the row id and the amount text.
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
     * A new empty-state view is inflated and installed on each call.
     */
    private void showEmpty() {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_status_empty, null);
        areaRecycle.setEmptyView(emptyView);
        areaRecycle.showEmpty(null);
    }

}
