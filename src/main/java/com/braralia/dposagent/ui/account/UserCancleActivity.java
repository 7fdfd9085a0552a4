/*
 * Account cancellation screen. The confirm row opens a password dialog, and only when the trimmed
 * entry matches the stored login password does it post UserCancel, sending the stored orgid as
 * memberid. A "00" status shows the server message, clears stored data and restarts at the login
 * screen in a new task. Any other outcome leaves the user here with a toast.
 */
package com.braralia.dposagent.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CancleUserDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

/**
 * describe: 注销账户
 */

public class UserCancleActivity extends BaseActivity {

    @Inject(R.id.llConfirmCancleUser)
    RelativeLayout llConfirmCancleUser;
    /**
     * Created lazily on first use and kept for later shows.
     */
    private CancleUserDialog cancleUserDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_user_cancle);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.llConfirmCancleUser:
                showCancleUserDialog();
                break;
        }
    }


    @Override
    protected void onSetListener() {
        llConfirmCancleUser.setOnClickListener(this);
    }

    private void showCancleUserDialog(){
        if (cancleUserDialog == null)
            cancleUserDialog = new CancleUserDialog(this);
        // The listener is replaced on every show, so only the newest callback handles confirm.
        cancleUserDialog.setListener(new CancleUserDialog.Listener() {
          @Override
            public void onConfirm(String pwd) {
                super.onConfirm(pwd);
                // The dialog is cancelled before the password is checked, so after a wrong entry
                // the user must open it again.
                cancleUserDialog.cancel();
                // The entry is trimmed before comparison, so " abc " is checked as "abc".
                if (SPHelper.isLoginPsw(pwd.trim())){
                    cancleUser();
                }else {
                    showToast("登录密码输入错误");
                }
            }
        });
        cancleUserDialog.show();
    }

    private void cancleUser(){
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // The memberid parameter is filled from the orgid field of the saved login data.
        params.add("memberid", SPHelper.getLoginData().getData().getOrgid());

        showLoading("请稍后",this);
        // This call passes its own base address to executePost, while the Quit call uses the
        // default one.
        HttpUtils.getInstance().method("UserCancel").params(params).executePost("https://api.payment-agent.example/api/member.ashx?action=",new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(final String data) {
                super.onHttpSuccess(data);
                dismissLoading();
                ResponseResult result = null;
                try {
                    result = GsonUtil.GsonToBean(data,ResponseResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure or a null result is treated as a failed cancellation.
                if (result == null) {
                    showToast("注销失败");
                    return;
                }
                if ("00".equals(result.getStatus())){
                    showToast(result.getMsg());
                    SPHelper.clearAllData();
                    navigateLogin();
                }else
                    showToast("注销失败："+result.getMsg());
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                // Shows the throwable's message in the toast, unlike the logout failure path,
                // which shows nothing.
                showToast("异常信息："+throwable.getMessage());
            }
        });

    }

    /**
     * 导航登录
     */
    private void navigateLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        // Clears the whole task, so none of the account screens remain below the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void back(View v){
        onBackPressed();
    }

}
