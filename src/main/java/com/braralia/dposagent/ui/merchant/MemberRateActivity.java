/*
 * Shows and edits a list of product rates for one of three targets chosen by the launching intent:
 * terminals when "ratedata" is present, an agent when "orginid" is present, otherwise a merchant
 * given by "memberid". On create it sets up the list, fetches rates through the backend method
 * matching the target, and maps agent and terminal replies into the merchant row type so one
 * adapter shows all three. The adapter reports edited values through listener callbacks into six
 * string fields, and the confirm button submits them to the matching change call. The server's
 * reply message then appears in a dialog whose confirmation closes the screen.
 */
package com.braralia.dposagent.ui.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.AgentRateResponse;
import com.braralia.dposagent.response.MemberRateResponse;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.TerminalRateResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MemberRateActivity extends BaseActivity {
    @Inject(R.id.memberRateRecycle)
    SuperRefreshRecyclerView memberRateRecycle;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.tvTitle)
    TextView tvTitle;
    MemberRateAdapter memberRateAdapter;
    /**
     * Shared with the adapter by reference, so responses clear and refill this same list rather
     * than replacing it.
     */
    List<MemberRateResponse.DataBean.RateinfoBean> rateinfoBeanList = new ArrayList<>();
    private CommonConfirmDialog commonConfirmDialog;
    String memberid = "";
    String orginid = "";
    /**
     * The six rate fields start empty and change only when the adapter reports an edit, so rates
     * the user never touched are submitted as empty strings.
     */
    String creditrate = "";
    String debitrate = "";
    String wxrate = "";
    String alirate = "";
    String doublecreditrate = "";
    String doubledebitrate = "";
    String rateData = "";
    String type = "";
    /**
     * Split from rateData; for range updates it holds prefix, start and end, e.g. "AB,001,050"
     * gives ["AB","001","050"].
     */
    String[] rateDataArray;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // getStringExtra yields null for a missing extra; the TextUtils.isEmpty checks below treat
        // null and "" alike.
        memberid = intent.getStringExtra("memberid");
        orginid = intent.getStringExtra("orginid");
        rateData = intent.getStringExtra("ratedata");
        // "1" submits rateData as a terminal list and "2" as a serial range; any other value makes
        // confirm do nothing in the terminal case.
        type = intent.getStringExtra("ratetype");
        // Without rateData the array stays null; it is only read in the terminal branch, which
        // needs rateData.
        if (!TextUtils.isEmpty(rateData)) {
            rateDataArray = rateData.split(",");
        }
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_member_rate);
    }

    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        // The adapter is created before the request starts because the response handler refills
        // its list and notifies it.
        initMemberRateAdapter();
        getMemberRateData();
        // Same precedence as the request and the confirm handler: terminal data wins over an agent
        // id, which wins over the merchant case.
        if (!TextUtils.isEmpty(rateData)) {
            tvTitle.setText("终端");
        } else if (!TextUtils.isEmpty(orginid)) {
            tvTitle.setText("代理");
        } else {
            tvTitle.setText("商户");
        }
    }

    /**
     * 初始化View
     */
    private void initMemberRateAdapter() {
        // Pull-to-refresh and load-more are off, so the list is filled once by getMemberRateData.
        memberRateRecycle.setLoadingMoreEnable(false);
        memberRateRecycle.setRefreshEnabled(false);
        memberRateRecycle.init(new LinearLayoutManager(this), null, null);
        //设置列间距
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(
                this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        memberRateRecycle.addItemDecoration(gridItemDecoration);
        memberRateAdapter = new MemberRateAdapter(rateinfoBeanList, mThis);
        memberRateRecycle.setAdapter(memberRateAdapter);
    }

    private void getMemberRateData() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        if (!TextUtils.isEmpty(rateData)) {
            // Terminal rates are read for the logged-in user's own org id, not an id from the
            // intent.
            param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        } else if (!TextUtils.isEmpty(orginid)) {
            param.add("orgid", orginid);
        } else {
            param.add("memberid", memberid);
        }

        // The loading indicator is dismissed in both the success and exception callbacks.
        showLoading("加载中", this);
        // ratedata gives TerminalRateSet, otherwise orginid gives OrgRateInOrgManage, and neither
        // gives MemberRateInMemberManage.
        String methodName = !TextUtils.isEmpty(rateData) ? "TerminalRateSet" : (!TextUtils.isEmpty(orginid) ? "OrgRateInOrgManage" : "MemberRateInMemberManage");
        HttpUtils.getInstance().method(methodName).params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                memberRateRecycle.setRefreshing(false);
                try {
                    // The response type follows the request: ratedata gives terminal data, then
                    // orginid gives agent data, and otherwise the reply is read as merchant data.
                    if (TextUtils.isEmpty(rateData) && TextUtils.isEmpty(orginid)) {
                        MemberRateResponse memberRateResponse = GsonUtil.GsonToBean(s, MemberRateResponse.class);
                        // Status "00" means success; any other status shows the server message and
                        // leaves the list as it was.
                        if ("00".equals(memberRateResponse.getStatus())) {
                            rateinfoBeanList.clear();
                            rateinfoBeanList.addAll(memberRateResponse.getData().getRateinfo());
                            memberRateAdapter.notifyDataSetChanged();
                        } else {
                            showToast(memberRateResponse.getMsg());
                        }
                    } else if (TextUtils.isEmpty(rateData)) {
                        AgentRateResponse agentRateResponse = GsonUtil.GsonToBean(s, AgentRateResponse.class);
                        if ("00".equals(agentRateResponse.getStatus())) {
                            rateinfoBeanList.clear();
                            try {
                                // Agent rows go into the merchant row type: the agent's orgrate
                                // fills the memberrate slot and the own selfrate fills the orgrate
                                // slot, so the adapter's columns line up across all three modes.
                                for (AgentRateResponse.DataBean.OrgrateinfoBean orgrateinfoBean : agentRateResponse.getData().getOrgrateinfo()) {
                                    MemberRateResponse.DataBean.RateinfoBean rateinfoBean = new MemberRateResponse.DataBean.RateinfoBean();
                                    rateinfoBean.setProducttype(orgrateinfoBean.getProducttype());
                                    rateinfoBean.setProductname(orgrateinfoBean.getProductname());
                                    rateinfoBean.setMemberrate(orgrateinfoBean.getOrgrate());
                                    rateinfoBean.setOrgrate(orgrateinfoBean.getSelfrate());
                                    rateinfoBean.setCanchange(orgrateinfoBean.getCanchange());
                                    rateinfoBean.setMinrate(orgrateinfoBean.getMinrate());
                                    rateinfoBean.setMaxrate(orgrateinfoBean.getMaxrate());
                                    rateinfoBeanList.add(rateinfoBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            memberRateAdapter.notifyDataSetChanged();
                        } else {
                            showToast(agentRateResponse.getMsg());
                        }
                    } else {
                        TerminalRateResponse terminalRateResponse = GsonUtil.GsonToBean(s, TerminalRateResponse.class);
                        if ("00".equals(terminalRateResponse.getStatus())) {
                            rateinfoBeanList.clear();
                            try {
                                // Terminal rows map the same way: terminalrate fills the
                                // memberrate slot and the terminal's orgrate keeps the orgrate
                                // slot.
                                for (TerminalRateResponse.DataBean.TerminalrateinfoBean terminalrateinfoBean : terminalRateResponse.getData().getTerminalrateinfo()) {
                                    MemberRateResponse.DataBean.RateinfoBean rateinfoBean = new MemberRateResponse.DataBean.RateinfoBean();
                                    rateinfoBean.setProducttype(terminalrateinfoBean.getProducttype());
                                    rateinfoBean.setProductname(terminalrateinfoBean.getProductname());
                                    rateinfoBean.setMemberrate(terminalrateinfoBean.getTerminalrate());
                                    rateinfoBean.setOrgrate(terminalrateinfoBean.getOrgrate());
                                    rateinfoBean.setCanchange(terminalrateinfoBean.getCanchange());
                                    rateinfoBean.setMinrate(terminalrateinfoBean.getMinrate());
                                    rateinfoBean.setMaxrate(terminalrateinfoBean.getMaxrate());
                                    rateinfoBeanList.add(rateinfoBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            memberRateAdapter.notifyDataSetChanged();
                        } else {
                            showToast(terminalRateResponse.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // On network failure the loader and refresh state are reset, but no message is
                // shown to the user.
                super.onException(throwable);
                dismissLoading();
                memberRateRecycle.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onSetListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch order matches getMemberRateData, so changes go to the same kind of
                // target the rates were loaded for.
                if (!TextUtils.isEmpty(rateData)) {
                    if (type.equals("1")) {
                        confirmChangeChooseTerminalRate(rateData, creditrate, debitrate, wxrate, alirate, doublecreditrate, doubledebitrate);
                    } else if (type.equals("2")) {
                        // Uses the first three comma-separated parts of rateData as prefix, start
                        // serial and end serial.
                        confirmChangeSectionTerminalRate(rateDataArray[0], rateDataArray[1], rateDataArray[2], creditrate, debitrate, wxrate, alirate, doublecreditrate, doubledebitrate);
                    }
                } else if (!TextUtils.isEmpty(orginid)) {
                    confirmChangeAgentRate(creditrate, debitrate, wxrate, alirate, doublecreditrate, doubledebitrate);
                } else {
                    confirmChangeMemberRate(creditrate, debitrate, wxrate, alirate, doublecreditrate, doubledebitrate);
                }
            }
        });
        // Each callback overwrites its field with the latest value, so only the last edit per rate
        // type is submitted.
        memberRateAdapter.setListener(new MemberRateAdapter.Listener() {
            @Override
            public void onRateCreditrate(String creditrateStr) {
                super.onRateCreditrate(creditrateStr);
                creditrate = creditrateStr;
            }

            @Override
            public void onRateDebitraterate(String debitratetStr) {
                super.onRateDebitraterate(debitratetStr);
                debitrate = debitratetStr;
            }

            @Override
            public void onRateWxrate(String wxrateStr) {
                super.onRateWxrate(wxrateStr);
                wxrate = wxrateStr;
            }

            @Override
            public void onRateAlirate(String alirateStr) {
                super.onRateAlirate(alirateStr);
                alirate = alirateStr;
            }

            @Override
            public void onDoublecreditrate(String doublecreditrateStr) {
                super.onDoublecreditrate(doublecreditrateStr);
                doublecreditrate = doublecreditrateStr;
            }

            @Override
            public void onDoubledebitrate(String doubledebitrateStr) {
                super.onDoubledebitrate(doubledebitrateStr);
                doubledebitrate = doubledebitrateStr;
            }
        });
    }

    /**
     * The raw rateData string is sent unchanged as terminalsnlist, together with the logged-in org
     * id.
     */
    private void confirmChangeChooseTerminalRate(String terminalsnlist, String creditrate, String debitrate, String wxrate, String alirate, String doublecreditrate, String doubledebitrate) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        param.add("terminalsnlist", terminalsnlist);
        param.add("creditrate", creditrate);
        param.add("debitrate", debitrate);
        param.add("wxrate", wxrate);
        param.add("alirate", alirate);
        param.add("doublecreditrate", doublecreditrate);
        param.add("doubledebitrate", doubledebitrate);

        showLoading("处理中", this);
        // Whatever the outcome, the server's msg is shown in the common dialog, and confirming it
        // closes this screen.
        HttpUtils.getInstance().method("NewConfirmChangeChooseTerminalRate").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                try {
                    ResponseResult responseResult = GsonUtil.GsonToBean(s, ResponseResult.class);
                    showCommonDialog(responseResult.getMsg(), MemberRateActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    /**
     * Updates every terminal in the serial range given by prefix, start and end, under the
     * logged-in org.
     */
    private void confirmChangeSectionTerminalRate(String snprefix, String startsn, String endsn, String creditrate, String debitrate, String wxrate, String alirate, String doublecreditrate, String doubledebitrate) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        param.add("snprefix", snprefix);
        param.add("startsn", startsn);
        param.add("endsn", endsn);
        param.add("creditrate", creditrate);
        param.add("debitrate", debitrate);
        param.add("wxrate", wxrate);
        param.add("alirate", alirate);
        param.add("doublecreditrate", doublecreditrate);
        param.add("doubledebitrate", doubledebitrate);

        showLoading("处理中", this);
        HttpUtils.getInstance().method("NewConfirmChangeSectionTerminalRate").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                try {
                    ResponseResult responseResult = GsonUtil.GsonToBean(s, ResponseResult.class);
                    showCommonDialog(responseResult.getMsg(), MemberRateActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    /**
     * Targets the agent from the intent; unlike the other change calls, the double rates are sent
     * under the keys doublefreecredit and doublefreedebit.
     */
    private void confirmChangeAgentRate(String creditrate, String debitrate, String wxrate, String alirate, String doublecreditrate, String doubledebitrate) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", orginid);
        param.add("creditrate", creditrate);
        param.add("debitrate", debitrate);
        param.add("wxrate", wxrate);
        param.add("alirate", alirate);
        param.add("doublefreecredit", doublecreditrate);
        param.add("doublefreedebit", doubledebitrate);

        showLoading("处理中", this);
        HttpUtils.getInstance().method("ConfirmChangeOrgRate").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                try {
                    ResponseResult responseResult = GsonUtil.GsonToBean(s, ResponseResult.class);
                    showCommonDialog(responseResult.getMsg(), MemberRateActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    /**
     * Targets the merchant from the intent with the same six rate keys as the terminal change
     * calls.
     */
    private void confirmChangeMemberRate(String creditrate, String debitrate, String wxrate, String alirate, String doublecreditrate, String doubledebitrate) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", memberid);
        param.add("creditrate", creditrate);
        param.add("debitrate", debitrate);
        param.add("wxrate", wxrate);
        param.add("alirate", alirate);
        param.add("doublecreditrate", doublecreditrate);
        param.add("doubledebitrate", doubledebitrate);

        showLoading("处理中", this);
        HttpUtils.getInstance().method("NewConfirmChangeMemberRate").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                try {
                    ResponseResult responseResult = GsonUtil.GsonToBean(s, ResponseResult.class);
                    showCommonDialog(responseResult.getMsg(), MemberRateActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    /**
     * 显示通用弹框
     */
    @Override
    public void showCommonDialog(String content, final Activity activity) {
        // Without an activity nothing is shown, and the screen stays open.
        if (activity == null) {
            return;
        }
        // Posted to the main thread so the dialog is built and shown there whatever thread the
        // HTTP reply arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One dialog is reused across calls, and its content and listener are replaced
                    // each time.
                    if (commonConfirmDialog == null) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            // Confirming closes this screen, whether the message reported success
                            // or failure.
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
     * Takes a View so it can serve as a click handler, and behaves like the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }
}
