/*
 * Shows one merchant's details. onGetIntent stores the memberid extra, and afterOnCreate sends it
 * as the single parameter of the "MemberDetailInMemberManage" POST. While the request runs, a
 * loading dialog is shown; it is dismissed in both callbacks. On success, the JSON is parsed and
 * the text views are filled from four sections of the data: base, settlement, fee and terminal
 * info. memberid has to be set by onGetIntent before afterOnCreate starts the request, or the
 * empty default is sent.
 */
package com.braralia.dposagent.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.config.Constant;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.MerchantDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;

public class MerchantDetailActivity extends BaseActivity {
    @Inject(R.id.tvAccountname)
    TextView tvAccountname;
    @Inject(R.id.tvAccountnumber)
    TextView tvAccountnumber;
    @Inject(R.id.tvActivatetime)
    TextView tvActivatetime;
    @Inject(R.id.tvAlifee)
    TextView tvAlifee;
    @Inject(R.id.tvAuthstatus)
    TextView tvAuthstatus;
    @Inject(R.id.tvBankname)
    TextView tvBankname;
    @Inject(R.id.tvBranchbankname)
    TextView tvBranchbankname;
    @Inject(R.id.tvCreditfee)
    TextView tvCreditfee;
    @Inject(R.id.tvDebitfee)
    TextView tvDebitfee;
    @Inject(R.id.tvDebittop)
    TextView tvDebittop;
    @Inject(R.id.tvMembercode)
    TextView tvMembercode;
    @Inject(R.id.tvMembername)
    TextView tvMembername;
    @Inject(R.id.tvMembertype)
    TextView tvMembertype;
    @Inject(R.id.tvMicrocreditfee)
    TextView tvMicrocreditfee;
    @Inject(R.id.tvMicrodebitfee)
    TextView tvMicrodebitfee;
    @Inject(R.id.tvMobile)
    TextView tvMobile;
    @Inject(R.id.tvRegistertime)
    TextView tvRegistertime;
    @Inject(R.id.tvTerminalsn)
    TextView tvTerminalsn;
    @Inject(R.id.tvWXfee)
    TextView tvWXfee;


    /**
     * Empty until onGetIntent runs; becomes null if the intent has no "memberid" extra, since
     * getStringExtra returns null then.
     */
    String memberid="";
    /**
     * A null section makes this throw part way through, leaving the earlier views filled; the
     * caller's try turns that into the failure toast. The member name and account name pass
     * through Constant.getMerName and the mobile through getMerPhone; all other values are shown
     * as received.
     */
    private void setMerchantDetialData(MerchantDetailResponse.DataBean dataBean){
       tvMembername.setText(Constant.getMerName(dataBean.getBaseinfo().getMembername()));
        tvMobile.setText(Constant.getMerPhone(dataBean.getBaseinfo().getMobile()));
        tvMembertype.setText(dataBean.getBaseinfo().getMembertype());
        tvMembercode.setText(dataBean.getBaseinfo().getMembercode());
        tvRegistertime.setText(dataBean.getBaseinfo().getRegistertime());
        tvAuthstatus.setText(dataBean.getBaseinfo().getAuthstatus());
        tvAccountname.setText(Constant.getMerName(dataBean.getSettleinfo().getAccountname()));
        tvAccountnumber.setText(dataBean.getSettleinfo().getAccountnumber());
        tvBankname.setText(dataBean.getSettleinfo().getBankname());
        tvBranchbankname.setText(dataBean.getSettleinfo().getBranchbankname());
        tvDebitfee.setText(dataBean.getFeeinfo().getDebitfee());
        tvCreditfee.setText(dataBean.getFeeinfo().getCreditfee());
        tvDebittop.setText(dataBean.getFeeinfo().getDebittop());
        tvMicrodebitfee.setText(dataBean.getFeeinfo().getMicrodebitfee());
        tvMicrocreditfee.setText(dataBean.getFeeinfo().getMicrocreditfee());
        tvWXfee.setText(dataBean.getFeeinfo().getWxfee());
        tvAlifee.setText(dataBean.getFeeinfo().getAlifee());
        tvTerminalsn.setText(dataBean.getTerminalinfo().getTerminalsn());
        tvActivatetime.setText(dataBean.getTerminalinfo().getActivatetime());

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        memberid = intent.getStringExtra("memberid");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_merchant_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Relies on memberid having been read from the intent already.
        getMerChantData(memberid);
    }

    @Override
    protected void onSetListener() {

    }

    private void getMerChantData(String memberid){
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("memberid",memberid);
        showLoading("加载中",MerchantDetailActivity.this);
        HttpUtils.getInstance().method("MemberDetailInMemberManage").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                super.onHttpSuccess(json);
                // Dismissed before parsing, so a parse or binding failure cannot leave the dialog
                // showing.
                dismissLoading();
                try {
                    // The response status is not checked here. A body without data throws inside
                    // this try, and an error message is shown.
                    MerchantDetailResponse merchantResponse = GsonUtil.GsonToBean(json, MerchantDetailResponse.class);
                    setMerchantDetialData(merchantResponse.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                    // The toast reads "load failed".
                    showToast("加载失败");
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                // A network failure only closes the dialog; the views stay unfilled and no retry
                // is made.
                dismissLoading();
            }
        });
    }

    /**
     * Delegates to onBackPressed; the View parameter matches the signature of an XML onClick
     * handler.
     */
    public void back(View view) {
        onBackPressed();
    }
}
