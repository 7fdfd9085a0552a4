/*
 * Shows and submits one merchant's fee rates: credit and debit card, debit cap, UnionPay QR,
 * WeChat and Alipay. On creation and on each swipe-to-refresh it posts GetMemberRateInfo for the
 * merchant held in MercDetailActivity.mercID and fills the eight inputs through setData. The
 * confirm button runs editMemberRate, which checks that every input is non-empty and then posts
 * EditMemberRate with the values and the BodyID from stored login data. A status of "00" marks a
 * successful load, while the edit reply's message is shown as a toast whatever its status. The
 * soft keyboard is shown on the credit-rate field when the fragment becomes visible and hidden
 * when it leaves.
 */
package com.braralia.dposagent.ui.ui_qz.mercmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.qz.MercRateResponse;
import com.braralia.dposagent.ui.ui_qz.utils.EditTextUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;

public class MercRateFragment extends BaseFragment {

    /**
     * Input for the credit-card rate; it also receives focus, the cursor and the keyboard when
     * data loads or the fragment becomes visible.
     */
    @Inject(R.id.etCreditRate)
    EditText etCreditRate;
    @Inject(R.id.etCredit1000UpDPayCost)
    EditText etCredit1000UpDPayCost;
    @Inject(R.id.etDebitRate)
    EditText etDebitRate;
    @Inject(R.id.etDebitTop)
    EditText etDebitTop;
    @Inject(R.id.etUnionPayCreditRate)
    EditText etUnionPayCreditRate;
    @Inject(R.id.etUnionPayDebitRate)
    EditText etUnionPayDebitRate;
    @Inject(R.id.etWXRate)
    EditText etWXRate;
    @Inject(R.id.etAliRate)
    EditText etAliRate;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Pull-to-refresh container whose spinner is stopped by both the success and the exception
     * callbacks of getMemberRateInfo.
     */
    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_rate_info);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // First load happens here; later reloads come only from the swipe gesture, since the edit
        // callback does not reload the fields.
        getMemberRateInfo();
    }

    @Override
    protected void onSetListener() {

        refresh.setColorSchemeResources(R.color.tab_color_bottom_other);
        // Refresh repeats the initial request; no loading dialog is used because the swipe spinner
        // already shows progress.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMemberRateInfo();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMemberRate();
            }
        });
    }

    /**
     * 修改商户费率
     */
    private void editMemberRate() {
        // Checks run in on-screen order and stop at the first empty field, so only one toast
        // appears per tap; the text is sent as typed, with no numeric parsing or range check here.
        String CreditRate = etCreditRate.getText().toString();
        if (TextUtils.isEmpty(CreditRate)) {
            showToast("请输入贷记卡费率");
            return;
        }
        String Credit1000UpDPayCost = etCredit1000UpDPayCost.getText().toString();
        if (TextUtils.isEmpty(Credit1000UpDPayCost)) {
            showToast("请输入贷记卡1000+代付费");
            return;
        }
        String DebitRate = etDebitRate.getText().toString();
        if (TextUtils.isEmpty(DebitRate)) {
            showToast("请输入借记卡费率");
            return;
        }
        String DebitTop = etDebitTop.getText().toString();
        if (TextUtils.isEmpty(DebitTop)) {
            showToast("请输入借记卡封顶费");
            return;
        }
        String UnionPayCreditRate = etUnionPayCreditRate.getText().toString();
        if (TextUtils.isEmpty(UnionPayCreditRate)) {
            showToast("请输入银联二维码1000-贷记卡费率");
            return;
        }
        String UnionPayDebitRate = etUnionPayDebitRate.getText().toString();
        if (TextUtils.isEmpty(UnionPayDebitRate)) {
            showToast("请输入银联二维码1000-借记卡费率");
            return;
        }
        String WXRate = etWXRate.getText().toString();
        if (TextUtils.isEmpty(WXRate)) {
            showToast("请输入微信费率");
            return;
        }
        String ALiRate = etAliRate.getText().toString();
        if (TextUtils.isEmpty(ALiRate)) {
            showToast("请输入支付宝费率");
            return;
        }
        // Two wire names differ from the local names: WXRate is sent as WechatRate and ALiRate as
        // AlipayRate. BodyID comes from the login data saved in SPHelper, so a logged-in session
        // must exist before this runs.
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("MemberID", MercDetailActivity.mercID);
        requestParam.add("DebitRate", DebitRate);
        requestParam.add("DebitTop", DebitTop);
        requestParam.add("CreditRate", CreditRate);
        requestParam.add("WechatRate", WXRate);
        requestParam.add("AlipayRate", ALiRate);
        requestParam.add("UnionPayDebitRate", UnionPayDebitRate);
        requestParam.add("UnionPayCreditRate", UnionPayCreditRate);
        requestParam.add("Credit1000UpDPayCost", Credit1000UpDPayCost);
        // The dialog is dismissed in both callbacks, and before parsing, so an unreadable reply
        // cannot leave it on screen.
        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("EditMemberRate")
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
                        // Parsing is guarded so that an unreadable reply only prints a stack
                        // trace; the toast shows the server message for success and failure alike.
                        try {
                            ResponseResult responseResult = GsonUtil.GsonToBean(result, ResponseResult.class);
                            showToast(responseResult.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public void onInVisible() {
        // Keyboard is hidden before the base class handles the hide, using the same credit-rate
        // field that onVisible targets.
        SysUtil.hideSoftInput(etCreditRate);
        super.onInVisible();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Showing the keyboard is deferred by 100 ms through the field's own message queue instead
        // of being requested during the visibility change itself.
        etCreditRate.postDelayed(new Runnable() {
            @Override
            public void run() {
                SysUtil.showSoftInput(etCreditRate);
            }
        }, 100);
    }

    /**
     * Copies the eight server values into the inputs and puts focus and the cursor at the end of
     * the credit-rate text, so "0.60" leaves the cursor at index 4. Every input is then passed to
     * EditTextUtil.disAbleEdit.
     */
    private void setData(MercRateResponse.DataBean dataBean) {

        etCreditRate.setText(dataBean.getCreditRate());
        etCredit1000UpDPayCost.setText(dataBean.getCredit1000UpDPayCost());
        etDebitRate.setText(dataBean.getDebitRate());
        etDebitTop.setText(dataBean.getDebitTop());
        etUnionPayCreditRate.setText(dataBean.getUnionPayCreditRate());
        etUnionPayDebitRate.setText(dataBean.getUnionPayDebitRate());
        etWXRate.setText(dataBean.getWXRate());
        etAliRate.setText(dataBean.getAliRate());

        etCreditRate.requestFocus();
        etCreditRate.setSelection(dataBean.getCreditRate().length());

        EditTextUtil.disAbleEdit(etCreditRate);
        EditTextUtil.disAbleEdit(etCredit1000UpDPayCost);
        EditTextUtil.disAbleEdit(etDebitRate);
        EditTextUtil.disAbleEdit(etDebitTop);
        EditTextUtil.disAbleEdit(etUnionPayCreditRate);
        EditTextUtil.disAbleEdit(etUnionPayDebitRate);
        EditTextUtil.disAbleEdit(etWXRate);
        EditTextUtil.disAbleEdit(etAliRate);
    }

    /**
     * Only MemberID is sent. A non-"00" status shows the server message, while "00" with no data
     * returns silently and leaves the current field contents unchanged.
     */
    private void getMemberRateInfo() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("MemberID", MercDetailActivity.mercID);
        HttpUtils.getInstance()
                .method("GetMemberRateInfo")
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
                        MercRateResponse mercTerminalResponse = GsonUtil.GsonToBean(result,
                                MercRateResponse.class);
                        if ("00".equals(mercTerminalResponse.getStatus())) {
                            if (null == mercTerminalResponse.getData()) {
                                return;
                            }
                            setData(mercTerminalResponse.getData());
                        } else {
                            showToast(mercTerminalResponse.getMsg());
                        }
                    }
                });
    }
}
