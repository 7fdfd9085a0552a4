/*
 * Lists the terminals bound to the merchant in MercDetailActivity.mercID and lets the user unbind
 * one or open its details. afterOnCreate first builds the adapter over memberTerminalBeanList,
 * then posts GetTerminalList. The reply replaces the list contents and notifies the adapter, and
 * the view switches between empty and data states by list size. A row's unbind button posts
 * UnbindTerminal, and a "00" reply reloads the whole list; the info button starts
 * TerminalInfoActivity with a TerminalID extra. Load-more is turned off, so the list is filled
 * from a single request.
 */
package com.braralia.dposagent.ui.ui_qz.mercmanage;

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
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.qz.MecTerminalResponse;
import com.braralia.dposagent.ui.ui_qz.terminal.TerminalInfoActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class MercTerminalFragment extends BaseFragment {

    /**
     * Despite its name, this is the custom refresh recycler view that owns the swipe spinner, the
     * empty view and the adapter.
     */
    @Inject(R.id.refresh)
    SuperRefreshRecyclerView terRecycle;
    private MercTerminalAdapter mercTerminalAdapter;

    /**
     * Handed to the adapter at construction; since the field is final, later updates only clear
     * and refill it in place.
     */
    private final List<MecTerminalResponse.DataBean.TerminalListBean> memberTerminalBeanList = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_terminal_info);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Adapter must exist before the request, because the success callback calls
        // notifyDataSetChanged on it.
        initTerminalAdapter();
        getMecTerminal();
    }

    @Override
    protected void onSetListener() {

    }

    private void getMecTerminal() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The key here is MerchantID, while the other calls on this screen send the same value as
        // MemberID.
        requestParam.add("MerchantID", MercDetailActivity.mercID);
        HttpUtils.getInstance()
                .method("GetTerminalList")
                .params(requestParam)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        terRecycle.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        terRecycle.setRefreshing(false);
                        MecTerminalResponse mercTerminalResponse = GsonUtil.GsonToBean(result,
                                MecTerminalResponse.class);
                        if ("00".equals(mercTerminalResponse.getStatus())) {
                            if (null != mercTerminalResponse.getData()) {
                                // Clearing before addAll makes each reply replace the rows rather
                                // than append to them.
                                memberTerminalBeanList.clear();
                                memberTerminalBeanList.addAll(mercTerminalResponse.getData().getTerminalList());
                                mercTerminalAdapter.notifyDataSetChanged();
                            }

                            // Empty state is chosen when data is null or the list has no entries;
                            // a reply with zero terminals shows the empty layout right after the
                            // adapter is notified.
                            if (null == mercTerminalResponse.getData() || mercTerminalResponse.getData().getTerminalList().size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        } else {
                            showToast(mercTerminalResponse.getMsg());
                        }
                    }
                });
    }

    private void initTerminalAdapter() {
        // Load-more is off and no load-more listener is passed, so the only way to re-fetch is the
        // pull gesture, which repeats getMecTerminal.
        terRecycle.setLoadingMoreEnable(false);
        terRecycle.init(new LinearLayoutManager(getLifecycleActivity()), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMecTerminal();
            }
        }, null);
        terRecycle.setAdapter(mercTerminalAdapter = new MercTerminalAdapter(memberTerminalBeanList));
        // The empty view is shown until the first reply arrives.
        showEmpty();
    }


    private class MercTerminalAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder,
            MecTerminalResponse.DataBean.TerminalListBean> {

        public MercTerminalAdapter(List<MecTerminalResponse.DataBean.TerminalListBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new MercTerminalViewHolder(inflater.inflate(R.layout.item_merc_terminal_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position,
                                     MecTerminalResponse.DataBean.TerminalListBean data) {
            // The cast holds because createViewHolder always builds a MercTerminalViewHolder.
            MercTerminalViewHolder mercTerminalViewHolder = (MercTerminalViewHolder) holder;
            // Any exception while binding, such as one from a missing field, is printed and the
            // row is left partly filled instead of breaking the list.
            try {
                mercTerminalViewHolder.tvTerminalSN.setText("TUSN：" + data.getTerminalSN());
                // Status "0" maps to the bound label, "1" to the not-activated label, and any
                // other value, including an unexpected code, to the activated label.
                mercTerminalViewHolder.tvTerStatus.setText(data.getTerStatus().equals("0") ? "已绑定" : data.getTerStatus().equals("1") ? "未激活" : "已激活");
                mercTerminalViewHolder.tvTerminalNumber.setText("终端编号：" + data.getTerminalNumber());
                mercTerminalViewHolder.tvPolicyCode.setText("政策编号：" + data.getPolicyCode());
                mercTerminalViewHolder.tvActiveMoney.setText("服务费：" + data.getActiveMoney() + "元（押金）");

                // Listeners are set again on every bind, so a recycled holder acts on the terminal
                // now in that row, captured through the data parameter.
                mercTerminalViewHolder.tvUnBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindTerminal(data.getTerminalID());
                    }
                });

                mercTerminalViewHolder.tvTerminalInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getLifecycleActivity(), TerminalInfoActivity.class);
                        intent.putExtra("TerminalID", data.getTerminalID());
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class MercTerminalViewHolder extends BaseRecyclerViewHolder {

            @Inject(R.id.tvTerminalSN)
            TextView tvTerminalSN;
            @Inject(R.id.tvTerStatus)
            TextView tvTerStatus;
            @Inject(R.id.tvTerminalNumber)
            TextView tvTerminalNumber;
            @Inject(R.id.tvPolicyCode)
            TextView tvPolicyCode;
            @Inject(R.id.tvActiveMoney)
            TextView tvActiveMoney;
            @Inject(R.id.tvUnBind)
            TextView tvUnBind;
            @Inject(R.id.tvTerminalInfo)
            TextView tvTerminalInfo;

            public MercTerminalViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    /**
     * Sends BodyID from stored login data, the merchant id and the row's TerminalID. The toast
     * shows the server message whatever the status, and only "00" triggers a reload so the unbound
     * terminal leaves the list.
     */
    private void unbindTerminal(String TerminalID) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("MemberID", MercDetailActivity.mercID);
        requestParam.add("TerminalID", TerminalID);
        // The dialog is dismissed in both callbacks, before the reply is parsed.
        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("UnbindTerminal")
                .params(requestParam)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        ResponseResult responseResult = GsonUtil.GsonToBean(result, ResponseResult.class);
                        showToast(responseResult.getMsg());
                        if ("00".equals(responseResult.getStatus())) {
                            getMecTerminal();
                        }
                    }

                });
    }

    private void showHasData() {
        terRecycle.showData();
    }

    private void showEmpty() {
        // A new empty layout is inflated without a parent on every call and handed to the recycler
        // view before showEmpty switches to it.
        View emptyView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        terRecycle.setEmptyView(emptyView);
        terRecycle.showEmpty(null);
    }

}
