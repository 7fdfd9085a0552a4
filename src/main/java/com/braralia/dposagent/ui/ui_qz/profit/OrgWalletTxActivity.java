/*
 * Sends a withdrawal from one wallet. The starting intent supplies the wallet id, card number,
 * available total and title. The user types an amount or taps to copy the whole available total
 * into the field. Confirm posts the amount with the account's BodyID and reports the outcome in a
 * toast.
 */
package com.braralia.dposagent.ui.ui_qz.profit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgWalletTxResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

public class OrgWalletTxActivity extends BaseActivity {
    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.tvBankcardnumber)
    TextView tvBankcardnumber;
    @Inject(R.id.tvTxBalanceTotal)
    TextView tvTxBalanceTotal;
    @Inject(R.id.etTxBalance)
    EditText etTxBalance;
    @Inject(R.id.tvTotal)
    TextView tvTotal;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * All four fields are filled from intent extras in onGetIntent; with a null intent they stay
     * null.
     */
    private String bankCardNumber;
    private String txBalanceTotal;
    private String walletName;
    private String walletID;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        if (intent == null) return;
        walletID = intent.getStringExtra("WalletID");
        bankCardNumber = intent.getStringExtra("BankCardNumber");
        txBalanceTotal = intent.getStringExtra("TxBalanceTotal");
        walletName = intent.getStringExtra("Walletname");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_org_wallet_tx);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener() {
        // The header texts are built from the values stored by onGetIntent.
        tvTitle.setText(walletName);
        tvBankcardnumber.setText("结算银行卡号：" + bankCardNumber);
        tvTxBalanceTotal.setText("可提现总金额：" + txBalanceTotal);
        tvTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the available total text exactly as it was received.
                etTxBalance.setText(txBalanceTotal);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orgWalletTx();
            }
        });
    }

    private void orgWalletTx() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("WalletID", walletID);
        // Only emptiness is checked; any non-empty text is sent as typed.
        String txMOney = etTxBalance.getText().toString();
        // Returns before the loading indicator is shown, so no request goes out.
        if (TextUtils.isEmpty(txMOney)) {
            showToast("请输入提现金额");
            return;
        }

        requestParam.add("TxMoney", txMOney);
        showLoading("请稍后", this);
        HttpUtils.getInstance().method("OrgWalletTx").params(requestParam).executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();

            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);

                dismissLoading();
                OrgWalletTxResponse response = GsonUtil.GsonToBean(result, OrgWalletTxResponse.class);
                // On status "00" with data present, TxStatus "0" shows a pending-review message,
                // "1" shows success, and any other value shows failure. A non-"00" status shows
                // the server's message instead.
                if ("00".equals(response.getStatus())) {


                    if (response.getData() != null) {
                        String txStatus = response.getData().getTxStatus();
                        showToast(txStatus.equals("0") ? "待审核" : (txStatus.equals("1") ? "提现成功" : "提现失败"));
                    }

                } else {
                    showToast(response.getMsg());
                }

            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
