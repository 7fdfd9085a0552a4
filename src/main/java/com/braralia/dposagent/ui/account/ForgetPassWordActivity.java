/*
 * Resets a forgotten password by phone number: the user requests an SMS code through
 * "GetCheckCode", then submits the phone, the new password twice and the code to "OrgForgetPwd". A
 * successful code request starts a 60-second countdown on the get-code button, and a successful
 * reset stores the phone with SPHelper.setOrgid and returns to LoginActivity. Both requests read
 * the shared mobilenumber field, which each click handler refreshes from etPhone first, and
 * onDestroy cancels the countdown.
 */
package com.braralia.dposagent.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.CountDownTimerUtils;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

public class ForgetPassWordActivity extends BaseActivity {
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.tvBtnGetIdentify)
    TextView tvBtnGetIdentify;
    @Inject(R.id.etPhone)
    EditText etPhone;
    @Inject(R.id.etNewpassword)
    EditText etNewpassword;
    @Inject(R.id.etConfirmNewpassword)
    EditText etConfirmNewpassword;
    @Inject(R.id.etIdentifyCode)
    EditText etIdentifyCode;
    /**
     * These fields hold the trimmed inputs and are overwritten on every submit.
     */
    String mobilenumber = "";
    String firstnewpwd = "";
    String secondnewpwd = "";
    String verifycode = "";
    /**
     * Created lazily by deal and reused for later code requests.
     */
    private CountDownTimerUtils mCountDownTimerUtils;


    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_forget_psw);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener() {
        tvConfirm.setOnClickListener(this);
        tvBtnGetIdentify.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A false result from isFastClick drops the click, so quick double taps send no second
        // request.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBtnGetIdentify:
                mobilenumber = etPhone.getText().toString().trim();
                if (CommonUtil.isEmpty(mobilenumber)) {
                    showToast("请输入手机号");
                    return;
                }
                getIdentifyCode();
                break;
            case R.id.tvConfirm:
                getForgetPwd();
                break;
        }
    }

    /**
     * Checks emptiness in the order phone, password, repeated password, code, stopping at the
     * first empty one; both password entries are sent as firstnewpwd and secondnewpwd.
     */
    private void getForgetPwd() {
        mobilenumber = etPhone.getText().toString().trim();
        firstnewpwd = etNewpassword.getText().toString().trim();
        secondnewpwd = etConfirmNewpassword.getText().toString().trim();
        verifycode = etIdentifyCode.getText().toString().trim();

        if (CommonUtil.isEmpty(mobilenumber)) {
            showToast("请输入手机号");
            return;
        }
        if (CommonUtil.isEmpty(firstnewpwd)) {
            showToast("请输入密码");
            return;
        }
        if (CommonUtil.isEmpty(secondnewpwd)) {
            showToast("请再次输入密码");
            return;
        }
        if (CommonUtil.isEmpty(verifycode)) {
            showToast("请输入验证码");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("mobilenumber", mobilenumber);
        params.add("firstnewpwd", firstnewpwd);
        params.add("secondnewpwd", secondnewpwd);
        params.add("verifycode", verifycode);

        showLoading("处理中", ForgetPassWordActivity.this);
        HttpUtils.getInstance().method("OrgForgetPwd")
                .params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                try {
                    // The reply is handled 500 ms later through a post on tvConfirm, which runs on
                    // the main thread, and the loading indicator stays up meanwhile; parse errors
                    // are caught and hide it.
                    tvConfirm.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ResponseResult responseResult = GsonUtil.GsonToBean(s, ResponseResult.class);
                                // On status "00" the indicator is reshown with the success text
                                // for another 500 ms before navigating, so the login screen opens
                                // about one second after the reply.
                                if ("00".equals(responseResult.getStatus())) {
                                    SPHelper.setOrgid(mobilenumber);
                                    etIdentifyCode.requestFocus();
                                    showLoading("重置密码成功", ForgetPassWordActivity.this);
                                    tvConfirm.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoading();
                                            navigateLogin();
                                        }
                                    }, 500);
                                } else {
                                    showToast(responseResult.getMsg());
                                    dismissLoading();
                                }
                            } catch (Exception e) {
                                dismissLoading();
                                e.printStackTrace();
                            }
                        }
                    }, 500);

                } catch (Exception e) {
                    dismissLoading();
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends the phone with useobject "2"; an empty phone stops before any request. On status "00"
     * the countdown starts, any other status shows the server message, and parse errors are only
     * printed.
     */
    private void getIdentifyCode() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("mobilenumber", mobilenumber);
        if (TextUtils.isEmpty(mobilenumber)) {
            showToast("请输入手机号！");
            return;
        }
        params.add("useobject", "2");

        HttpUtils.getInstance().method("GetCheckCode")
                .params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                try {
                    ResponseResult responseResult = GsonUtil.GsonToBean(s, ResponseResult.class);
                    if ("00".equals(responseResult.getStatus())) {
                        deal();
                        showToast("发送验证码成功，请查收");
                    } else {
                        showToast(responseResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 60000 ms with 1000 ms ticks gives 60 one-second steps on the button; later successful
     * requests reuse and restart the same timer.
     */
    private void deal() {
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new CountDownTimerUtils(tvBtnGetIdentify, 60000L, 1000L, R.color.main_color);
        }
        mCountDownTimerUtils.start();
    }

    private void navigateLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing LoginActivity in the
        // task, and finish removes this screen in either case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the base teardown so it stops updating the button after
        // the screen is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    public void back(View view) {
        onBackPressed();
    }
}
