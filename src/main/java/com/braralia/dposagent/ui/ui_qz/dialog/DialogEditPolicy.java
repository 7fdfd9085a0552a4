/*
 * Lets the user change the policy on one terminal and submits the change to a server. The caller
 * supplies the policy name, its ID and the terminal SN through setters. The user then fills the
 * amount and the service fee by opening two reusable picker dialogs, which write the chosen names
 * into their labels. On confirm, terminalEditPolicy checks each field in turn and posts them with
 * the logged-in BodyID. It closes this form on any response, notifies the listener on success, and
 * shows a TipDialog with the success and failure counts. Changing the policy name clears both
 * picked values.
 */
package com.braralia.dposagent.ui.ui_qz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OutCompleteResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

public class DialogEditPolicy extends BaseDialog {

    private Listener listener;

    @Inject(R.id.note_cancle)
    TextView note_cancle;

    @Inject(R.id.note_comfirm)
    TextView note_comfirm;

    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;

    @Inject(R.id.tvTerSN)
    TextView tvTerSN;

    @Inject(R.id.tvActiveMoney)
    TextView tvActiveMoney;

    @Inject(R.id.llActiveMoney)
    LinearLayout llActiveMoney;
    @Inject(R.id.llMessageInfo)
    LinearLayout llMessageInfo;

    @Inject(R.id.tvMessageInfo)
    TextView tvMessageInfo;


    /**
     * Shown only as part of the label text; the view is what terminalEditPolicy later reads, not
     * this field.
     */
    private String orgSubPolicyName;

    private String orgSubPolicyID;
    private String snStart;

    private String activeMoney;

    private String messageInfo;

    /**
     * Both pickers are created on first use and then reused. They are reconfigured every time they
     * are shown because orgSubPolicyID may have changed in between.
     */
    private DialogChooseActiveOrMessage dialogChooseActive;

    private DialogChooseActiveOrMessage dialogChooseMessage;

    private TipDialog tipDialog;

    public void setOrgSubPolicyName(String orgSubPolicyName) {
        this.orgSubPolicyName = orgSubPolicyName;
        // The view may be null before the layout exists, and then only the field is set. Clearing
        // the amount and fee drops choices made for a previous policy, because the pickers are
        // given the policy ID they choose for.
        if (tvPolicyName != null) {
            tvPolicyName.setText("政策名称：" + orgSubPolicyName);
            tvActiveMoney.setText("");
            tvMessageInfo.setText("");
        }
    }

    /**
     * Only stored, with no view for it. An empty ID blocks submission, and both pickers receive it
     * when opened.
     */
    public void setOrgSubPolicyID(String orgSubPolicyID) {
        this.orgSubPolicyID = orgSubPolicyID;
    }

    public void setSnStart(String snStart) {
        this.snStart = snStart;
        if (tvTerSN != null) {
            tvTerSN.setText("终端SN号：" + snStart);
        }
    }

    public DialogEditPolicy(Context context) {
        super(context);
    }


    @Override
    protected void onSetContentView() {

        setContentView(R.layout.dialog_edit_policy);

    }


    @Override
    protected void onSetListener() {
        llActiveMoney.setOnClickListener(this);
        llMessageInfo.setOnClickListener(this);
        note_cancle.setOnClickListener(this);
        note_comfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llActiveMoney:
                showDialogChooseActive();
                break;
            case R.id.llMessageInfo:
                showDialogChooseMessage();
                break;
            case R.id.note_cancle:
                dismiss();
                break;
            case R.id.note_comfirm:
                terminalEditPolicy();
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        //若你的Dialog内容改变导致高度改变  可在此动态调整Dialog高度
        initWindow(0.85f, 0.0f, Gravity.CENTER);

        // Applies values that were set before the views existed. The amount and fee are cleared
        // here too, keeping the same rule as the setter.
        if (!TextUtils.isEmpty(orgSubPolicyName)) {
            tvPolicyName.setText("政策名称：" + orgSubPolicyName);
            tvActiveMoney.setText("");
            tvMessageInfo.setText("");
        }
        if (!TextUtils.isEmpty(snStart)) {
            tvTerSN.setText("终端SN号：" + snStart);
        }
    }

    @Override
    protected void initViews() {

    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {

        public void onConfirm() {
        }
    }


    /**
     * Validates in a fixed order and stops at the first failure with a toast: policy ID, SN,
     * amount, then service fee. Only when all four are non-empty does it send the request.
     */
    private void terminalEditPolicy() {
        if (TextUtils.isEmpty(orgSubPolicyID)) {
            showToast("请选择政策");
            return;
        }
        // strip the "终端SN号：" label prefix
        snStart = tvTerSN.getText().toString().trim().substring(6);
        // The six characters removed are the label written by setSnStart. For example, a label
        // reading 终端SN号：ABC123 leaves ABC123, while a bare label leaves an empty string, which is
        // caught here.
        if (TextUtils.isEmpty(snStart)) {
            showToast("请输入开始序列号");
            return;
        }
        // The amount and fee come from label text that the pickers set. They stay empty until a
        // choice is made, and setting a policy name empties them again.
        activeMoney = tvActiveMoney.getText().toString();
        if (TextUtils.isEmpty(activeMoney)) {
            showToast("请选择缴纳金额");
            return;
        }
        messageInfo = tvMessageInfo.getText().toString();
        if (TextUtils.isEmpty(messageInfo)) {
            showToast("请选择通讯服务费");
            return;
        }
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // BodyID comes from the saved login data. StartNumber and EndNumber are both the single
        // SN, so the request covers exactly one terminal.
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("SubPolicyID", orgSubPolicyID);
        requestParam.add("StartNumber", snStart);
        requestParam.add("EndNumber", snStart);
        requestParam.add("MessageInfo", messageInfo);
        requestParam.add("ActiveMoney", activeMoney);
        showLoading("请稍后", getThis());
        HttpUtils.getInstance()
                .method("TerminalEditPolicy")
                .params(requestParam)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String responseBody) {
                        super.onHttpSuccess(responseBody);
                        // The loading indicator and this form are both closed before the body is
                        // parsed, whatever the outcome, so a rejected request leaves only the
                        // toast.
                        dismissLoading();
                        dismiss();
                        OutCompleteResponse response = GsonUtil.GsonToBean(responseBody, OutCompleteResponse.class);
                        // A status of "00" is treated as success: the listener is notified first,
                        // then the counts are shown. Any other status shows the server's message
                        // instead.
                        if ("00".equals(response.getStatus())) {
                            if (listener != null) {
                                listener.onConfirm();
                            }
                            showOutCompleteDialog(response);
                            return;
                        }
                        showToast(response.getMsg());
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // Transport failures also close the form, so the user must reopen it to
                        // retry.
                        dismissLoading();
                        dismiss();
                        showToast(throwable.getMessage());
                    }
                });
    }


    private void showOutCompleteDialog(OutCompleteResponse response) {
        // The TipDialog is created once and reused, and its content and listener are replaced on
        // every call. For example, SuccessCount 1 and FailCount 0 produce 成功：1台,失败：0台.
        if (tipDialog == null) {
            tipDialog = new TipDialog(getThis());
        }
        tipDialog.setContent("成功：" + response.getData().getSuccessCount() + "台,失败：" + response.getData().getFailCount() + "台");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm(String s) {
                super.onConfirm(s);
                tipDialog.dismiss();
            }

        });
        tipDialog.show();
    }


    private void showDialogChooseActive() {
        if (dialogChooseActive == null) {
            dialogChooseActive = new DialogChooseActiveOrMessage(getThis());
        }
        dialogChooseActive.setTitle("请选择缴纳金额");
        // setActive(true) tells the shared picker class to list amounts; the message picker passes
        // false.
        dialogChooseActive.setActive(true);
        dialogChooseActive.setOrgSubPolicyID(orgSubPolicyID);
        // The listener is replaced on each open. Only the chosen name is kept and written to the
        // label, and terminalEditPolicy later submits that name; the id is discarded.
        dialogChooseActive.setListener(new DialogChooseActiveOrMessage.Listener() {
            @Override
            public void onConfirm(String id, String name) {
                super.onConfirm(id, name);
                dialogChooseActive.dismiss();
                tvActiveMoney.setText(name);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChooseActive.dismiss();
            }
        });
        dialogChooseActive.show();
    }


    private void showDialogChooseMessage() {
        if (dialogChooseMessage == null) {
            dialogChooseMessage = new DialogChooseActiveOrMessage(getThis());
        }
        dialogChooseMessage.setTitle("请选择通讯服务费");
        dialogChooseMessage.setOrgSubPolicyID(orgSubPolicyID);
        dialogChooseMessage.setActive(false);
        // Same pattern as the amount picker, but the result goes to tvMessageInfo, which is
        // submitted as MessageInfo.
        dialogChooseMessage.setListener(new DialogChooseActiveOrMessage.Listener() {
            @Override
            public void onConfirm(String id, String name) {
                super.onConfirm(id, name);
                dialogChooseMessage.dismiss();
                tvMessageInfo.setText(name);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                dialogChooseMessage.dismiss();
            }
        });
        dialogChooseMessage.show();
    }
}
