/*
 * Shows the bank cards linked to one merchant in a pull-to-refresh list. afterOnCreate builds the
 * list with an empty placeholder and then posts GetMemberAuthInfo with the member ID held in the
 * static MercDetailActivity.mercID, so that field must be set before this fragment is created. A
 * successful response clears and refills the shared authInfoListBeans list, which the adapter
 * holds by reference. It then switches between the empty view and the data view. Pull-to-refresh
 * sends the same request again.
 */
package com.braralia.dposagent.ui.ui_qz.mercmanage;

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
import com.braralia.dposagent.response.qz.MercUpAmountResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;

import java.util.ArrayList;
import java.util.List;

public class MercUpAmountFragment extends BaseFragment {

    @Inject(R.id.refresh)
    SuperRefreshRecyclerView terRecycle;
    private MercUpAmountAdapter mercTerminalAdapter;
    /**
     * The adapter reads this list. Responses clear and refill this same instance rather than
     * replacing it, so notifyDataSetChanged picks up the new rows.
     */
    private List<MercUpAmountResponse.DataBean.AuthInfoListBean> authInfoListBeans = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_upamount);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTerminalAdapter();
        getMemberAuthInfo();
    }

    private void initTerminalAdapter() {
        // Only one page is ever requested, so load-more is switched off and its listener is passed
        // as null.
        terRecycle.setLoadingMoreEnable(false);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getLifecycleActivity());
        terRecycle.init(verticalLayoutManager, new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMemberAuthInfo();
            }
        }, null);
        mercTerminalAdapter = new MercUpAmountAdapter(authInfoListBeans);
        terRecycle.setAdapter(mercTerminalAdapter);
        // The empty placeholder stays visible until the first response reports rows.
        showEmpty();
    }

    private void getMemberAuthInfo() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The merchant ID is read from the static field each time a request is built, so a refresh
        // uses whatever value the field holds at that moment.
        requestParam.add("MemberID", MercDetailActivity.mercID);
        HttpUtils.getInstance().method("GetMemberAuthInfo")
                .params(requestParam)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // On failure only the refresh spinner is stopped; the rows already shown
                        // stay in the list.
                        terRecycle.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String str) {
                        super.onHttpSuccess(str);
                        terRecycle.setRefreshing(false);
                        MercUpAmountResponse upAmountResponse = GsonUtil.GsonToBean(str, MercUpAmountResponse.class);
                        // Only status "00" counts as success. Any other status shows the server's
                        // message in a toast and leaves the list unchanged.
                        if ("00".equals(upAmountResponse.getStatus())) {
                            if (upAmountResponse.getData() != null) {
                                authInfoListBeans.clear();
                                authInfoListBeans.addAll(upAmountResponse.getData().getAuthInfoList());
                                mercTerminalAdapter.notifyDataSetChanged();
                            }
                            // A null data block also selects the empty view, and because the list
                            // was not cleared in that case, its earlier rows stay in the backing
                            // list.
                            if (upAmountResponse.getData()==null || upAmountResponse.getData().getAuthInfoList().size()==0){
                                showEmpty();
                            }else {
                                showHasData();
                            }
                        } else {
                            showToast(upAmountResponse.getMsg());
                        }
                    }
                });
    }

    private void showHasData() {
        terRecycle.showData();
    }

    private void showEmpty() {
        // Each call inflates a new empty layout and installs it as the list's empty view before
        // showing it.
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        terRecycle.setEmptyView(view);
        terRecycle.showEmpty(null);
    }

    @Override
    protected void onSetListener() {

    }

    /**
     * Static nested adapter that binds one card row per AuthInfoListBean, reading from the list
     * passed to its constructor.
     */
    private static class MercUpAmountAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, MercUpAmountResponse.DataBean.AuthInfoListBean> {

        public MercUpAmountAdapter(List<MercUpAmountResponse.DataBean.AuthInfoListBean> itemList) {
            super(itemList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new MercUpAmountViewHolder(inflater.inflate(R.layout.item_merc_up_amount, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, MercUpAmountResponse.DataBean.AuthInfoListBean data) {
            MercUpAmountViewHolder mercViewHolder = (MercUpAmountViewHolder) holder;
            // Any exception while binding is caught and printed, so the row keeps whatever text
            // was set before the failure.
            try {
                mercViewHolder.tvBankname.setText(data.getBankName());
                mercViewHolder.tvBankcardnumber.setText(data.getBankCardNumber());
                // The holder name is shown after a fixed label prefix.
                mercViewHolder.tvMemberName.setText("持卡人  " + data.getMemberName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        static class MercUpAmountViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvBankname)
            TextView tvBankname;
            @Inject(R.id.tvBankcardnumber)
            TextView tvBankcardnumber;
            @Inject(R.id.tvMemberName)
            TextView tvMemberName;
            public MercUpAmountViewHolder(View itemView) {
                super(itemView);
                // The three TextViews are assigned here from their @Inject ids in the inflated
                // item view.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }
}
