/*
 * Shows an organisation home dashboard. It posts a "GetOrgHomeData" request for the logged-in body
 * and writes the returned trade totals and new-merchant, binding and activation counts into text
 * views. The shared field screenTime holds the current filter. The two radio buttons set it to "0"
 * or "1", and the date picker sets it to a "start,end" range. The request re-runs on creation, on
 * swipe-to-refresh, on each filter change and whenever the fragment is shown again, always sending
 * whatever screenTime holds at that moment. A single onClick either changes the filter or opens
 * one of several management screens.
 */
package com.braralia.dposagent.ui.ui_qz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dianyin.datepick.DatePickerDialog;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgHomeDataResponse;
import com.braralia.dposagent.ui.ui_qz.addmercs.AddMemberActivity;
import com.braralia.dposagent.ui.ui_qz.agtmanage.AgtManageListActivity;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercListActivity;
import com.braralia.dposagent.ui.ui_qz.profit.ProfitManageActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.QZTerminalManageActivity;
import com.braralia.dposagent.ui.ui_qz.workorder.WorkOrderActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;
import com.braralia.dposagent.widget.NoticeView;

import java.util.ArrayList;
import java.util.List;

public class QzHomeFragment extends BaseFragment {

    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Inject(R.id.noticeView)
    NoticeView noticeView;
    @Inject(R.id.tvTodayearn)
    TextView tvTodayearn;
    @Inject(R.id.radioToday)
    RadioButton radioToday;
    @Inject(R.id.radioMonth)
    RadioButton radioMonth;
    @Inject(R.id.tvTodayDate)
    TextView tvTodayDate;

    @Inject(R.id.ivScreenTime)
    ImageView ivScreenTime;
    @Inject(R.id.tvAddMerc)
    TextView tvAddMerc;
    @Inject(R.id.tvMineProfit)
    TextView tvMineProfit;
    @Inject(R.id.tvOrgManage)
    TextView tvOrgManage;
    @Inject(R.id.tvMercManage)
    TextView tvMercManage;
    @Inject(R.id.tvTerminalManage)
    TextView tvTerminalManage;
    @Inject(R.id.tvMineWorkOrder)
    TextView tvMineWorkOrder;
    @Inject(R.id.tvApplyTerminal)
    TextView tvApplyTerminal;
    @Inject(R.id.tvTuGuangCenter)
    TextView tvTuGuangCenter;
    @Inject(R.id.tvTradeCount)
    TextView tvTradeCount;
    @Inject(R.id.tvNewMerc)
    TextView tvNewMerc;
    @Inject(R.id.tvNewTerminalBind)
    TextView tvNewTerminalBind;
    @Inject(R.id.tvNewActive)
    TextView tvNewActive;

    @Inject(R.id.ivBanner1)
    ImageView ivBanner1;
    @Inject(R.id.ivBanner2)
    ImageView ivBanner2;
    @Inject(R.id.ivBanner3)
    ImageView ivBanner3;
    @Inject(R.id.ivBanner4)
    ImageView ivBanner4;


    /**
     * Besides the two codes above, showDateDialog stores a custom range here as "start,end", and
     * GetOrgHomeData sends the value unchanged as ScreenTime.
     */
    String screenTime = "0";  // 0-当天 1-当月

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_qz_home);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        setNoticeView();

        tvTodayDate.setText(CommonUtil.getCurrentDate("yyyy.MM.dd"));

        GetOrgHomeData();

    }

    /**
     * When a hidden fragment is shown again, the figures are reloaded with the current filter, so
     * they are not stale after the user returns to this screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            GetOrgHomeData();
        }
    }

    /**
     * The banner height is 0 until the first layout pass, so sizing waits for a global layout
     * callback. The listener removes itself first, so the new layout params, which trigger another
     * layout, do not re-run it. With a height of 200px, each banner becomes 150px wide (200*3/4).
     * The same params object, with a 13dp right margin, is applied to all four banners.
     */
    private void setBottomImgWidth(){
        ViewTreeObserver vto = ivBanner1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivBanner1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = ivBanner1.getHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height*3/4, height);
                layoutParams.rightMargin = CommonUtil.dip2px(13, requireActivity());
                ivBanner1.setLayoutParams(layoutParams);
                ivBanner2.setLayoutParams(layoutParams);
                ivBanner3.setLayoutParams(layoutParams);
                ivBanner4.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent it = null;
        // `it` stays null for the filter cases and the two unavailable items, so only the
        // navigation cases reach startActivity below.
        switch (v.getId()){
            case R.id.ivScreenTime:
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvTodayDate);
                break;
            case R.id.radioMonth:
                radioMonth.setChecked(true);
                // The colour is chosen after setChecked, so isChecked already reflects the new
                // state: white when checked, grey when not. The other button is unchecked and
                // recoloured by hand so that only one appears selected.
                radioMonth.setTextColor(radioMonth.isChecked()?Color.parseColor("#ffffff") :Color.parseColor("#999999") );
                radioToday.setChecked(false);
                radioToday.setTextColor(radioToday.isChecked()?Color.parseColor("#ffffff") :Color.parseColor("#999999") );
                screenTime = "1";
                // Switching to the month filter also switches the date label to a year.month
                // format, so the label matches the range being requested.
                tvTodayDate.setText(CommonUtil.getCurrentDate("yyyy.MM"));
                GetOrgHomeData();
                break;
            case R.id.radioToday:
                radioToday.setChecked(true);
                radioToday.setTextColor(radioToday.isChecked()?Color.parseColor("#ffffff") :Color.parseColor("#999999") );
                radioMonth.setChecked(false);
                radioMonth.setTextColor(radioMonth.isChecked()?Color.parseColor("#ffffff") :Color.parseColor("#999999") );
                screenTime = "0";
                tvTodayDate.setText(CommonUtil.getCurrentDate("yyyy.MM.dd"));
                GetOrgHomeData();
                break;
            case R.id.tvAddMerc:
                it= new Intent(getLifecycleActivity(), AddMemberActivity.class);
                break;
            case R.id.tvMineProfit:
                it = new Intent(getLifecycleActivity(), ProfitManageActivity.class);
                break;
            case R.id.tvOrgManage:
                it = new Intent(getLifecycleActivity(), AgtManageListActivity.class);
                break;
            case R.id.tvMercManage:
                it = new Intent(getLifecycleActivity(), MercListActivity.class);
                break;
            case R.id.tvTerminalManage:
                it = new Intent(getLifecycleActivity(), QZTerminalManageActivity.class);
                break;
            case R.id.tvMineWorkOrder:
                it = new Intent(getLifecycleActivity(), WorkOrderActivity.class);
                break;
            case R.id.tvApplyTerminal:
            case R.id.tvTuGuangCenter:
                showToast("暂未开通");
                break;
        }
        if(it!=null){
            startActivity(it);
        }



    }

    /**
     * The picker's bounds come from the integer list, read by index as year, month and day. Given
     * [Y, M, D], the maximum becomes Y, M, D-1 and the initial selection becomes Y-1, M-1, D-2.
     */
    private void showDateDialog(List<Integer> data, final TextView dateView){
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getLifecycleActivity());

        DatePickerDialog dialog = builder.setOnDateSelected2Listener(new DatePickerDialog.OnDateSelected2Listener() {
            @Override
            public void onDateSelected2(String timeList) {
                dateView.setText(timeList);
                // A custom range is neither "today" nor "this month", so both radio buttons are
                // cleared.
                radioMonth.setChecked(false);
                radioToday.setChecked(false);

                // The picker's string is read as "start~end". The two parts are joined with a
                // comma into screenTime, so "a~b" is sent as "a,b".
                String[] split = timeList.split("~");
                String startTime = split[0];
                String endTime = split[1];

                screenTime = startTime+","+endTime;
                GetOrgHomeData();
            }
        }).setMaxYear(data.get(0)).setMaxMonth(data.get(1)).setMaxDay(data.get(2)-1).setSelectYear(data.get(0)-1).setSelectMonth(data.get(1)-1).setSelectDay(data.get(2)-2).create();

        dialog.show();
    }



    @Override
    protected void onSetListener() {
        setBottomImgWidth();
        tvAddMerc.setOnClickListener(this);
        tvMineProfit.setOnClickListener(this);
        tvOrgManage.setOnClickListener(this);
        tvMercManage.setOnClickListener(this);
        tvTerminalManage.setOnClickListener(this);
        tvMineWorkOrder.setOnClickListener(this);
        tvApplyTerminal.setOnClickListener(this);
        tvTuGuangCenter.setOnClickListener(this);

        refresh.setColorSchemeResources(R.color.tab_color_bottom_other);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetOrgHomeData();
            }
        });
        // The initial radio state matches the default screenTime of "0".
        radioToday.setChecked(true);
        radioMonth.setChecked(false);
        radioToday.setOnClickListener(this);
        radioMonth.setOnClickListener(this);
        ivScreenTime.setOnClickListener(this);

    }


    /**
     * A single fixed notice scrolls in the view. Tapping it only shows a no-data toast.
     */
    private void setNoticeView() {
        ArrayList<String> list = new ArrayList<>();
        list.add("系统公告/数据通知/展业提醒/风险提醒/工单提醒等…");
        noticeView.addNotice(list);
        noticeView.startFlipping();
        noticeView.setmOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
            @Override
            public void onNoticeClick(int index, String content) {
                showToast("暂无数据");
            }
        });
    }

    /**
     * BodyID comes from the stored login data on every call, so the request always targets the
     * currently stored organisation. The loading dialog shown here is dismissed in both callbacks,
     * so it closes whichever way the request ends.
     */
    private void GetOrgHomeData(){

        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID",SPHelper.getQZLoginData().getData().getBodyID());
        params.add("ScreenTime",screenTime);
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance()
                .method("GetOrgHomeData")
                .params(params)
                .executePost("https://api.agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        // The spinner is stopped on both success and failure, because a swipe
                        // turns it on and nothing else turns it off. Calling this when no swipe
                        // started the request has no visible effect.
                        refresh.setRefreshing(false);
                        OrgHomeDataResponse response = GsonUtil.GsonToBean(result, OrgHomeDataResponse.class);
                        // Only a status of "00" updates the five figures. Any other status shows
                        // the server's message and leaves the previous figures on screen, as an
                        // exception also does.
                        if("00".equals(response.getStatus())){
                            tvTodayearn.setText(response.getData().getTradeMoney());
                            tvTradeCount.setText("交易笔数："+response.getData().getTradeNum());
                            tvNewMerc.setText(response.getData().getAddMemberCount());
                            tvNewTerminalBind.setText(response.getData().getAddBindCount());
                            tvNewActive.setText(response.getData().getAddActiveCount());
                        }else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        refresh.setRefreshing(false);
                    }
                });
    }



}
