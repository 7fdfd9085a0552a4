/*
 * Signs a user in with a phone number and password. It tries one login endpoint first, and falls
 * back to a second one when the first request throws or answers with a status other than "00"; it
 * then stores the response and navigates. A QZ success opens QZHomeTabActivity. A regular success
 * opens HomeTabActivity, or an H5 web page when isgotoh5 is "1". Views are bound through @Inject
 * fields. orgcode and orgpwd are re-read from the inputs before each request and reused when
 * saving. Rooted devices are refused at confirm.
 */
package com.braralia.dposagent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.qz.QZLoginResponse;
import com.braralia.dposagent.ui.account.ForgetPassWordActivity;
import com.braralia.dposagent.ui.account.RegisterActivity;
import com.braralia.dposagent.ui.customwebview.H5WebviewActivity;
import com.braralia.dposagent.utils.CheckSysUtils;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.DeviceUtils;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;

public class LoginActivity extends BaseActivity {


    @Inject(R.id.etOrgcode)
    EditText etOrgcode;
    @Inject(R.id.etOrgpwd)
    EditText etOrgpwd;
    @Inject(R.id.ivShowHidePsw)
    ImageView ivShowHidePsw;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.ivSwitchHM)
    ImageView ivSwitchHM;
    @Inject(R.id.tvRegist)
    TextView tvRegist;
    @Inject(R.id.tvPassWord)
    TextView tvPassWord;

    /**
     * True while the password is shown as plain text; each text change resets it to false.
     */
    private boolean isShowHide = false;

    private String orgcode = "";
    private String orgpwd = "";
    /**
     * Set from the "account" extra in onGetIntent; when non-empty it overrides the stored orgid in
     * the account field.
     */
    private String account;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onSetListener() {
        tvConfirm.setOnClickListener(this);
        tvPassWord.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        etOrgpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-binds the toggle's listener so that it captures the current trimmed
                // text for placing the cursor.
                final String stemp = s.toString().trim();
                if (!TextUtils.isEmpty(stemp)) {
                    ivShowHidePsw.setVisibility(View.VISIBLE);
                    ivShowHidePsw.setImageResource(R.mipmap.icon_hide_psw);
                    isShowHide = false;
                    ivShowHidePsw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isShowHide) {
                                etOrgpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                ivShowHidePsw.setImageResource(R.mipmap.icon_show_psw);
                                isShowHide = true;
                            } else {
                                isShowHide = false;
                                etOrgpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                                ivShowHidePsw.setImageResource(R.mipmap.icon_hide_psw);
                            }
                            // Puts the cursor after the trimmed text captured at the last edit.
                            // For example, "ab " was captured as "ab", so the cursor lands at 2,
                            // before the trailing space.
                            etOrgpwd.setSelection(stemp.length());
                        }
                    });
                } else {
                    // Empty or whitespace-only input hides the toggle and drops its listener.
                    ivShowHidePsw.setVisibility(View.INVISIBLE);
                    ivShowHidePsw.setOnClickListener(null);
                }

            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        ivShowHidePsw.setVisibility(View.INVISIBLE);
        // The stored orgid is the default; a non-empty account extra takes precedence over it.
        etOrgcode.setText(SPHelper.getOrgid());
        if (!CommonUtil.isEmpty(account)) {
            etOrgcode.setText(account);
        }

        LoginResponse loginDatas = SPHelper.getLoginData();
        // A saved regular login flagged for H5 goes straight to the web page, which finishes this
        // activity unless the stored address is empty.
        if (loginDatas != null) {
            if ("1".equals(loginDatas.getData().getIsgotoh5())) {//登录成功，跳转H5页面
                H5Login(loginDatas);
            }
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        if (intent != null) {
            account = intent.getStringExtra("account");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are handled only when QuickClickUtil.isFastClick returns true; otherwise they are
        // dropped.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tvConfirm) {
            // The root check guards only the confirm button; the forgot-password and register
            // buttons still work.
            boolean isRoot = CheckSysUtils.isRoot();
            if (isRoot) {
                showCommonDialog("检测到当前是root设备登录，为了您的账号信息安全，请使用其他设备", this);
                return;
            }
            onLoginQZ();
        } else if (v.getId() == R.id.tvPassWord) {
            Intent intent = new Intent(LoginActivity.this, ForgetPassWordActivity.class);
            // Request codes 100 and 200 are matched in onActivityResult.
            startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.tvRegist) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data counts. Both screens return the number in the "mobilenumber"
        // extra, which fills the account field and moves focus to the password field.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                this.orgcode = data.getStringExtra("mobilenumber");
                etOrgcode.setText(orgcode);
                etOrgpwd.requestFocus();
            } else if (requestCode == 200) {
                this.orgcode = data.getStringExtra("mobilenumber");
                etOrgcode.setText(orgcode);
                etOrgpwd.requestFocus();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The password is cleared on every resume, including after returning from the
        // forgot-password or register screens. Because onActivityResult runs first, a returned
        // number already decides where focus goes.
        etOrgpwd.setText(null);
        if(!CommonUtil.isEmpty(etOrgcode.getText().toString().trim())){
            etOrgpwd.requestFocus();
        }else{
            etOrgcode.requestFocus();
        }
    }

    private void navigateLogin() {
        Intent intent = new Intent(this, HomeTabActivity.class);
        startActivity(intent);
        finish();
    }

    private void navigateQZLogin() {
        Intent intent = new Intent(this, QZHomeTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * First login attempt: sends the account, password, device ID, device type "1" and a model
     * plus system version string to the DoLogin action.
     */
    private void onLoginQZ() {
        this.orgcode = etOrgcode.getText().toString().trim();
        this.orgpwd = etOrgpwd.getText().toString().trim();
        String LoginDeviceID = DeviceUtils.getUniqueId(this);
        if (CommonUtil.isEmpty(orgcode)) {
            showToast("请输入手机号");
            return;
        }
        if (CommonUtil.isEmpty(orgpwd)) {
            showToast("请输入密码");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("Account", orgcode);
        params.add("Password", orgpwd);
        params.add("LoginDeviceID", LoginDeviceID);

        // If reading system info throws, the error is logged and the request still goes out,
        // keeping whichever device fields were added before the failure.
        try{
            params.add("DeviceType","1");
            params.add("DeviceSysInfo","型号-"+ SysUtil.getSystemModel()+"android-"+ SysUtil.getSystemVersion());
        }catch (Exception e){
            e.printStackTrace();
        }
        showLoading("登录中", this);
        HttpUtils.getInstance().method("DoLogin")
                .params(params).executePost("https://agent.server.example/Api/Comm.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                onLogin();
            }

            @Override
            public void onHttpSuccess(final String json) {
                super.onHttpSuccess(json);
                try {
                    // Parsing runs 500 ms later on the UI thread via the button's postDelayed. A
                    // status other than "00" also falls back to onLogin, while a parse exception
                    // only dismisses the loading dialog.
                    tvConfirm.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                QZLoginResponse response = GsonUtil.GsonToBean(json, QZLoginResponse.class);
                                if ("00".equals(response.getStatus())) {
                                    saveUserDataQZ(response, orgcode);
                                }else{
                                    onLogin();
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
     * Fallback login: posts mobile and orgpwd to the Login action through the executePost overload
     * that takes no URL. A status other than "00" shows the server's message.
     */
    private void onLogin() {
        this.orgcode = etOrgcode.getText().toString().trim();
        this.orgpwd = etOrgpwd.getText().toString().trim();
        if (CommonUtil.isEmpty(orgcode)) {
            showToast("请输入手机号");
            return;
        }
        if (CommonUtil.isEmpty(orgpwd)) {
            showToast("请输入密码");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("mobile", orgcode);
        params.add("orgpwd", orgpwd);
        showLoading("登录中", this);
        HttpUtils.getInstance().method("Login").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(final String json) {
                super.onHttpSuccess(json);
                try {
                    tvConfirm.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoginResponse response = GsonUtil.GsonToBean(json, LoginResponse.class);
                                if ("00".equals(response.getStatus())) {
                                    saveUserData(response, orgcode);
                                } else {
                                    dismissLoading();
                                    showToast(response.getMsg());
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
     * Stores the QZ response, account, password and a quit-confirm value of "0", then opens
     * QZHomeTabActivity after 500 ms. On the next start, LauncherActivity reads the stored QZ data
     * and skips the login screen.
     */
    private void saveUserDataQZ(QZLoginResponse response, String orgid) {
        if (response.getData() == null) {
            showToast("登录失败！");
            return;
        }
        SPHelper.setQZLoginData(response);
        SPHelper.setOrgid(orgid);
        SPHelper.setLoginPsw(orgpwd);
        SPHelper.setQuitConfirm("0");

        showLoading("登录成功", this);
        tvConfirm.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                navigateQZLogin();
            }
        }, 500);
    }

    /**
     * Stores the regular response the same way, which lets LauncherActivity route the next start.
     * When isgotoh5 is "1" the web page opens immediately; otherwise HomeTabActivity opens after
     * 500 ms.
     */
    private void saveUserData(LoginResponse response, String orgid) {
        if (response.getData() == null) {
            showToast("登录失败！");
            return;
        }
        SPHelper.setLoginData(response);
        SPHelper.setOrgid(orgid);
        SPHelper.setLoginPsw(orgpwd);
        SPHelper.setQuitConfirm("0");
        showLoading("登录成功", this);
        if ("1".equals(response.getData().getIsgotoh5())) {
            H5Login(response);
        } else {
            tvConfirm.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    navigateLogin();
                }
            }, 500);
        }
    }

    /**
     * Passes h5address to H5WebviewActivity under the "urlKey" extra and finishes this activity.
     * An empty address shows a failure toast and leaves the user here.
     */
    private void H5Login(LoginResponse response) {
        String urls = response.getData().getH5address();
        if (CommonUtil.isEmpty(urls)) {
            showToast("登录失败！");
            return;
        }
        Intent intent = new Intent(LoginActivity.this,
                H5WebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", urls);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        dismissLoading();
    }

}
