/*
 * Shows the logged-in organisation's two settlement cards and allows either one to be changed only
 * after the trade password is checked. Each onResume fetches both cards by orgid from
 * GetSettleCardInfo and fills the two name and number pairs. Tapping a change row opens the
 * password dialog if the login data marks a password as set; otherwise it opens a tip dialog that
 * leads to setting one. When JundgeTradePwd accepts the password, AddDebitCardActivity opens with
 * the extra "setttype" set to "1" or "2" for the chosen card. A failed card fetch shows a confirm
 * dialog, and confirming it closes this screen.
 */
package com.braralia.dposagent.ui.settle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.dialog.PayPassWordDailog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.SettleCardResponse;
import com.braralia.dposagent.ui.safe.SetPayPasswordActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

/**
 * 结算卡界面
 */
public class SettleCardDataActivity extends BaseActivity {

    @Inject(R.id.tvBankname) TextView tvBankname;
    @Inject(R.id.tvBankcardnumber) TextView tvBankcardnumber;
    @Inject(R.id.tvBankname2) TextView tvBankname2;
    @Inject(R.id.tvBankcardnumber2) TextView tvBankcardnumber2;
    @Inject(R.id.llSettCard1) LinearLayout llSettCard1;
    @Inject(R.id.llSettCard2) LinearLayout llSettCard2;

    /**
     * Rows that start the change flow for card 1 and card 2; each passes its own type string to
     * showPassWordDialog.
     */
    @Inject(R.id.llChangeSettleCard) LinearLayout llChangeSettleCard;
    @Inject(R.id.llChangeSettleCard2) LinearLayout llChangeSettleCard2;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_settle_card);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * The fetch runs on every resume, not once in afterOnCreate, so coming back from
     * AddDebitCardActivity or SetPayPasswordActivity shows the current card data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSettleCardData();
    }

    @Override
    protected void onSetListener() {
        llChangeSettleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "1" counts as having a trade password. Any other value,
                // including null, leads to the tip for setting one.
                if("1".equals(SPHelper.getLoginData().getData().getHavepaypwd())){
                    showPassWordDialog("1");
                }else{
                    showTipDialog();
                }
            }
        });
        llChangeSettleCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(SPHelper.getLoginData().getData().getHavepaypwd())){
                    showPassWordDialog("2");
                }else{
                    showTipDialog();
                }
            }
        });
    }

    /**
     * Both dialogs are created on first use and then reused for every later tap.
     */
    private PayPassWordDailog passWordDailog;
    private TipDialog tipDialog;
    /**
     * The listener is replaced on each call so that the confirm callback carries the type of the
     * row tapped most recently, even though the dialog instance is shared.
     */
    private void showPassWordDialog(final String type){
        if(passWordDailog==null){
            passWordDailog = new PayPassWordDailog(this);
        }
        passWordDailog.setListener(new PayPassWordDailog.Listener(){
            @Override
            public void onConfirm(String pswView) {
                super.onConfirm(pswView);
                // The entered digits are cleared before the check, so a retry after a wrong
                // password starts empty. This code dismisses the dialog only when the server
                // accepts the password.
                passWordDailog.clearPsw();
                JundgeTradePwd(pswView,type);
            }
        });
        passWordDailog.show();
        passWordDailog.setPayMoneyViewGone();
    }

    /**
     * Posts orgid and the entered password; status "00" means the password is accepted. The type,
     * "1" or "2", goes unchanged into the "setttype" extra for AddDebitCardActivity.
     */
    private void JundgeTradePwd(final String pswView, final String type) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        requestParam.add("password", pswView);
        showLoading("处理中",this);
        HttpUtils.getInstance().method("JundgeTradePwd")
                .params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String resultString) {
                super.onHttpSuccess(resultString);
                dismissLoading();
                ResponseResult responseResult = GsonUtil.GsonToBean(resultString,
                        ResponseResult.class);
                if("00".equals(responseResult.getStatus())){
                    passWordDailog.dismiss();
                    //校验成功，跳转到信息修改页面
                    Intent intent = new Intent(SettleCardDataActivity.this,AddDebitCardActivity.class);
                    intent.putExtra("setttype",type);
                    startActivity(intent);
                }else{
                    Toast.makeText(SettleCardDataActivity.this, "密码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
                }
            }

            // On a network failure only the loading indicator is removed. The password dialog
            // stays as it was.
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }
        });
    }

    /**
     * Confirming dismisses the tip and opens SetPayPasswordActivity; dismissing it only closes it.
     * The content and listener are set again on every call.
     */
    private void showTipDialog() {
        if(tipDialog==null){
            tipDialog = new TipDialog(this);
        }
        tipDialog.setContent("为保证交易安全，请设置交易密码");
        tipDialog.setListener(new TipDialog.Listener(){
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();

                Intent intent = new Intent(SettleCardDataActivity.this,SetPayPasswordActivity.class);
                startActivity(intent);

            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * One request returns both cards. bankname and bankcardnumber fill the first pair, and
     * secondbankname and secondbankcardnumber fill the second.
     */
    private void getSettleCardData() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        showLoading("加载中",this);
        HttpUtils.getInstance().method("GetSettleCardInfo")
                .params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String resultString) {
                super.onHttpSuccess(resultString);
                dismissLoading();
                // A parse failure or a missing data object is caught and printed, which leaves the
                // text already on screen in place.
                try{
                    SettleCardResponse response = GsonUtil.GsonToBean(resultString,
                            SettleCardResponse.class);
                    if("00".equals(response.getStatus())){

                        tvBankname.setText(response.getData().getBankname());
                        tvBankcardnumber.setText(response.getData().getBankcardnumber());

                        tvBankname2.setText(response.getData().getSecondbankname());
                        tvBankcardnumber2.setText(response.getData().getSecondbankcardnumber());
                    }else{
                        // A non-"00" status shows a dialog whose confirm button finishes this
                        // activity.
                        showCommonDialog("获取信息失败，请重试",SettleCardDataActivity.this);
                    }
                }catch(Exception e){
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


    private CommonConfirmDialog commonConfirmDialog;
    /**
     * Replaces the base dialog so that confirming also finishes this screen. The work is posted
     * with runOnUiThread so the dialog is built on the main thread whatever thread calls it. A
     * null activity returns without showing anything.
     */
    @Override
    public void showCommonDialog(final String content, final Activity activity){
        if(activity==null)return;
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try{
                    // A single dialog is reused, and its content and listener are set again on
                    // each call.
                    if(commonConfirmDialog==null){
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener(){
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            finish();
                        }
                    });
                    commonConfirmDialog.show();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Acts the same as the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
