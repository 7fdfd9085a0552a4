/*
 * Displays the settlement bank account of the merchant held in MercDetailActivity.mercID.
 * GetMemberBankInfo is posted once on creation and again on each swipe-to-refresh. A "00" reply
 * with data fills the bank name, card number and cardholder views, and any other status shows the
 * server message as a toast.
 */
package com.braralia.dposagent.ui.ui_qz.mercmanage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.MercBankInfoResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;

public class MercSettleFragment extends BaseFragment {

    @Inject(R.id.tvBankname)
    TextView tvBankname;
    @Inject(R.id.tvBankcardnumber)
    TextView tvBankcardnumber;
    @Inject(R.id.tvMemberName)
    TextView tvMemberName;

    /**
     * Spinner is stopped in both the success and the exception callbacks, so a failed request does
     * not leave it running.
     */
    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_settle_info);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getMemberBankInfo();
    }

    @Override
    protected void onSetListener() {

        refresh.setColorSchemeResources(R.color.tab_color_bottom_other);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMemberBankInfo();
            }
        });

    }

    /**
     * Bank name and card number are shown as returned by the server; the member name gets a fixed
     * cardholder label and two spaces in front of it.
     */
    private void setData(MercBankInfoResponse.DataBean dataBean) {
        tvBankname.setText(dataBean.getBankName());
        tvBankcardnumber.setText(dataBean.getBankCardNumber());
        tvMemberName.setText("持卡人  " + dataBean.getMemberName());
    }

    private void getMemberBankInfo() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The request carries only MemberID, read from the static field in MercDetailActivity,
        // which must already hold the merchant before this fragment is created.
        requestParam.add("MemberID", MercDetailActivity.mercID);
        HttpUtils.getInstance()
                .method("GetMemberBankInfo")
                .params(requestParam)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        refresh.setRefreshing(false);
                        MercBankInfoResponse mercBankInfoResponse = GsonUtil.GsonToBean(result,
                                MercBankInfoResponse.class);
                        if ("00".equals(mercBankInfoResponse.getStatus())) {
                            // A "00" reply without data leaves the views as they were: empty on
                            // first load, or the previous values after a refresh.
                            if (null == mercBankInfoResponse.getData()) {
                                return;
                            }
                            setData(mercBankInfoResponse.getData());
                        } else {
                            showToast(mercBankInfoResponse.getMsg());
                        }
                    }
                });
    }

}
