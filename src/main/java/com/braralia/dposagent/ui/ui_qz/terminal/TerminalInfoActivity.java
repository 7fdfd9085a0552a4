/*
 * Shows the details of one terminal on a pull-to-refresh screen. The launching intent supplies
 * either a terminal ID or a stock-out ID. A non-empty terminal ID selects the GetTerminalDetail
 * request; otherwise GetTerminalDetailInfo is sent with the stock-out ID and the body ID from
 * stored login data. Both requests parse the reply into the same response type and fill the text
 * views through setData, and both stop the refresh spinner when they end, on success or on
 * exception. The same choice of request is made on first load and on every swipe.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.TerminalInfoResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

public class TerminalInfoActivity extends BaseActivity {


    /**
     * Each field is tagged with the view ID it maps to, and each shows one value written by
     * setData.
     */
    @Inject(R.id.tvMemberCode)
    TextView tvMemberCode;
    @Inject(R.id.tvMerchantName)
    TextView tvMerchantName;
    @Inject(R.id.tvMobileTelphoneNumber)
    TextView tvMobileTelphoneNumber;
    @Inject(R.id.tvBindTime)
    TextView tvBindTime;
    @Inject(R.id.tvTerminalNumber)
    TextView tvTerminalNumber;
    @Inject(R.id.tvTerminalSN)
    TextView tvTerminalSN;
    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;
    @Inject(R.id.tvManufacturerName)
    TextView tvManufacturerName;
    @Inject(R.id.tvModelName)
    TextView tvModelName;
    @Inject(R.id.tvIsOwnMachine)
    TextView tvIsOwnMachine;
    @Inject(R.id.tvActiveStatus)
    TextView tvActiveStatus;
    @Inject(R.id.tvActiveTime)
    TextView tvActiveTime;
    @Inject(R.id.tvStockInTime)
    TextView tvStockInTime;
    @Inject(R.id.tvReachStatus)
    TextView tvReachStatus;
    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;


    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_terminal_info);
    }

    /**
     * Extras stored by onGetIntent. terminalID decides which request is used, and terminalID2 is
     * sent only when terminalID is null or empty.
     */
    String terminalID;
    String terminalID2;

    @Override
    protected void onGetIntent(Intent data) {
        super.onGetIntent(data);
        // Either extra may be absent, which leaves the field null. TextUtils.isEmpty treats null
        // and empty alike when the request is chosen.
        terminalID = data.getStringExtra("TerminalID");
        terminalID2 = data.getStringExtra("TerminalID2");
    }

    @Override
    protected void afterOnCreate(Bundle state) {
        // Relies on onGetIntent having stored the extras before this runs.
        if (!TextUtils.isEmpty(terminalID)) {
            getTerminalDetail();
        } else {
            getTerminalDetail2();
        }

    }

    @Override
    protected void onSetListener() {
        refresh.setColorSchemeResources(R.color.tab_color_bottom_other);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the first-load choice, so a refresh reloads the same kind of record that
                // was shown first.
                if (!TextUtils.isEmpty(terminalID)) {
                    getTerminalDetail();
                } else {
                    getTerminalDetail2();
                }
            }
        });
    }

    /**
     * Copies the response fields into the views. Three fields are coded strings turned into fixed
     * labels: IsOwnMachine "1" gives the first label and any other value gives the second;
     * ActiveStatus "0", "1" and anything else give three labels; ReachStatus "-1", "0" and
     * anything else do the same.
     */
    private void setData(TerminalInfoResponse.DataBean bean) {
        tvMemberCode.setText(bean.getMemberCode());
        tvMerchantName.setText(bean.getMerchantName());
        tvMobileTelphoneNumber.setText(bean.getMobileTelphoneNumber());
        tvBindTime.setText(bean.getBindTime());
        tvTerminalNumber.setText(bean.getTerminalNumber());
        tvTerminalSN.setText(bean.getTerminalSN());
        tvPolicyName.setText(bean.getPolicyName());
        tvManufacturerName.setText(bean.getManufacturerName());
        tvModelName.setText(bean.getModelName());
        tvIsOwnMachine.setText(bean.getIsOwnMachine().equals("1") ? "自备机" : "非自备机");
        tvActiveStatus.setText(bean.getActiveStatus().equals("0") ? "无需激活" : (bean.getActiveStatus().equals("1") ? "未激活" : "已激活"));
        tvActiveTime.setText(bean.getActiveTime());
        tvStockInTime.setText(bean.getStockInTime());
        tvReachStatus.setText(bean.getReachStatus().equals("-1") ? "不考核" : (bean.getReachStatus().equals("0") ? "未达标" : "已达标"));

    }

    /**
     * Posts the terminal ID. A reply with status "00" shows its data, while a "00" reply with no
     * data leaves the views unchanged. Any other status shows the server message as a toast.
     */
    private void getTerminalDetail() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("TerminalID", terminalID);
        HttpUtils.getInstance()
                .method("GetTerminalDetail")
                .params(requestParam)
                .executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        // Stops the spinner so that after a failure the user can retry by swiping
                        // again.
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        refresh.setRefreshing(false);
                        TerminalInfoResponse mResponse = GsonUtil.GsonToBean(string,
                                TerminalInfoResponse.class);
                        if ("00".equals(mResponse.getStatus())) {
                            if (mResponse.getData() != null) {
                                setData(mResponse.getData());

                            }
                        } else {
                            showToast(mResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Same flow as getTerminalDetail, but keyed by the stock-out ID plus the body ID of the
     * logged-in account, which is read from stored login data at call time.
     */
    private void getTerminalDetail2() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("TerminalStockOutID", terminalID2);
        HttpUtils.getInstance()
                .method("GetTerminalDetailInfo")
                .params(requestParam)
                .executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        refresh.setRefreshing(false);
                        TerminalInfoResponse mResponse = GsonUtil.GsonToBean(string,
                                TerminalInfoResponse.class);
                        if ("00".equals(mResponse.getStatus())) {
                            if (mResponse.getData() != null) {
                                setData(mResponse.getData());

                            }
                        } else {
                            showToast(mResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes the clicked view, as a click handler does, and performs the back action.
     */
    public void back(View view) {
        onBackPressed();
    }
}
