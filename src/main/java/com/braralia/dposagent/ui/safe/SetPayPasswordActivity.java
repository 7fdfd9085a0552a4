/*
 * Sets a first trade password. The confirm button reads the login password and two trade-password
 * entries, rejects the first empty one with a toast, and posts them with the stored orgid to the
 * SetTradePwd method. On status "00" it writes havepaypwd "1" into the saved login data and shows
 * a success dialog. That dialog's confirm button closes the screen. Any other status shows the
 * server's message.
 */
package com.braralia.dposagent.ui.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.SetPayPWSuccessDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

public class SetPayPasswordActivity extends BaseActivity {
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.etLoginpassword)
    EditText etLoginpassword;
    @Inject(R.id.etTradepassword)
    EditText etTradepassword;
    @Inject(R.id.etConfirmTradepassword)
    EditText etConfirmTradepassword;
    /**
     * Holds the org id read from SPHelper's login data, sent under the orgid key.
     */
    String memberid = "";
    String loginPassword = "";
    String tradepassword = "";
    String confirmTradePassword = "";
    /**
     * Created on the first success and kept, so later successes reuse the same dialog instance.
     */
    private SetPayPWSuccessDialog setPayPWSuccessDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_set_paypsw);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener() {
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks rejected by QuickClickUtil.isFastClick() are dropped before the id switch.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvConfirm:
                setTradePwd();
                break;
        }
    }

    private void setTradePwd() {
        // The org id is read first, from the login data SPHelper keeps, before any field is
        // checked.
        memberid = SPHelper.getLoginData().getData().getOrgid();
        // Values are trimmed, so a field of only spaces counts as empty in the checks below.
        loginPassword = etLoginpassword.getText().toString().trim();
        tradepassword = etTradepassword.getText().toString().trim();
        confirmTradePassword = etConfirmTradepassword.getText().toString().trim();

        if (CommonUtil.isEmpty(loginPassword)) {
            showToast("请输入登陆密码");
            return;
        }
        if (CommonUtil.isEmpty(tradepassword)) {
            showToast("请输入交易密码");
            return;
        }
        if (CommonUtil.isEmpty(confirmTradePassword)) {
            showToast("请再次输入交易密码");
            return;
        }

        // Both trade entries are sent, under tradepassword and secondtradepassword, along with the
        // login password.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", memberid);
        params.add("loginpassword", loginPassword);
        params.add("secondtradepassword", confirmTradePassword);
        params.add("tradepassword", tradepassword);
        HttpUtils.getInstance().method("SetTradePwd").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                try {
                    ResponseResult result = GsonUtil.GsonToBean(data, ResponseResult.class);

                    if ("00".equals(result.getStatus())) {
                        // The stored login data is changed and saved back, so anything that later
                        // reads havepaypwd through SPHelper sees "1".
                        LoginResponse loginData = SPHelper.getLoginData();
                        loginData.getData().setHavepaypwd("1");
                        SPHelper.setLoginData(loginData);
                        showSetpwSuccessDialog();
                    } else {
                        showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure is logged and a toast is shown.
                    e.printStackTrace();
                    showToast("设置交易密码失败");
                }
            }


        });
    }

    /**
     * 设置交易密码成功
     */

    private void showSetpwSuccessDialog() {
        if (setPayPWSuccessDialog == null) {
            setPayPWSuccessDialog = new SetPayPWSuccessDialog(this);
        }
        // The listener is replaced on every call, so only the latest one handles confirm. Confirm
        // dismisses the dialog first and then finishes the activity.
        setPayPWSuccessDialog.setListener(new SetPayPWSuccessDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                setPayPWSuccessDialog.dismiss();
                finish();
            }
        });
        setPayPWSuccessDialog.show();
    }

    /**
     * Takes a View so it can serve as a click handler; it only calls onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }
}
