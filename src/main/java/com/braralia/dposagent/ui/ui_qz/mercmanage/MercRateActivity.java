/*
 * Loads and submits the organisation's default merchant rate settings. afterOnCreate calls
 * getOrgMemberDefaultRate, which fills the fields through setData and then locks the rate inputs.
 * The credit 1000+ payout cost is chosen in UpDPayCostDialog rather than typed. Pressing confirm
 * runs editOrgMemberDefaultRate, which checks the fields in screen order and posts every value
 * along with the enable flag from the radio buttons. Both requests send the saved login's BodyID
 * as both BodyID and OrgID, and both show the shared loading dialog while waiting.
 */
package com.braralia.dposagent.ui.ui_qz.mercmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.QzMercDefRateResponse;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.ui_qz.dialog.UpDPayCostDialog;
import com.braralia.dposagent.ui.ui_qz.utils.EditTextUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

public class MercRateActivity extends BaseActivity {

    @Inject(R.id.etCreditRate)
    EditText etCreditRate;
    /**
     * A TextView rather than an EditText, so its text is set only by the loaded data or by the
     * dialog.
     */
    @Inject(R.id.etCredit1000UpDPayCost)
    TextView etCredit1000UpDPayCost;
    @Inject(R.id.etDebitRate)
    EditText etDebitRate;
    @Inject(R.id.etDebitTop)
    EditText etDebitTop;

    @Inject(R.id.etUnionPayCreditRate)
    EditText etUnionPayCreditRate;
    @Inject(R.id.etUnionPayDebitRate)
    EditText etUnionPayDebitRate;
    @Inject(R.id.etWXRate)
    EditText etWXRate;
    @Inject(R.id.etAliRate)
    EditText etAliRate;
    @Inject(R.id.radioRateStatuYes)
    RadioButton radioRateStatuYes;
    @Inject(R.id.radioRateStatuNo)
    RadioButton radioRateStatuNo;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_org_rate);
    }

    @Override
    protected void onSetListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editOrgMemberDefaultRate();
            }
        });

        etCredit1000UpDPayCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpDPayCostDialog();
            }
        });
    }

    /**
     * Created on first use and reused on later taps.
     */
    private UpDPayCostDialog upDPayCostDialog;

    private void showUpDPayCostDialog() {
        if (upDPayCostDialog == null) {
            upDPayCostDialog = new UpDPayCostDialog(this);
        }

        // Replaces the listener on every show. The confirmed text closes the dialog and is written
        // into the payout-cost field.
        upDPayCostDialog.setListener(new UpDPayCostDialog.Listener() {
            @Override
            public void onConfirm(String text) {
                super.onConfirm(text);
                upDPayCostDialog.dismiss();
                etCredit1000UpDPayCost.setText(text);
            }
        });
        upDPayCostDialog.show();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getOrgMemberDefaultRate();  //获取默认费率配置
    }

    private void editOrgMemberDefaultRate() {
        // The checks run in a fixed order and stop at the first empty field. For example, if both
        // credit and debit rates are empty, only "请输入贷记卡费率" is shown.
        String creditRate = etCreditRate.getText().toString();
        if (TextUtils.isEmpty(creditRate)) {
            showToast("请输入贷记卡费率");
            return;
        }

        String credit1000UpDPayCost = etCredit1000UpDPayCost.getText().toString();
        if (TextUtils.isEmpty(credit1000UpDPayCost)) {
            showToast("请输入贷记卡1000+代付费");
            return;
        }

        String debitRate = etDebitRate.getText().toString();
        if (TextUtils.isEmpty(debitRate)) {
            showToast("请输入借记卡费率");
            return;
        }

        String debitTop = etDebitTop.getText().toString();
        if (TextUtils.isEmpty(debitTop)) {
            showToast("请输入借记卡封顶费");
            return;
        }

        String unionPayCreditRate = etUnionPayCreditRate.getText().toString();
        if (TextUtils.isEmpty(unionPayCreditRate)) {
            showToast("请输入银联二维码1000-贷记卡费率");
            return;
        }

        String unionPayDebitRate = etUnionPayDebitRate.getText().toString();
        if (TextUtils.isEmpty(unionPayDebitRate)) {
            showToast("请输入银联二维码1000-借记卡费率");
            return;
        }

        String wechatRate = etWXRate.getText().toString();
        if (TextUtils.isEmpty(wechatRate)) {
            showToast("请输入微信费率");
            return;
        }

        String alipayRate = etAliRate.getText().toString();
        if (TextUtils.isEmpty(alipayRate)) {
            showToast("请输入支付宝费率");
            return;
        }


        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // BodyID and OrgID carry the same value, read from the saved login data.
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("DebitRate", debitRate);
        requestParam.add("DebitTop", debitTop);
        requestParam.add("CreditRate", creditRate);
        requestParam.add("WechatRate", wechatRate);
        requestParam.add("AlipayRate", alipayRate);
        requestParam.add("UnionPayDebitRate", unionPayDebitRate);
        requestParam.add("UnionPayCreditRate", unionPayCreditRate);
        requestParam.add("Credit1000UpDPayCost", credit1000UpDPayCost);
        // If neither radio button is checked, "0" is sent.
        requestParam.add("DefaultRateStatus", radioRateStatuYes.isChecked() ? "1" : "0"); //默认费率配置状态，1启用，0不启用

        showLoading("请稍后", this);
        HttpUtils.getInstance()
                .method("EditOrgMemberDefaultRate")
                .params(requestParam)
                .executePost("https://service.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // Closes the loading dialog on failure. No message is shown, and the
                        // entered values stay in place.
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        // Closes the loading dialog first. The server's msg is toasted whatever
                        // the status, and a response that fails to parse is only logged.
                        dismissLoading();
                        try {
                            ResponseResult orgResponse = GsonUtil.GsonToBean(response, ResponseResult.class);
                            showToast(orgResponse.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called inside the load callback's try. If the status is null, equals throws and the caller
     * shows "加载失败". A status other than "1" or "0" leaves both radio buttons unchecked.
     */
    private void setData(QzMercDefRateResponse.DataBean data) {
        etCreditRate.setText(data.getCreditRate());
        etCredit1000UpDPayCost.setText(data.getCredit1000UpDPayCost());
        etDebitRate.setText(data.getDebitRate());
        etDebitTop.setText(data.getDebitTop());
        etUnionPayCreditRate.setText(data.getUnionPayCreditRate());
        etUnionPayDebitRate.setText(data.getUnionPayDebitRate());
        etWXRate.setText(data.getWechatRate());
        etAliRate.setText(data.getAlipayRate());

        // Locks the seven rate inputs once the loaded values are shown. If loading fails they stay
        // editable. The payout cost stays changeable through its click listener and dialog.
        EditTextUtil.disAbleEdit(etCreditRate);
        EditTextUtil.disAbleEdit(etDebitRate);
        EditTextUtil.disAbleEdit(etDebitTop);
        EditTextUtil.disAbleEdit(etUnionPayCreditRate);
        EditTextUtil.disAbleEdit(etUnionPayDebitRate);
        EditTextUtil.disAbleEdit(etWXRate);
        EditTextUtil.disAbleEdit(etAliRate);
        radioRateStatuYes.setChecked(data.getDefaultRateStatus().equals("1"));
        radioRateStatuNo.setChecked(data.getDefaultRateStatus().equals("0"));
    }

    private void getOrgMemberDefaultRate() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgID", SPHelper.getQZLoginData().getData().getBodyID());

        // Blocks the screen until the defaults arrive or the request fails.
        showLoading("加载中", this);
        HttpUtils.getInstance()
                .method("GetOrgMemberDefaultRate")
                .params(requestParam)
                .executePost("https://service.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            QzMercDefRateResponse orgResponse = GsonUtil.GsonToBean(response, QzMercDefRateResponse.class);
                            // "00" is success. A success with null data leaves the fields empty
                            // and editable.
                            if ("00".equals(orgResponse.getStatus())) {
                                if (orgResponse.getData() != null) {
                                    setData(orgResponse.getData());
                                }
                            } else {
                                showToast(orgResponse.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers parse failures and exceptions thrown inside setData.
                            showToast("加载失败");
                        }
                    }
                });
    }

    /**
     * Click handler wired from the layout; it behaves like the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

}
