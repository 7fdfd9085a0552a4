/*
 * Registers a new organization account from a phone number, an SMS verification code and a
 * password typed twice. The code button requests a code for the trimmed phone number, and a
 * success starts a 60-second countdown on that same button. The confirm button checks the fields
 * in a fixed order and posts them together with a fixed orgid. On success the activity returns the
 * phone number to its caller as RESULT_OK after a short delay. onDestroy cancels the countdown if
 * one was created.
 */
package com.braralia.dposagent.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.CountDownTimerUtils;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.widget.WebViewActivity;

public class RegisterActivity extends BaseActivity {

    @Inject(R.id.checkBox)
    CheckBox checkBox;

    @Inject(R.id.tvCheckedControl)
    TextView tvCheckedControl;
    @Inject(R.id.tvBtnGetIdentifyCode)
    TextView tvBtnGetIdentifyCode;
    @Inject(R.id.tvSecret)
    TextView tvSecret;
    @Inject(R.id.etPhone)
    EditText etPhone;
    @Inject(R.id.etIdentifyCode)
    EditText etIdentifyCode;
    @Inject(R.id.etPassword)
    EditText etPassword;
    @Inject(R.id.etPasswordConfirm)
    EditText etPasswordConfirm;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * 倒计时
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onSetListener() {
        // These three views go through the activity's own onClick below, while the confirm button
        // gets a separate listener.
        tvCheckedControl.setOnClickListener(this);
        tvBtnGetIdentifyCode.setOnClickListener(this);
        tvSecret.setOnClickListener(this);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code goes on only when QuickClickUtil.isFastClick returns true; otherwise
                // the tap is dropped.
                if(!QuickClickUtil.isFastClick()){
                    return;
                }
                register();
            }
        });
    }

    /**
     * These hold the last values read from the inputs. mobilenumber is read by getIdentifyCode and
     * by register's success path, which returns it to the caller.
     */
    private String mobilenumber = "";
    private String verifycode = "";
    private String password = "";
    private String passwordConfirm = "";

    @Override
    public void onClick(View v) {
        // The base class handling runs before the quick-click check, so it is never throttled
        // here.
        super.onClick(v);
        if(!QuickClickUtil.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.tvCheckedControl:
                // Tapping the label toggles the checkbox, so the text works as part of the
                // checkbox.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.tvBtnGetIdentifyCode:
                // Only the phone field is read here. An all-blank entry such as "  " trims to
                // empty, shows a prompt and sends no request.
                mobilenumber = etPhone.getText().toString().trim();
                if(CommonUtil.isEmpty(mobilenumber)){
                    showToast("请输入手机号");
                }else{
                    getIdentifyCode();
                }
                break;
            case R.id.tvSecret:
                // Opens the privacy policy page in WebViewActivity, passing its address and title
                // as extras.
                Intent intentMon2 = new Intent();
                intentMon2.putExtra("url", "https://agent.example/resource/Deal/agentPolicy.html");
                intentMon2.putExtra("title", "隐私政策");
                intentMon2.setClass(RegisterActivity.this, WebViewActivity.class);
                startActivity(intentMon2);
                break;
        }
    }

    private void getIdentifyCode() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("mobilenumber",mobilenumber);
        params.add("useobject","1");
        showLoading("获取中",this);
        HttpUtils.getInstance().method("GetCheckCode").params(params)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseStr) {
                        super.onHttpSuccess(responseStr);
                        dismissLoading();
                        try {
                            ResponseResult responseResult = GsonUtil.GsonToBean(responseStr,ResponseResult.class);
                            // The countdown and toast run only for status "00". Any other status
                            // shows the server message.
                            if("00".equals(responseResult.getStatus())){
                                deal();
                                showToast("发送验证码成功，请查收");
                            }else{
                                showToast(responseResult.getMsg());
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or handling the reply, including a null
                            // parsed object, shows this generic failure toast.
                            showToast("获取验证码失败");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 倒计时处理
     */
     void deal() {
        // The timer is built once and bound to the code button with a 60000 ms total and a 1000 ms
        // tick. Later successful requests start the same instance again.
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new CountDownTimerUtils(tvBtnGetIdentifyCode, 60000, 1000 ,R.color.main_color);
        }
        mCountDownTimerUtils.start();
    }

    private void register() {
        mobilenumber = etPhone.getText().toString().trim();
        verifycode = etIdentifyCode.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        passwordConfirm = etPasswordConfirm.getText().toString().trim();

        // The checks run in this order and stop at the first failure, each with its own toast:
        // phone, code, password, confirmation, match, then the privacy checkbox. Only emptiness
        // and equality are tested here.
        if(CommonUtil.isEmpty(mobilenumber)){
            showToast("请输入手机号");
            return;
        }

        if(CommonUtil.isEmpty(verifycode)){
            showToast("请输入验证码");
            return;
        }

        if(CommonUtil.isEmpty(password)){
            showToast("请设置6~12位为数字、字母密码");
            return;
        }

        if(CommonUtil.isEmpty(passwordConfirm)){
            showToast("请输入密码，两次输入需保持一致");
            return;
        }

        // The comparison uses the trimmed values, so "abc123 " and "abc123" count as equal.
        if(!password.equals(passwordConfirm)){
            showToast("两次输入不一致");
            return;
        }

        if(!checkBox.isChecked()){
            showToast("请确认勾选隐私权政策");
            return;
        }

        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // The same fixed orgid is sent with every registration.
        param.add("orgid","FB7CD8833C2D4EF4A7E579F53DB0A862");
        param.add("mobilenumber",mobilenumber);
        param.add("verifycode",verifycode);
        param.add("password",password);
        param.add("secondpassword",passwordConfirm);
        showLoading("注册中",this);
        HttpUtils.getInstance()
                .method("AddOrg")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseStr) {
                        super.onHttpSuccess(responseStr);
                        // The loading dialog is not dismissed when the reply arrives; each branch
                        // below dismisses it itself.
                        try {
                            ResponseResult responseResult = GsonUtil.GsonToBean(responseStr,ResponseResult.class);
                            if("00".equals(responseResult.getStatus())){
                                // On success the loading dialog is shown again with the success
                                // text. After 500 ms it is dismissed, and the entered number is
                                // returned as RESULT_OK before the activity finishes.
                                showLoading("注册成功",RegisterActivity.this);
                                tvConfirm.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        Intent intent = new Intent();
                                        intent.putExtra("mobilenumber",mobilenumber);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }
                                },500);
                            }else{
                                showToast(responseResult.getMsg());
                                dismissLoading();
                            }
                        } catch (Exception e) {
                            dismissLoading();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so it stops updating the button once the activity is
        // destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    /**
     * Public and taking a View, so it can serve as a click handler. It behaves the same as
     * pressing back.
     */
    public void back(View view) {
        onBackPressed();
    }
}
