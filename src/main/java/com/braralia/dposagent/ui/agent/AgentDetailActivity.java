/*
 * Shows one organisation's details. onGetIntent stores the "orgid" extra, and afterOnCreate posts
 * that value with the "OrgManageDetail" method. A "00" status fills eleven text views from the
 * response's base and business sections. Any other status, or a transport failure, shows one
 * reusable confirm dialog whose confirm button closes the activity, so an error ends the screen
 * rather than leaving empty fields.
 */
package com.braralia.dposagent.ui.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.AgentDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;

public class AgentDetailActivity extends BaseActivity {

    /**
     * Each view is filled only by setAgentDetailData. The first six take the response's base info
     * and the last five take its business info.
     */
    @Inject(R.id.tvAuthstatus)
    TextView tvAuthstatus;
    @Inject(R.id.tvOrgtype)
    TextView tvOrgtype;
    @Inject(R.id.tvOrgcode)
    TextView tvOrgcode;
    @Inject(R.id.tvMembername)
    TextView tvMembername;
    @Inject(R.id.tvMobile)
    TextView tvMobile;
    @Inject(R.id.tvRegistertime)
    TextView tvRegistertime;
    @Inject(R.id.tvOrgcount)
    TextView tvOrgcount;
    @Inject(R.id.tvActivatecount)
    TextView tvActivatecount;
    @Inject(R.id.tvUnactivatecount)
    TextView tvUnactivatecount;
    @Inject(R.id.tvSumtrademoney)
    TextView tvSumtrademoney;
    @Inject(R.id.tvSumprofitmoney)
    TextView tvSumprofitmoney;
    /**
     * Starts empty and is replaced by the intent extra. getStringExtra yields null when the extra
     * is missing, so the request then carries null rather than "".
     */
    private String orgid="";
    /**
     * Created on the first error and reused, so later errors update one dialog instead of stacking
     * new ones.
     */
    private CommonConfirmDialog commonConfirmDialog;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        orgid=intent.getStringExtra("orgid");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_agent_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The detail request is the only work started on creation; the views keep their layout
        // text until it answers.
        getOrgid();
    }

    @Override
    protected void onSetListener() {

    }

    /**
     * Copies the parsed data into the views. The catch means a missing baseinfo or businessinfo
     * section stops the copy at the first line that touches it, so earlier views stay filled and
     * later ones keep their layout text.
     */
    private void  setAgentDetailData(AgentDetailResponse.DataBean dataBean){
        try {

            tvMembername.setText(dataBean.getBaseinfo().getOrgname());
            tvMobile.setText(dataBean.getBaseinfo().getMobile());
            tvOrgtype.setText(dataBean.getBaseinfo().getOrgtype());
            tvOrgcode.setText(dataBean.getBaseinfo().getOrgcode());
            tvRegistertime.setText(dataBean.getBaseinfo().getCreatetime());
            tvAuthstatus.setText(dataBean.getBaseinfo().getAuthstatus());
            tvOrgcount.setText(dataBean.getBusinessinfo().getOrgcount());
            tvActivatecount.setText(dataBean.getBusinessinfo().getActivatecount());
            tvUnactivatecount.setText(dataBean.getBusinessinfo().getUnactivatecount());
            tvSumtrademoney.setText(dataBean.getBusinessinfo().getSumtrademoney());
            tvSumprofitmoney.setText(dataBean.getBusinessinfo().getSumprofitmoney());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts "OrgManageDetail" for the org passed in the intent. A failure hides the loading
     * indicator and shows a message in a dialog.
     */
    private void getOrgid() {

        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid",orgid);

        showLoading("加载中",this);
        HttpUtils.getInstance()
                .method("OrgManageDetail")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        // Loading is dismissed before the status is checked, so the indicator goes
                        // away on any reply.
                        dismissLoading();
                        AgentDetailResponse agentDetailResponse = GsonUtil.GsonToBean(s, AgentDetailResponse.class);
                        // Only status "00" counts as success. Otherwise the server's msg is shown,
                        // and confirming it closes this screen.
                        if ("00".equals(agentDetailResponse.getStatus())) {
                            setAgentDetailData(agentDetailResponse.getData());

                        } else {
                            showCommonDialog(agentDetailResponse.getMsg(),AgentDetailActivity.this);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        // A transport failure also ends in the closing dialog, so no half-filled
                        // screen remains.
                        showCommonDialog("加载失败",AgentDetailActivity.this);
                    }
                });
    }

    @Override
    public void  showCommonDialog(String content, Activity activity){
        if (activity==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (commonConfirmDialog==null){
                        commonConfirmDialog=new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    // The listener is replaced on every call; each version does the same dismiss
                    // and finish.
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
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
    /**
     * Delegates to the normal back handling.
     */
    public void back(View view) {
        onBackPressed();
    }
}
