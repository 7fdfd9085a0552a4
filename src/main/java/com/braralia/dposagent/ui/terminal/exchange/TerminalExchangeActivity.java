/*
 * Lets the user ask for a merchant's terminal to be replaced by a new one. The form takes the
 * merchant phone number, the old and new terminal SNs, and a reason, and it links to the record
 * list. On start it fetches a statement of type 1 and shows it in tvNote if it is not empty.
 * Either scan icon stores in currentType which SN field to fill, then asks the dispatcher to check
 * the camera permission before opening the scanner with request code 100; onActivityResult writes
 * the returned text into that field. Confirm validates the four fields and posts them to
 * TerminalReplace.
 */
package com.braralia.dposagent.ui.terminal.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.StateMementResponse;
import com.braralia.dposagent.scaner.ScanActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.ClearEditText;

import me.codeboy.android.aligntextview.AlignTextView;

public class TerminalExchangeActivity extends BaseActivity {

    @Inject(R.id.etMerchantNum)
    ClearEditText etMerchantNum;
    @Inject(R.id.etOldTerminalSN)
    ClearEditText etOldTerminalSN;
    @Inject(R.id.etNewTerminalSN)
    ClearEditText etNewTerminalSN;
    @Inject(R.id.etExchangeReason)
    EditText etExchangeReason;
    @Inject(R.id.ivScanerOld)
    ImageView ivScanerOld;
    @Inject(R.id.ivScanerNew)
    ImageView ivScanerNew;
    @Inject(R.id.tvExchangeRecode)
    TextView tvExchangeRecode;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.tvNote)
    AlignTextView tvNote;

    /**
     * Marker values for currentType, which stays 0 until a scan icon is tapped, so a scan result
     * arriving before then fills neither field.
     */
    private int typeOld = 1;
    private int typeNew = 2;
    private int currentType;
    /**
     * Created on first success and reused on later calls.
     */
    private CommonConfirmDialog commonConfirmDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_exchange);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getStatement();
    }

    @Override
    protected void onSetListener() {
        ivScanerOld.setOnClickListener(this);
        ivScanerNew.setOnClickListener(this);
        tvExchangeRecode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A click is ignored before dispatch whenever QuickClickUtil.isFastClick returns false.
        if (!QuickClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ivScanerOld:
                // The target field is recorded before the permission check, because the scan
                // result may arrive only after the permission prompt and the scan itself.
                currentType = typeOld;
                TerminalExchangeActivityPermissionsDispatcher.getCardDataWithPermissionCheck(this);
                break;
            case R.id.ivScanerNew:
                currentType = typeNew;
                TerminalExchangeActivityPermissionsDispatcher.getCardDataWithPermissionCheck(this);
                break;
            case R.id.tvExchangeRecode:
                startActivity(new Intent(this, ExchangeRecodeActivity.class));
                break;
            case R.id.tvConfirm:
                terminalReplace();
                break;
        }
    }

    private void terminalReplace() {
        // Fields are checked in order and only the first empty one is reported; the trimmed values
        // are what get sent.
        String merchantNum = etMerchantNum.getText().toString().trim();
        if (TextUtils.isEmpty(merchantNum)) {
            showToast("请输入商户手机号");
            return;
        }
        String oldTerminalSN = etOldTerminalSN.getText().toString().trim();
        if (TextUtils.isEmpty(oldTerminalSN)) {
            showToast("请输入老终端SN编号");
            return;
        }
        String newTerminalSN = etNewTerminalSN.getText().toString().trim();
        if (TextUtils.isEmpty(newTerminalSN)) {
            showToast("请输入新终端SN编号");
            return;
        }
        String exchangeReason = etExchangeReason.getText().toString().trim();
        if (TextUtils.isEmpty(exchangeReason)) {
            showToast("请输入更换原因");
            return;
        }
        // The loading indicator appears only after all four fields are present.
        showLoading("请稍后", this);
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        params.add("mobilenumber", merchantNum);
        params.add("oldterminalsn", oldTerminalSN);
        params.add("newterminalsn", newTerminalSN);
        params.add("reason", exchangeReason);
        HttpUtils.getInstance().method("TerminalReplace").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String str) {
                super.onHttpSuccess(str);
                ResponseResult responseResult = GsonUtil.GsonToBean(str, ResponseResult.class);
                // Only status "00" counts as success and shows the server message in the confirm
                // dialog; any other status shows the message as a toast and leaves the form filled
                // for another try.
                if ("00".equals(responseResult.getStatus())) {
                    showCommonDialog(responseResult.getMsg(), TerminalExchangeActivity.this);
                } else {
                    showToast(responseResult.getMsg());
                }
                dismissLoading();
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    @Override
    public void showCommonDialog(String content, Activity activity) {
        try {
            // One dialog instance is reused, and its content and listener are replaced on each
            // call, so confirming acts on the latest message.
            if (commonConfirmDialog == null) {
                commonConfirmDialog = new CommonConfirmDialog(activity);
            }
            commonConfirmDialog.setContent(content);
            commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    commonConfirmDialog.dismiss();
                    // Confirming closes the exchange form itself, returning to the previous
                    // screen.
                    finish();
                }
            });
            commonConfirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request or a reply without status "00" leaves tvNote with the text from its layout.
     */
    private void getStatement() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        params.add("statementtype", "1");
        HttpUtils.getInstance().method("GetStatement").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String str) {
                super.onHttpSuccess(str);
                StateMementResponse stateMementResponse = GsonUtil.GsonToBean(str, StateMementResponse.class);
                if ("00".equals(stateMementResponse.getStatus())) {
                    String statement = stateMementResponse.getData().getStatement();
                    if (!TextUtils.isEmpty(statement)) {
                        tvNote.setText(statement);
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 100 is the request code used by getCardData; cancelled scans and results for other
            // codes are ignored.
            if (requestCode == 100) {
                if (data != null) {
                    String result = data.getStringExtra("scanResult");
                    if (result != null) {
                        if (currentType == typeOld) {
                            etOldTerminalSN.setText(result);
                            etOldTerminalSN.requestFocus();
                            // The cursor is placed after the scanned text so that further typing
                            // adds to it.
                            etOldTerminalSN.setSelection(result.length());
                        } else if (currentType == typeNew) {
                            etNewTerminalSN.setText(result);
                            etNewTerminalSN.requestFocus();
                            etNewTerminalSN.setSelection(result.length());

                        }
                    }
                }
            }
        }
    }

    /**
     * 摄像头编码
     */
    void getCardData() {
        Intent intent = new Intent(this, ScanActivity.class);
        intent.putExtra("tvScannerPhoto", "0");
        startActivityForResult(intent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to the dispatcher, which opens the scanner only when the camera request
        // was granted.
        TerminalExchangeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void back(View view) {
        onBackPressed();
    }
}
