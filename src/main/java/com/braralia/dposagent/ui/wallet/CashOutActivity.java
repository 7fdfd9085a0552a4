/*
 * Runs the withdrawal screen for one wallet, whose id arrives as the "walletId" intent extra. On
 * create it loads the wallet's balance, limits and bank card from GetWalletDetailInfo, and every
 * onResume refreshes the stored login data through GetOrgStatus. Confirming a withdrawal takes a
 * fixed chain of requests and dialogs: WithdrawPreview, then the preview dialog, then the
 * pay-password dialog, then JundgeTradePwd, then NewConfirmWithdraw. Each step starts only from
 * the previous step's "00" status. Results and errors go to one shared confirm dialog, and
 * confirming it posts a MineEvent and reloads the wallet page.
 */
package com.braralia.dposagent.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.dialog.PayPassWordDailog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.PreviewResponse;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.WithDrawPageResponse;
import com.braralia.dposagent.response.events.MineEvent;
import com.braralia.dposagent.ui.account.AddInfoActivity2;
import com.braralia.dposagent.ui.safe.SetPayPasswordActivity;
import com.braralia.dposagent.utils.CashierInputFilter;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class CashOutActivity extends BaseActivity implements Serializable {


    @Inject(R.id.tvCashAmount)
    TextView tvCashAmount;
    @Inject(R.id.tvCashOutMoney)
    EditText tvCashOutMoney;
    @Inject(R.id.tvCashOutAll)
    TextView tvCashOutAll;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.tvDetail)
    TextView tvDetail;
    @Inject(R.id.tvHint)
    TextView tvHint;
    /**
     * Holds the last parsed GetWalletDetailInfo response, even when its status is not "00". It
     * stays null until the first reply arrives, and the cash-out-all button reads it.
     */
    WithDrawPageResponse withDrawPageResponse;

    private TipDialog tipDialog;
    private TipDialog tipCompleteDialog;
    private PayPassWordDailog passWordDailog;
    private CommonConfirmDialog commonConfirmDialog;
    private TipDialog previewDialog;

    @Inject(R.id.tvBankName)
    TextView tvBankName;

    @Inject(R.id.tvCardNum)
    TextView tvCardNum;

    /**
     * Read from the intent in onGetIntent. It is sent both when loading the wallet page and when
     * submitting the withdrawal.
     */
    private String walletId;

    /**
     * Applied to the amount field in afterOnCreate, so typed text passes through
     * CashierInputFilter before it reaches the field.
     */
    InputFilter[] filters = {new CashierInputFilter()};


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // With a null intent, walletId stays null and is sent as is to GetWalletDetailInfo.
        if (intent != null){
            walletId=intent.getStringExtra("walletId");
        }
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_cash_out);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tvCashOutMoney.setFilters(filters);
        // Runs once per creation. Later reloads come only from confirming the shared dialog in
        // showCommonDialog.
        getWithdrawPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after AddInfoActivity2 or
        // SetPayPasswordActivity. The iscompleteaptitude and havepaypwd checks then read fresh
        // login data.
        getOrgStatus();
    }

    @Override
    protected void onSetListener() {
        tvCashOutAll.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        tvCashOutMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limits hint shows only while the amount field is empty, so it never overlaps
                // typed text.
                if (!TextUtils.isEmpty(s.toString())) {
                    tvHint.setVisibility(View.GONE);
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // When isFastClick returns false, the click is dropped before any branch runs.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tvCashOutAll) {
            // If the wallet page has not loaded yet, withDrawPageResponse is null. The resulting
            // exception is caught and printed, and the click does nothing.
            try {
                // Compares the balance text exactly with "0.00". A balance of "0" or "0.0" would
                // not match and would be copied into the field.
                if(!"0.00".equals(withDrawPageResponse.getData().getBalance())){
                    tvHint.setVisibility(View.GONE);
                    tvCashOutMoney.setText(withDrawPageResponse.getData().getBalance());
                    // Moves the cursor to the end of the inserted balance, e.g. position 6 for
                    // "100.50".
                    tvCashOutMoney.setSelection(withDrawPageResponse.getData().getBalance().length());
                }else {
                    if (CommonUtil.isEmpty(tvCashOutMoney.getText().toString())){
                        tvHint.setVisibility(View.VISIBLE);
                    }
                    showToast("可提现余额不足");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tvConfirm) {
            String money=tvCashOutMoney.getText().toString().trim();
            if (CommonUtil.isEmpty(money)){
                showToast("请输入提现金额");
                return;
            }
            // Accounts whose stored iscompleteaptitude is not "1" are sent to the complete-info
            // dialog instead of the preview request.
            if (!"1".equals(SPHelper.getLoginData().getData().getIscompleteaptitude())){
                showCompleteInfoDailog();
                return;
            }
            // The amount is parsed as a float and cast to int, which drops the fraction. For
            // example, "123.45" becomes 123.45f and then "123", and that whole-number string is
            // used for both the preview and the final withdrawal.
            getMemberWithdrawPreview(""+(int)Float.parseFloat(money));

        } else if (v.getId() == R.id.tvDetail) {
            startActivity(new Intent(this,CashOutListActivity.class));
        }
    }

    /**
     * Reuses one TipDialog and resets its texts and listener on each call. Confirming it opens
     * AddInfoActivity2, and when the user returns, onResume refreshes the flag that decides
     * whether this dialog appears.
     */
    public void showCompleteInfoDailog(){
        if (tipCompleteDialog == null) {
            tipCompleteDialog = new TipDialog(this);
        }
        tipCompleteDialog.setCancle("取消");
        tipCompleteDialog.setConfirm("去补充");
        tipCompleteDialog.setContent("需要补充资料后才能提现");
        tipCompleteDialog.setContentGratity(Gravity.CENTER);
        tipCompleteDialog.setListener(new TipDialog.Listener() {

            @Override
            public void onConfirm() {
                super.onConfirm();
                tipCompleteDialog.dismiss();
                Intent intent = new Intent(CashOutActivity.this, AddInfoActivity2.class);
                mThis.startActivity(intent);
            }

        });
        tipCompleteDialog.show();
    }

    
    /**
     * Posts the stored orgid to GetOrgStatus behind a loading indicator. Only a successful parse
     * with status "00" changes anything; a network exception just hides the indicator.
     */
    public void getOrgStatus() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        showLoading("加载中",this);
        HttpUtils.getInstance().method("GetOrgStatus")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        CashOutActivity.this.dismissLoading();
                        try {
                            // A "00" GetOrgStatus response replaces the stored login data. Any
                            // other status, or a parse failure, keeps the previous data.
                            LoginResponse result = GsonUtil.GsonToBean(string, LoginResponse.class);
                            if ("00".equals(result.getStatus())) {
                                SPHelper.setLoginData(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        CashOutActivity.this.dismissLoading();
                    }
                });
    }

    /**
     * Fetches the wallet page and fills the available-balance label, the hint "single minimum X
     * yuan, maximum Y yuan" and the bank rows. A non-"00" status or a network failure shows the
     * shared dialog instead, and confirming that dialog calls this method again, so the user can
     * retry.
     */
    private void getWithdrawPage() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("walletid", walletId);
        showLoading("加载中",this);
        HttpUtils.getInstance().method("GetWalletDetailInfo")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        CashOutActivity.this.dismissLoading();
                        try {
                            withDrawPageResponse = GsonUtil.GsonToBean(string, WithDrawPageResponse.class);
                            if (("00").equals(withDrawPageResponse.getStatus())) {
                                tvCashAmount.setText(withDrawPageResponse.getData().getAvailablebalance() + "元");
                                tvHint.setText("单笔最低" + withDrawPageResponse.getData().getMinmoney() + "元，最高" + withDrawPageResponse.getData().getMaxmoney() + "元");
                                setDebitData(withDrawPageResponse.getData().getBankname(), withDrawPageResponse.getData().getBankcardnumber());
                            } else {
                                CashOutActivity.this.showCommonDialog(withDrawPageResponse.getMsg(), CashOutActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        CashOutActivity.this.dismissLoading();
                        CashOutActivity.this.showCommonDialog("获取信息失败，请重试", CashOutActivity.this);
                    }
                });
    }

    /**
     * Shows the card number as formatted by CommonUtil.getCardString, not the raw value from the
     * response.
     */
    private void setDebitData(String bankname, String bankcardnumber) {
        tvBankName.setText(bankname);
        tvCardNum.setText(CommonUtil.getCardString(bankcardnumber));
    }

    /**
     * Overrides the base dialog so that confirming always posts a MineEvent and reloads the wallet
     * page. Wallet-load errors, withdrawal results and network errors all pass through here. The
     * work runs inside runOnUiThread, so it may be called from any thread. One dialog instance is
     * reused, with its content and listener replaced on each call.
     */
    @Override
    public void showCommonDialog(String content, Activity activity) {
        if (null == activity) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null == commonConfirmDialog) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            EventBus.getDefault().post(new MineEvent());
                            getWithdrawPage();
                        }
                    });
                    commonConfirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server to preview a withdrawal of the whole-number amount for the stored orgid. On
     * "00" the server's popstring is shown in the preview dialog, and the same amount string is
     * passed along. Any other status shows the server message as a toast. A network exception only
     * hides the loading indicator.
     */
    private void getMemberWithdrawPreview(String withdrawmoney) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        param.add("money", withdrawmoney);
        showLoading("加载中",this);
        HttpUtils.getInstance().method("WithdrawPreview")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        CashOutActivity.this.dismissLoading();
                        try {
                            PreviewResponse previewResponse = GsonUtil.GsonToBean(string,PreviewResponse.class);
                            if (("00").equals(previewResponse.getStatus())) {
                                showPreviewDialog(previewResponse.getData().getPopstring(),withdrawmoney);
                            } else {
                                CashOutActivity.this.showToast(previewResponse.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        CashOutActivity.this.dismissLoading();
                    }
                });
    }

    /**
     * The listener is replaced on every call, so confirming always uses the amount from the latest
     * preview. The next step depends on the stored havepaypwd flag: "1" asks for the pay password,
     * and any other value prompts the user to set one.
     */
    private void showPreviewDialog(String str,String money) {
        if (previewDialog == null) {
            previewDialog = new TipDialog(this);
        }
        previewDialog.setContent(str);
        previewDialog.setContentGratity(Gravity.CENTER);
        previewDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                previewDialog.dismiss();
                if ("1".equals(SPHelper.getLoginData().getData().getHavepaypwd())){
                    showPassWordDialog(money);
                }else {
                    showTipDialog();
                }
            }
        });
        previewDialog.show();
    }

    /**
     * The password is cleared before verification, so a wrong entry leaves the still-open dialog
     * empty for the next try.
     */
    private void showPassWordDialog(String money) {
        if (passWordDailog == null) {
            passWordDailog = new PayPassWordDailog(this);
        }

        passWordDailog.setListener(new PayPassWordDailog.Listener() {
            @Override
            public void onConfirm(String psw) {
                super.onConfirm(psw);
                passWordDailog.clearPsw();
                JundgeTradePwd(psw,money);
            }
        });

        passWordDailog.show();
        // Called after show(), presumably so that the dialog's views exist before the amount row
        // is hidden.
        passWordDailog.setPayMoneyViewGone();
    }

    /**
     * Sends the entered password with the stored orgid. Only a "00" status closes the password
     * dialog and submits the withdrawal with the amount carried from the preview. Any other status
     * leaves the dialog open and shows a "wrong password, please re-enter" toast.
     */
    private void JundgeTradePwd(String psw,String money) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        param.add("password", psw);
        showLoading("处理中",this);
        HttpUtils.getInstance().method("JundgeTradePwd")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        CashOutActivity.this.dismissLoading();
                        ResponseResult result = GsonUtil.GsonToBean(string, ResponseResult.class);
                        if ("00".equals(result.getStatus())) {
                            CashOutActivity.this.passWordDailog.dismiss();
                            onCashOut(money);
                        } else {
                            Toast.makeText(CashOutActivity.this, "密码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        CashOutActivity.this.dismissLoading();
                    }
                });
    }

    /**
     * Shown when the account has no pay password. Confirming it opens SetPayPasswordActivity, and
     * onResume then refreshes havepaypwd on return.
     */
    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setContent("为保证交易安全，请设置交易密码");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                Intent intent = new Intent(CashOutActivity.this, SetPayPasswordActivity.class);
                CashOutActivity.this.startActivity(intent);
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
     * Submits the withdrawal with the stored orgid, the whole-number amount and the walletId from
     * the intent.
     */
    private void onCashOut(String money) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        param.add("money", money);
        param.add("walletid",walletId);
        showLoading("正在提现中", this);
        HttpUtils.getInstance().method("NewConfirmWithdraw")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        try {
                            // The reply is handled 500 ms later on the main thread through the
                            // view's handler, and the loading indicator stays up until then.
                            tvCashOutAll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CashOutActivity.this.dismissLoading();
                                    try {
                                        ResponseResult withDrawResponse = GsonUtil.GsonToBean(string, ResponseResult.class);
                                        // Only a "00" result clears the amount field. The server
                                        // message is shown in every case, and confirming it
                                        // reloads the wallet balance.
                                        if (("00").equals(withDrawResponse.getStatus())) {
                                            tvCashOutMoney.setText(null);
                                        }
                                        showCommonDialog(withDrawResponse.getMsg(), CashOutActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        } catch (Exception e) {
                            CashOutActivity.this.dismissLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        CashOutActivity.this.dismissLoading();
                        // Confirming this dialog reloads the wallet, so the balance shows whether
                        // the withdrawal went through before trying again.
                        CashOutActivity.this.showCommonDialog("网络异常，请重试", CashOutActivity.this);
                    }
                });
    }

}
