/*
 * Registers a new account on behalf of the logged-in user. The user first requests an SMS code for
 * a mobile number through GetCheckCode; success starts a 60-second countdown on the code button.
 * Commit checks that the four input fields are filled, shows a loading view, and posts AddOrg with
 * the orgid from the stored login data. On a "00" status it shows the server message in a confirm
 * dialog. Confirming posts an AgentEvent and closes the screen. The countdown is cancelled in
 * onDestroy.
 */
package com.braralia.dposagent.ui.agent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.config.Constant;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.events.AgentEvent;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.CountDownTimerUtils;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class FacetofResgistActivity extends BaseActivity {
    @Inject(R.id.etNewMobile)
    ClearEditText etNewMobile;
    @Inject(R.id.etIdentifyCode)
    ClearEditText etIdentifyCode;
    @Inject(R.id.tvBtnGetIdentify)
    TextView tvBtnGetIdentify;
    /**
     * These fields hold trimmed copies of the inputs and are refreshed from the views on each
     * request.
     */
    String mobilenumber = "";
    String verifycode = "";
    @Inject(R.id.passwordEdt)
    EditText passwordEdt;
    @Inject(R.id.newPwRep)
    EditText newPwRep;
    @Inject(R.id.newShareCode)
    TextView newShareCode;
    @Inject(R.id.commitBtn)
    TextView commitBtn;
    String password = "";
    String invitecode = "";
    String passwordConfirm = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_facetoface_register);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Filled with a value that Constant.getMerPhone derives from the logged-in mobile number,
        // so stored login data must already exist.
        newShareCode.setText(Constant.getMerPhone(SPHelper.getLoginData().getData().getMobile()));
    }

    @Override
    protected void onSetListener() {
        tvBtnGetIdentify.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks are dropped whenever QuickClickUtil.isFastClick() returns false.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvBtnGetIdentify:
                getIdentifyCode();
                break;
            case R.id.commitBtn:
                register();
                break;
        }
    }

    private void getIdentifyCode() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        mobilenumber = etNewMobile.getText().toString().trim();
        // Only emptiness is checked here; the number's format is left to the server.
        if (TextUtils.isEmpty(mobilenumber)) {
            showToast("请输入手机号！");
            return;
        }
        requestParam.add("mobilenumber", mobilenumber);
        requestParam.add("useobject", "1");
        HttpUtils.getInstance().method("GetCheckCode")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        try {
                            ResponseResult responseResult = GsonUtil.GsonToBean(result, ResponseResult.class);
                            // "00" is the only status treated as success. Any other status shows a
                            // generic failure toast, and parse errors are printed and swallowed.
                            if ("00".equals(responseResult.getStatus())) {
                                deal();
                                showToast("获取成功");
                            } else {
                                showToast("获取失败，请重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * The countdown is built once on the code button and reused, so each successful request
     * restarts 60 seconds of 1-second ticks.
     */
    private void deal() {
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = new CountDownTimerUtils(tvBtnGetIdentify, 60000, 1000, R.color.main_color);
        }
        mCountDownTimerUtils.start();
    }

    /***
     * 注册
     */
    private void register() {
        mobilenumber = etNewMobile.getText().toString().trim();
        verifycode = etIdentifyCode.getText().toString().trim();
        password = passwordEdt.getText().toString().trim();
        invitecode = newShareCode.getText().toString().trim();
        passwordConfirm = newPwRep.getText().toString().trim();
        // Checks run in form order and stop at the first empty field, so only one toast appears.
        // The two passwords go to the server as password and secondpassword.
        if (CommonUtil.isEmpty(mobilenumber)) {
            showToast("请输入手机号");
            return;
        }
        if (CommonUtil.isEmpty(verifycode)) {
            showToast("请输入验证码");
            return;
        }
        if (CommonUtil.isEmpty(password)) {
            showToast("请设置6~12位为数字、字母密码");
            return;
        }
        if (CommonUtil.isEmpty(passwordConfirm)) {
            showToast("请输入密码，两次输入需保持一致");
            return;
        }
        // This loading view is closed on each path that follows: onException, a non-"00" status, a
        // parse failure, or after the success delay.
        showLoading("注册中", this);
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The logged-in user's orgid is sent as orgid with the new account's details.
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("mobilenumber", mobilenumber);
        requestParam.add("verifycode", verifycode);
        requestParam.add("password", password);
        requestParam.add("secondpassword", passwordConfirm);

        HttpUtils.getInstance().method("AddOrg")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {

                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        try {
                            // View.postDelayed handles the response 500 ms later on the UI thread.
                            commitBtn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ResponseResult responseResult = GsonUtil.GsonToBean(result, ResponseResult.class);
                                        if ("00".equals(responseResult.getStatus())) {
                                            // On success the loading text changes, and after
                                            // another 500 ms the dialog opens, at least 1000 ms
                                            // after the response arrives.
                                            showLoading("注册成功", FacetofResgistActivity.this);
                                            commitBtn.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissLoading();
                                                    showCommonDialog(responseResult.getMsg(), FacetofResgistActivity.this);
                                                }
                                            }, 500);
                                        } else {
                                            dismissLoading();
                                            // On failure the server's own message is shown.
                                            showToast(responseResult.getMsg());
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

    private CommonConfirmDialog commonConfirmDialog;

    @Override
    public void showCommonDialog(final String content, final Activity activity) {
        if (activity == null) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (commonConfirmDialog == null) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            //通知列表刷新
                            EventBus.getDefault().post(new AgentEvent());
                            finish();
                        }
                    });
                    commonConfirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating the button after the activity is gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    /**
     * It takes a View so it fits a click-handler signature, and it behaves like the system back
     * key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
