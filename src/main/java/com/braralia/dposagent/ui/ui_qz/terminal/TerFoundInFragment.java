/*
 * Shows a terminal inventory screen. One request fills four total counts at the top and a list of
 * policies whose rows expand when tapped. Tapping flips the row's open flag in the shared
 * policyListBeans list and rebinds it. Binding an open row fetches that policy's terminal models
 * into a nested list, with a summary header at index 0 and one row per model. Model rows pass the
 * policy and model ids to the host activity, which must be a QZTerminalManageActivity, to open
 * stock-out or return screens.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.TerFoundInChildResponse;
import com.braralia.dposagent.response.qz.TerFoundInResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class TerFoundInFragment extends BaseFragment {

    @Inject(R.id.tvInventoryTerCount)
    TextView tvInventoryTerCount;
    @Inject(R.id.tvTerStockOutCount)
    TextView tvTerStockOutCount;
    @Inject(R.id.tvTerBindCount)
    TextView tvTerBindCount;
    @Inject(R.id.tvTerActiveCount)
    TextView tvTerActiveCount;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    /**
     * Backing list of PolicyListAdapter; getTerFoundIn clears and refills it in place, so the
     * adapter keeps reading the same list object.
     */
    List<TerFoundInResponse.DataBean.PolicyListBean> policyListBeans = new ArrayList<>();
    /**
     * Sent as PageSize with StartPage on every child request; neither value changes, so each
     * expand asks for the first page of up to 1000 models.
     */
    int pagesize = 1000;
    int startpage = 1;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_ter_found_in);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Must run before getTerFoundIn, because the success callback calls notifyDataSetChanged
        // on policyListAdapter, which is created here.
        initPolicyListAdapter();

        getTerFoundIn();

    }

    //获取政策列表及终端统计
    private void getTerFoundIn() {
        // Posts GetTerFoundIn with only the logged-in body id; both callbacks close the loading
        // dialog opened here and stop any refresh spinner.
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance().method("GetTerFoundIn").params(requestParam).executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                recycle.setRefreshing(false);
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                recycle.setRefreshing(false);
                try {
                    TerFoundInResponse TerFoundInResponse = GsonUtil.GsonToBean(result, TerFoundInResponse.class);
                    // Status "00" means success; any other status shows the server message and
                    // leaves the rows and header counts as they were.
                    if ("00".equals(TerFoundInResponse.getStatus())) {
                        // Dropping the previous rows before appending keeps a repeated load from
                        // listing each policy twice.
                        policyListBeans.clear();
                        List<TerFoundInResponse.DataBean.PolicyListBean> listBeans = TerFoundInResponse.getData().getPolicyList();
                        if (listBeans != null && listBeans.size() != 0) {

                            // The four header counts are written only when at least one policy
                            // came back; an empty list leaves their earlier text in place.
                            tvInventoryTerCount.setText(TerFoundInResponse.getData().getInventoryTerCount());
                            tvTerStockOutCount.setText(TerFoundInResponse.getData().getTerStockOutCount());
                            tvTerBindCount.setText(TerFoundInResponse.getData().getTerBindCount());
                            tvTerActiveCount.setText(TerFoundInResponse.getData().getTerActiveCount());
                            policyListBeans.addAll(listBeans);
                            // A full notify is used because the whole list content was replaced.
                            policyListAdapter.notifyDataSetChanged();
                        } else {
                            showToast("暂无数据");
                        }
                    } else {
                        showToast(TerFoundInResponse.getMsg());
                    }
                } catch (Exception e) {
                    // Parse failures, and a null data block that throws on getData(), are only
                    // logged, so the screen keeps its current state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Assigned in initPolicyListAdapter and used by getTerFoundIn's success path.
     */
    PolicyListAdapter policyListAdapter;

    /**
     * 政策列表
     */
    private void initPolicyListAdapter() {
        // Paging is turned off since getTerFoundIn fetches every policy in a single request.
        recycle.setLoadingMoreEnable(false);
        recycle.setRefreshEnabled(false);
        recycle.init(new LinearLayoutManager(getLifecycleActivity()), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTerFoundIn();
            }
        }, null);
        // The adapter wraps policyListBeans itself, so later clear and addAll calls show once
        // notifyDataSetChanged runs.
        policyListAdapter = new PolicyListAdapter(policyListBeans);
        recycle.setAdapter(policyListAdapter);

    }

    /**
     * 政策列表
     */
    private class PolicyListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerFoundInResponse.DataBean.PolicyListBean> {

        /**
         * Marks each row present at construction as collapsed. Because initPolicyListAdapter runs
         * before any data loads, the list is still empty here and the loop does nothing.
         */
        public PolicyListAdapter(List<TerFoundInResponse.DataBean.PolicyListBean> data) {
            super(data);

            for (TerFoundInResponse.DataBean.PolicyListBean policyListBean : data) {
                policyListBean.setOpen(false);
            }
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
            return new PolicyListViewHolder(inflater.inflate(R.layout.item_ter_found_in, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, TerFoundInResponse.DataBean.PolicyListBean policyListBean) {
            // The cast holds because createViewHolder returns only PolicyListViewHolder.
            PolicyListViewHolder holder = (PolicyListViewHolder) baseRecyclerViewHolder;
            holder.tvPolicyName.setText(policyListBean.getOrgSubPolicyName());
            // An open row fetches its terminal models on every bind, because a recycled holder
            // may carry another policy's child list.
            if (policyListBean.isOpen()) {
                //展开时加载子列表
                getTerFoundInChild(policyListBean.getOrgSubPolicyID(), policyListBean.getOrgSubPolicyName(), holder.recycle, position, holder.ivIconArrow);
            } else {
                // Collapsed state. Clearing the tag makes any child response still in flight for
                // this holder fail the tag check in getTerFoundInChild, so it is dropped.
                holder.ivIconArrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                holder.recycle.setVisibility(View.GONE);
                holder.recycle.setTag(null);
            }
            // The listener captures this bind's position. Tapping closed row 2 sets
            // policyListBeans.get(2) open, and notifyItemChanged(2) rebinds just that row, which
            // calls getTerFoundInChild for policy 2. A second tap collapses it.
            holder.llTerFoundIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyListBeans.get(position).setOpen(!policyListBeans.get(position).isOpen());
                    notifyItemChanged(position);
                }
            });
        }

        /**
         * Holder for one policy row; each row owns a nested SuperRefreshRecyclerView that
         * getTerFoundInChild fills.
         */
        private class PolicyListViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvPolicyName)
            TextView tvPolicyName;
            @Inject(R.id.recycle)
            SuperRefreshRecyclerView recycle;
            @Inject(R.id.llTerFoundIn)
            LinearLayout llTerFoundIn;
            @Inject(R.id.ivIconArrow)
            ImageView ivIconArrow;

            public PolicyListViewHolder(View itemView) {
                super(itemView);
                // Fills the @Inject fields from itemView by view id; they stay null until this
                // runs.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    /**
     * 政策下的终端型号明细
     */
    private void getTerFoundInChild(String OrgSubPolicyID, String OrgSubPolicyName, SuperRefreshRecyclerView recycle, int position, ImageView ivIconArrow) {
        // Loads one policy's model breakdown into that row's nested list. position is the outer
        // row index, which the child adapter uses to look the policy up again.
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgSubPolicyID", OrgSubPolicyID);
        requestParam.add("StartPage", String.valueOf(startpage));
        requestParam.add("PageSize", String.valueOf(pagesize));
        // Removing the old adapter keeps a recycled holder from showing another policy's models
        // while the request runs.
        recycle.setAdapter(null);
        // The tag records which request this holder is waiting for, as the exact String object
        // passed in.
        recycle.setTag(OrgSubPolicyID);
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance().method("GetSubPolicyTer").params(requestParam).executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                // The dialog is closed before the stale check, so a dropped response still
                // dismisses it.
                dismissLoading();
                // Compares object identity with the tag set before sending. If the row was
                // collapsed (tag null) or rebound to another fetch (different object), this
                // response is ignored.
                if (recycle.getTag() != OrgSubPolicyID) {
                    return;
                }
                try {
                    TerFoundInChildResponse terFoundInChildResponse = GsonUtil.GsonToBean(result, TerFoundInChildResponse.class);
                    if ("00".equals(terFoundInChildResponse.getStatus())) {

                        TerFoundInChildResponse.DataBean dataBean = terFoundInChildResponse.getData();

                        // The nested list is initialised again on each successful response, with
                        // no refresh or load-more listener.
                        recycle.setLoadingMoreEnable(false);
                        recycle.setRefreshEnabled(false);
                        recycle.init(new LinearLayoutManager(getLifecycleActivity()), null, null);
                        List<TerFoundInChildResponse.DataBean.TerminalInfoBean> listString = new ArrayList<>();
                        List<TerFoundInChildResponse.DataBean.TerminalInfoBean> terminalInfoBeans = terFoundInChildResponse.getData().getTerminalInfo();
                        // A blank TerminalInfoBean takes index 0 as the header slot, so models
                        // start at index 1. With no models nothing is added, not even the header.
                        if (terminalInfoBeans != null && terminalInfoBeans.size() != 0) {
                            //首项为统计头部
                            listString.add(new TerFoundInChildResponse.DataBean.TerminalInfoBean());
                            listString.addAll(terminalInfoBeans);
                        }
                        PolicyListChildAdapter policyListChildAdapter = new PolicyListChildAdapter(listString);
                        policyListChildAdapter.setOrgSubPolicyName(OrgSubPolicyName);
                        // The setters must run before setAdapter, since binding reads
                        // orgSubPolicyName, dataBean and parentPosition.
                        policyListChildAdapter.setDataBean(dataBean);
                        policyListChildAdapter.setParentPosition(position);
                        recycle.setAdapter(policyListChildAdapter);


                        // Non-empty means at least one model plus the header.
                        if (listString.size() != 0) {
                            recycle.setVisibility(View.VISIBLE);
                            ivIconArrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                            if (terminalInfoBeans != null) {
                                // Fixed height of 120 dp per model plus 50 dp for the header,
                                // converted to pixels; 3 models give 3*120+50 = 410 dp. Here
                                // terminalInfoBeans is already known to be non-null and non-empty.
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px((terminalInfoBeans.size() * 120) + 50, getLifecycleActivity()));

                                recycle.setLayoutParams(linearParams);
                            }
                        } else {
                            // No models: the nested list is hidden, the arrow points down and the
                            // height is set to zero.
                            recycle.setVisibility(View.GONE);
                            ivIconArrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);

                            recycle.setLayoutParams(linearParams);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; the nested list keeps the null adapter set
                    // before the request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // On a network failure only the dialog is closed; the holder keeps its tag and has
                // no adapter.
                dismissLoading();
            }
        });
    }

    /**
     * Adapter for one policy's nested list. Index 0 is a summary header built from dataBean and
     * orgSubPolicyName; every other index is a model row from the list.
     */
    private class PolicyListChildAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerFoundInChildResponse.DataBean.TerminalInfoBean> {
        private TerFoundInChildResponse.DataBean dataBean;
        private int parentPosition;

        public void setOrgSubPolicyName(String orgSubPolicyName) {
            this.orgSubPolicyName = orgSubPolicyName;
        }

        /**
         * Defaults to empty, so the header shows blank text if setOrgSubPolicyName is never
         * called.
         */
        private String orgSubPolicyName = "";

        public void setDataBean(TerFoundInChildResponse.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        public void setParentPosition(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        public PolicyListChildAdapter(List<TerFoundInChildResponse.DataBean.TerminalInfoBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
            // Type 1 comes only from position 0 in getItemViewType, so each list inflates one
            // header layout.
            if (viewType == 1) {
                return new PolicyListChildViewHolder1(inflater.inflate(R.layout.item_ter_found_in_child, viewGroup, false));
            } else {
                return new PolicyListChildViewHolder2(inflater.inflate(R.layout.item_ter_found_in_child2, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, TerFoundInChildResponse.DataBean.TerminalInfoBean policyListBean) {
            // The bean at position 0 is the blank placeholder, so the header ignores it and reads
            // the policy totals from dataBean.
            if (position == 0) {

                // Exceptions such as a null dataBean are caught and logged instead of escaping the
                // bind.
                try {
                    PolicyListChildViewHolder1 holder = (PolicyListChildViewHolder1) baseRecyclerViewHolder;
                    holder.tvPolicyName.setText(orgSubPolicyName);

                    holder.tvInventoryTerCount.setText(dataBean.getInventoryTerCount());
                    holder.tvTerStockOutCount.setText(dataBean.getTerStockOutCount());
                    holder.tvTerBindCount.setText(dataBean.getTerBindCount());
                    holder.tvTerActiveCount.setText(dataBean.getTerActiveCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    PolicyListChildViewHolder2 holder = (PolicyListChildViewHolder2) baseRecyclerViewHolder;
                    holder.tvManufacturerName.setText(policyListBean.getManufacturerName());
                    holder.tvModelName.setText(policyListBean.getModelName());
                    holder.tvInventorySum.setText(policyListBean.getInventorySum());
                    holder.tvOutboundSum.setText(policyListBean.getOutboundSum());
                    holder.tvBindingSum.setText(policyListBean.getBindingSum());
                    holder.tvActivatedSum.setText(policyListBean.getActivatedSum());

                    // With a URL, Glide shows agent_logo while loading and on error. Without one,
                    // clear cancels any pending load left from this recycled view's earlier model
                    // before the logo is set, so an old image cannot appear later.
                    if (!TextUtils.isEmpty(policyListBean.getImgUrl())) {
                        GlideApp.with(requireActivity())
                                .load(policyListBean.getImgUrl())
                                .placeholder(R.mipmap.agent_logo)
                                .error(R.mipmap.agent_logo)
                                .into(holder.ivImgUrl);
                    } else {
                        GlideApp.with(requireActivity()).clear(holder.ivImgUrl);
                        holder.ivImgUrl.setImageResource(R.mipmap.agent_logo);
                    }


                    //申请终端
                    holder.tvApplyTerminal.setVisibility(View.INVISIBLE);
                    holder.tvApplyTerminal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast("申请终端");
                        }
                    });
                    //出库
                    holder.tvTerStockOutCount.setOnClickListener(new View.OnClickListener() {
                        // The policy id is read from policyListBeans at parentPosition because
                        // this adapter keeps no policy id of its own. The cast needs the host
                        // activity to be a QZTerminalManageActivity.
                        @Override
                        public void onClick(View v) {
                            ((QZTerminalManageActivity) requireActivity()).showTerStockOutFragment(policyListBeans.get(parentPosition).getOrgSubPolicyID(), policyListBean.getModelID());
                        }
                    });

                    //退货
                    holder.tvBackbatchno.setOnClickListener(new View.OnClickListener() {
                        // Return works the same way, passing the same policy and model ids to
                        // showTerBackFragment.
                        @Override
                        public void onClick(View v) {
                            ((QZTerminalManageActivity) requireActivity()).showTerBackFragment(policyListBeans.get(parentPosition).getOrgSubPolicyID(), policyListBean.getModelID());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position alone decides the type, which matches the blank header bean placed at index
            // 0 in getTerFoundInChild.
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Holder for one model row: name fields, four per-model counts, the image and three action
         * buttons.
         */
        private class PolicyListChildViewHolder2 extends BaseRecyclerViewHolder {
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
            @Inject(R.id.tvApplyTerminal)
            TextView tvApplyTerminal;
            @Inject(R.id.tvTerStockOutCount)
            TextView tvTerStockOutCount;
            @Inject(R.id.tvBackbatchno)
            TextView tvBackbatchno;
            @Inject(R.id.ivImgUrl)
            ImageView ivImgUrl;

            public PolicyListChildViewHolder2(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
            }
        }

        /**
         * Holder for the header row: the policy name and four totals, taken from the child
         * response rather than from the fragment's top counts.
         */
        private class PolicyListChildViewHolder1 extends BaseRecyclerViewHolder {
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
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }
}
