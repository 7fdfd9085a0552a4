/*
 * Lets a logged-in user change the trade password. The confirm button calls setEtPayPsw, which
 * reads three fields and stops with a toast at the first empty one. It then posts the fields, with
 * the stored orgid, to the ChangeTradePwd method. A reply with status "00" shows a toast and
 * closes the screen half a second later. Any other status shows the server's message.
 */
package com.braralia.dposagent.ui.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.ClearEditText;

import java.util.Objects;

/**
 * Description:修改交易密码
 */

public class ChangePayPwActivity extends BaseActivity {
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.etPayPsw)
    ClearEditText etPayPsw;
    @Inject(R.id.etNewpassword)
    ClearEditText etNewpassword;
    @Inject(R.id.etConfirmNewpassword)
    ClearEditText etConfrimPassword;
    /**
     * Holds the trimmed new password from the latest confirm press; setEtPayPsw writes it and is
     * the only reader.
     */
    String tradepassword = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_change_pay_pw);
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
        // A click goes on only when QuickClickUtil.isFastClick() returns true; any other click is
        // dropped before the view id is checked.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tvConfirm) {
            setEtPayPsw();
        }
    }

    private void setEtPayPsw() {
        //1.输入旧交易密码2.输入新交易密码3.确认新交易密码4.设置新密码
        String etPayPsw = Objects.requireNonNull(this.etPayPsw.getText()).toString().trim();
        tradepassword = Objects.requireNonNull(etNewpassword.getText()).toString().trim();
        String secondtradepassword = Objects.requireNonNull(etConfrimPassword.getText()).toString().trim();

        // Checks run in field order and stop at the first empty value. Both new-password entries
        // are sent as typed, under tradepassword and secondtradepassword.
        if (CommonUtil.isEmpty(etPayPsw)) {
            showToast("请输入旧交易密码");
            return;
        }
        if (CommonUtil.isEmpty(tradepassword)) {
            showToast("请输入新交易密码");
            return;
        }
        if (CommonUtil.isEmpty(secondtradepassword)) {
            showToast("请再次输入新交易密码");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // The org id comes from the login data SPHelper keeps, so that data and its inner data
        // object must be present here.
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        params.add("oldtradepassword", etPayPsw);
        params.add("tradepassword", tradepassword);
        params.add("secondtradepassword", secondtradepassword);
        HttpUtils.getInstance().method("ChangeTradePwd").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                try {
                    ResponseResult result = GsonUtil.GsonToBean(data, ResponseResult.class);
                    // Only status "00" counts as success; because the literal is on the left, a
                    // null status falls to the else branch.
                    if ("00".equals(result.getStatus())) {
                        showToast("修改交易密码成功");
                        // finish() is posted on the button's view to run 500 ms later, so the
                        // success toast appears before the screen closes.
                        tvConfirm.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        showToast(result.getMsg());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
