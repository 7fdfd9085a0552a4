/*
 * Lets the user change their password by entering the old password and the new one twice. Three
 * empty checks and a match check run, in order, before any request is sent. isQzAction decides
 * which stored login supplies the BodyID and whether ChangePwd is posted to an explicit base
 * address or through the default HttpUtils endpoint. On status "00", both branches clear all
 * stored data and show a success dialog. After two delays of 500 ms, they restart at the login
 * screen in a new task.
 */
package com.braralia.dposagent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

public class ChangePassWordActivity extends BaseActivity {

    @Inject(R.id.currentPw)
    EditText etCurrentPw;
    @Inject(R.id.newPw)
    EditText etNewPw;
    @Inject(R.id.newPwRep)
    EditText etNewPwRep;

    @Inject(R.id.commitBtn)
    TextView commitBtn;

    /**
     * These hold the values read at the last submit; they are refreshed from the EditTexts at the
     * start of ChangePwd.
     */
    String currentPw = "";
    String newPw = "";
    String newPwRep = "";
    String orgid = "";

    /**
     * Set from the isQzAction intent extra, false when absent. It decides both the source of orgid
     * and which endpoint receives the request.
     */
    private boolean isQzAction = false;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        isQzAction = intent.getBooleanExtra("isQzAction", false);
    }

    @Override
    protected void onSetListener() {
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_change_psw);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (isQzAction) {
            // The QZ login stores the id as BodyID and the standard login as orgid. The chosen
            // login must already be stored, or this lookup cannot return an id.
            orgid = SPHelper.getQZLoginData().getData().getBodyID();
        } else {
            orgid = SPHelper.getLoginData().getData().getOrgid();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The click is dropped whenever QuickClickUtil.isFastClick() returns false, so repeated
        // taps do not send several requests.
        if (!QuickClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.commitBtn:
                ChangePwd();
                break;
        }
    }

    private void ChangePwd() {
        currentPw = etCurrentPw.getText().toString();
        newPw = etNewPw.getText().toString();
        newPwRep = etNewPwRep.getText().toString();
        // Checks stop at the first failure with a single toast: old password, new password,
        // repeat, then a match check. The server sees only input that passed all four.
        if (CommonUtil.isEmpty(currentPw)) {
            showToast("请输入原始密码");
            return;
        }
        if (CommonUtil.isEmpty(newPw)) {
            showToast("请输入新密码");
            return;
        }
        if (CommonUtil.isEmpty(newPwRep)) {
            showToast("请再次输入新密码");
            return;
        }

        if (!newPw.equals(newPwRep)) {
            showToast("新密码输入不一致");
            return;
        }

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", orgid);
        requestParam.add("Oldpwd", currentPw);
        // Newpwd takes the repeated entry, which equals newPw once the match check above has
        // passed.
        requestParam.add("Newpwd", newPwRep);
        showLoading("修改中", this);
        if (isQzAction) {
            HttpUtils.getInstance()
                    .method("ChangePwd")
                    .params(requestParam)
                    .executePost("https://agent.example/Api/Comm.ashx?action=", new HttpUtils.HttpListener() {
                        @Override
                        public void onHttpSuccess(String result) {
                            super.onHttpSuccess(result);
                            dismissLoading();
                            try {
                                // The reply is parsed 500 ms after the loading dialog closes. A
                                // parse error inside the Runnable is printed and no message is
                                // shown.
                                commitBtn.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ResponseResult activiteDataResponse = GsonUtil.GsonToBean(result, ResponseResult.class);
                                            if ("00".equals(activiteDataResponse.getStatus())) {
                                                // All stored data is cleared before the jump to
                                                // login, so the old session cannot be reused after
                                                // the password change.
                                                SPHelper.clearAllData();
                                                showLoading("修改成功", ChangePassWordActivity.this);
                                                commitBtn.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        navigateLogin();
                                                    }
                                                }, 500);
                                            } else {
                                                showToast(activiteDataResponse.getMsg());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);
                            } catch (Exception e) {
                                // This catch covers only scheduling the Runnable; errors raised
                                // while parsing happen later and are caught inside run().
                                dismissLoading();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            dismissLoading();
                        }
                    });
        } else {
            // Same reply handling as the QZ branch; only the endpoint differs.
            HttpUtils.getInstance()
                    .method("ChangePwd")
                    .params(requestParam)
                    .executePost(new HttpUtils.HttpListener() {
                        @Override
                        public void onHttpSuccess(String result) {
                            super.onHttpSuccess(result);
                            dismissLoading();
                            try {
                                commitBtn.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ResponseResult activiteDataResponse = GsonUtil.GsonToBean(result, ResponseResult.class);
                                            if ("00".equals(activiteDataResponse.getStatus())) {
                                                SPHelper.clearAllData();
                                                showLoading("修改成功", ChangePassWordActivity.this);
                                                commitBtn.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        navigateLogin();
                                                    }
                                                }, 500);
                                            } else {
                                                showToast(activiteDataResponse.getMsg());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);
                            } catch (Exception e) {
                                dismissLoading();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            dismissLoading();
                        }
                    });
        }

    }


    private void navigateLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen cannot
        // reach screens of the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void back(View v) {
        onBackPressed();
    }
}
