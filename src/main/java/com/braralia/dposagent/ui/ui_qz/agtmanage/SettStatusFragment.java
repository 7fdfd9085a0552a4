/*
 * Shows and edits four daily-settlement yes/no choices for the organisation selected in
 * AgtManageActivity: share, return, award and flow card, each as a pair of radio buttons. For an
 * existing organisation it loads the current values with GetOrgInfo and allows pull-to-refresh;
 * when adding a new one it skips loading and disables refresh. Confirm turns each pair into "1" or
 * "0", stops with a toast at the first pair where neither button is checked, then sends all four
 * with EditOrgPermission. On success it asks the host activity to show another fragment. The
 * static orgID, isNewAdd and isQwnLevel of AgtManageActivity are read as shared state each time a
 * request is built.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.qz.OrgInfoResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

public class SettStatusFragment extends BaseFragment {
    @Inject(R.id.radioShareYes)
    RadioButton radioShareYes;
    @Inject(R.id.radioShareNo)
    RadioButton radioShareNo;
    @Inject(R.id.radioReturnYes)
    RadioButton radioReturnYes;
    @Inject(R.id.radioReturnNo)
    RadioButton radioReturnNo;
    @Inject(R.id.radioAwardYes)
    RadioButton radioAwardYes;
    @Inject(R.id.radioAwardNo)
    RadioButton radioAwardNo;
    @Inject(R.id.radioFlowCardYes)
    RadioButton radioFlowCardYes;
    @Inject(R.id.radioFlowCardNo)
    RadioButton radioFlowCardNo;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Hold the last loaded or chosen values, one per radio pair. onClick overwrites each with "1"
     * (yes) or "0" (no) before they are sent.
     */
    public String shareDaySettStatus, returnDaySettStatus, awardDaySettStatus, flowCardDaySettStatus;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qzt_sett_status);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only an existing organisation has settings to load; for a new add the radio buttons keep
        // the state the layout gives them.
        if (!AgtManageActivity.isNewAdd) {
            getOrgInfo();
        }
    }

    @Override
    protected void onSetListener() {
        if (!AgtManageActivity.isNewAdd) {
            refresh.setEnabled(true);
            refresh.setColorSchemeResources(R.color.tab_color_bottom_other);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getOrgInfo();
                }
            });
        } else {
            // Refresh is turned off for a new add because there is nothing on the server to reload
            // yet.
            refresh.setEnabled(false);
        }
        // The fragment itself is the click listener, and its onClick acts only on tvConfirm.
        tvConfirm.setOnClickListener(this);
    }

    private void setData(OrgInfoResponse.DataBean data) {
        // Each status is compared to "1" with equals on the received string, so a null field
        // throws. The catch then stops there, and the pairs after it keep their earlier state.
        // Example: share "1" and return "0" give share Yes and return No.
        try {
            shareDaySettStatus = data.getShareDaySettStatus();
            if (shareDaySettStatus.equals("1")) {
                // Both buttons of a pair are set explicitly, so exactly one is checked whatever
                // the views showed before.
                radioShareYes.setChecked(true);
                radioShareNo.setChecked(false);
            } else {
                radioShareYes.setChecked(false);
                radioShareNo.setChecked(true);
            }
            returnDaySettStatus = data.getReturnDaySettStatus();
            if (returnDaySettStatus.equals("1")) {
                radioReturnYes.setChecked(true);
                radioReturnNo.setChecked(false);
            } else {
                radioReturnYes.setChecked(false);
                radioReturnNo.setChecked(true);
            }
            awardDaySettStatus = data.getAwardDaySettStatus();
            if (awardDaySettStatus.equals("1")) {
                radioAwardYes.setChecked(true);
                radioAwardNo.setChecked(false);
            } else {
                radioAwardYes.setChecked(false);
                radioAwardNo.setChecked(true);
            }
            flowCardDaySettStatus = data.getFlowCardDaySettStatus();
            if (flowCardDaySettStatus.equals("1")) {
                radioFlowCardYes.setChecked(true);
                radioFlowCardNo.setChecked(false);
            } else {
                radioFlowCardYes.setChecked(false);
                radioFlowCardNo.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getOrgInfo() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        // orgID is read from AgtManageActivity's static field when the request is built, so the
        // activity must set it before this fragment loads.
        param.add("OrgID", AgtManageActivity.orgID);
        // IsSD "0" is sent only when isQwnLevel is true; otherwise the parameter is left out.
        if (AgtManageActivity.isQwnLevel) {
            param.add("IsSD", "0");
        }
        HttpUtils.getInstance()
                .method("GetOrgInfo")
                .params(param)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // On a network failure only the spinner stops; the radio buttons keep what
                        // they show.
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        refresh.setRefreshing(false);
                        OrgInfoResponse response = GsonUtil.GsonToBean(s, OrgInfoResponse.class);
                        // "00" marks success and fills the radio buttons; otherwise the server's
                        // message is toasted and the buttons are left as they are.
                        if ("00".equals(response.getStatus())) {
                            if (response.getData() != null) {
                                setData(response.getData());
                            }
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The rest of the handler runs only when QuickClickUtil.isFastClick() returns true;
        // otherwise the click is dropped.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tvConfirm) {
            // The pairs are checked in order: share, return, award, flow card. The first pair with
            // neither button checked shows its toast and returns without sending, but the fields
            // of the pairs before it have already been updated.
            if (!radioShareYes.isChecked() && !radioShareNo.isChecked()) {
                showToast("请选择分润日结状态");
                return;
            } else {
                // Yes maps to "1" and otherwise to "0", which is enough because the check above
                // guarantees one button of the pair is checked.
                shareDaySettStatus = radioShareYes.isChecked() ? "1" : "0";
            }
            if (!radioReturnYes.isChecked() && !radioReturnNo.isChecked()) {
                showToast("请选择返现日结状态");
                return;
            } else {
                returnDaySettStatus = radioReturnYes.isChecked() ? "1" : "0";
            }
            if (!radioAwardYes.isChecked() && !radioAwardNo.isChecked()) {
                showToast("请选择奖励日结状态");
                return;
            } else {
                awardDaySettStatus = radioAwardYes.isChecked() ? "1" : "0";
            }
            if (!radioFlowCardYes.isChecked() && !radioFlowCardNo.isChecked()) {
                showToast("请选择流量卡日结状态");
                return;
            } else {
                flowCardDaySettStatus = radioFlowCardYes.isChecked() ? "1" : "0";
            }
            editOrgPermission();
        }
    }

    private void editOrgPermission() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        param.add("OrgID", AgtManageActivity.orgID);
        // All four values are always sent together, so the server receives the full set even if
        // only one choice changed.
        param.add("ShareDaySettStatus", shareDaySettStatus);
        param.add("ReturnDaySettStatus", returnDaySettStatus);
        param.add("AwardDaySettStatus", awardDaySettStatus);
        param.add("FlowCardDaySettStatus", flowCardDaySettStatus);
        // The loading dialog is tied to the host activity and is dismissed in both callbacks.
        showLoading("请稍后", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("EditOrgPermission")
                .params(param)
                .executePost("https://agent-api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        try {
                            // The server message is toasted whatever the status. A parse error is
                            // printed and ignored after the dialog is already dismissed.
                            ResponseResult response = GsonUtil.GsonToBean(s, ResponseResult.class);
                            showToast(response.getMsg());
                            // On "00" the host, cast to AgtManageActivity, is asked to show
                            // fragment index 2 for the same orgID. If the fragment is no longer
                            // attached, requireActivity throws and the catch below absorbs it.
                            if ("00".equals(response.getStatus())) {
                                ((AgtManageActivity) requireActivity()).showDifFragment(AgtManageActivity.orgID, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
