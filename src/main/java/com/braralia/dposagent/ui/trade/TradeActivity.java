/*
 * Shows the day-by-day trade list and its totals for one trade type, which comes from the
 * "tradeType" extra. afterOnCreate picks the request method and title from that type, sets up the
 * list, and loads the range from TimeUtil.getPastDate(7) to getPastDate(1). Pull-to-refresh, the
 * date dialog and the today radio button all reload through getTradeDetail, which posts to the
 * chosen method. getTradeDetail then refills tradeinfoBeanList in place, and the adapter reads
 * that same list. Tapping a row opens TradeManageDetailActivity for that row's date.
 */
package com.braralia.dposagent.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.datepick.DatePickerDialog;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TradeResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TradeActivity extends BaseActivity{

    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.tvTradeDate)
    TextView tvTradeDate;
    @Inject(R.id.tvSumtrademoney)
    TextView tvSumtrademoney;
    @Inject(R.id.tvSumtradecount)
    TextView tvSumtradecount;
    @Inject(R.id.tradeRecycle)
    SuperRefreshRecyclerView tradeRecycle;
    @Inject(R.id.radioToday)
    RadioButton radioToday;

    /**
     * 1 selects the total request and 2 the self request. Any other value, including the default
     * 0, selects the junior request. The value is also given to the adapter and forwarded to the
     * detail screen.
     */
    int tradeType;
    TradeAdapter tradeAdapter;
    /**
     * This same instance is handed to TradeAdapter and read by the row click handler. Responses
     * must therefore clear and refill it, never replace it, or the adapter would keep showing the
     * old list.
     */
    List<TradeResponse.DataBean.TradeinfoBean> tradeinfoBeanList = new ArrayList<>();

    /**
     * Stays empty until afterOnCreate sets it, so it must be set before the first getTradeDetail
     * call.
     */
    String method = "";

    /**
     * Set only when a range is picked in the date dialog. While either one is empty, a refresh in
     * range mode falls back to the default range.
     */
    String start = "";
    String end = "";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing extra yields 0, which later falls into the junior branch.
        tradeType = intent.getIntExtra("tradeType",0);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_trade_manage_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tvTradeDate.setText(String.format("%s~%s", TimeUtil.getPastDate(7), TimeUtil.getPastDate(1)));
        // The adapter and list view are set up before the first request, so the response callback
        // has a tradeAdapter to notify.
        initTradeAdapter();

        if (tradeType==1){
            method = "TotalTradeDetail";
            tvTitle.setText("总交易");
        }else if (tradeType==2){
            method = "SelfTradeDetail";
            tvTitle.setText("自有交易");
        }else {
            method = "JuniorTradeDetail";
            tvTitle.setText("下级交易");
        }

        getTradeDetail(false, TimeUtil.getPastDate(7), TimeUtil.getPastDate(1));
    }

    private void initTradeAdapter() {
        // Load-more is off because each response carries the whole range at once.
        tradeRecycle.setLoadingMoreEnable(false);
        tradeRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the current mode: it requests today's data if the radio button
                // is checked, otherwise the picked range, otherwise the default range.
                if (radioToday.isChecked()){
                    getTradeDetail(true,"","");
                }else {
                    if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)){
                        // When falling back, the date label is reset too, so it matches the range
                        // being requested.
                        tvTradeDate.setText(String.format("%s~%s", TimeUtil.getPastDate(7), TimeUtil.getPastDate(1)));
                        getTradeDetail(false,TimeUtil.getPastDate(7),TimeUtil.getPastDate(1));
                    }else {
                        getTradeDetail(false,start,end);
                    }
                }
            }
        }, null);
        GridItemDecoration tradeRecyclerDecoration =
                new GridItemDecoration.Builder((Context) this)
                        .setHorizontalSpan(R.dimen.common_vew_column_padding)
                        .setColorResource(R.color.cDEDEDE)
                        .setShowLastLine(false).build();

        tradeRecycle.addItemDecoration(tradeRecyclerDecoration);
        tradeAdapter = new TradeAdapter(tradeinfoBeanList, tradeType);
        tradeRecycle.setAdapter(tradeAdapter);

        tradeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long id) {
                Intent intent = new Intent(TradeActivity.this,TradeManageDetailActivity.class);
                // methodType is sent as a string, e.g. "2". isToday is "1" or "0" from the radio
                // button at tap time, and tradeday is the tapped row's date. position indexes
                // tradeinfoBeanList, which is the list the adapter displays.
                intent.putExtra("methodType",""+tradeType);
                intent.putExtra("isToday",radioToday.isChecked()?"1":"0");
                intent.putExtra("tradeday",tradeinfoBeanList.get(position).getTradedate());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSetListener() {
        tvTradeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current date as a list whose entries 0, 1 and 2
                // showDateDialog uses as year, month and day.
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()),tvTradeDate);
            }
        });

        radioToday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition loads data. The date dialog unchecks the button and
                // loads its range itself, so the unchecked case does nothing.
                if (isChecked){
                    getTradeDetail(true,"","");
                }
            }
        });
    }

    /**
     * orgid comes from the stored login data. A today request sends istoday "1" with no dates, and
     * a range request sends istoday "0" plus begintime and endtime.
     */
    private void getTradeDetail(boolean today, String begin, String finish){
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid",SPHelper.getLoginData().getData().getOrgid());
        if (today){
            param.add("istoday","1");
        }else {
            param.add("istoday","0");
            param.add("begintime",begin);
            param.add("endtime",finish);
        }

        showLoading("加载中",TradeActivity.this);
        HttpUtils.getInstance().method(method).params(param).executePost(new HttpUtils.HttpListener(){
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                // Both the success path and the failure path dismiss the loader and stop the
                // refresh spinner, so neither leaves the screen stuck loading.
                dismissLoading();
                tradeRecycle.setRefreshing(false);

                TradeResponse response = GsonUtil.GsonToBean(result,TradeResponse.class);
                // Only status "00" updates the totals and the list. Any other status shows the
                // server message and keeps the old rows.
                if("00".equals(response.getStatus())){
                    tvSumtrademoney.setText(response.getData().getSumtrademoney());
                    tvSumtradecount.setText(response.getData().getSumtradecount());
                    tradeinfoBeanList.clear();
                    tradeinfoBeanList.addAll(response.getData().getTradeinfo());
                    tradeAdapter.notifyDataSetChanged();
                    // After the data changes, an empty result switches the view to the empty
                    // layout, and any rows switch it back to the list.
                    if (tradeinfoBeanList.size()==0){
                        showEmpty();
                    }else {
                        showHasData();
                    }
                }else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                tradeRecycle.setRefreshing(false);
            }
        });
    }

    private void showHasData() {
        tradeRecycle.showData();
    }

    private void showEmpty() {
        // A fresh empty view is inflated and set each time the result is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty,null);
        tradeRecycle.setEmptyView(emptyView);
        tradeRecycle.showEmpty(null);
    }

    /**
     * Using the year Y, month M and day D from defaultDate, the latest selectable date is
     * Y/M/(D-1) and the preselection is (Y-1)/(M-1)/(D-2).
     */
    private void showDateDialog(List<Integer> defaultDate,TextView tvDate){
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelected2Listener(new DatePickerDialog.OnDateSelected2Listener() {
            @Override
            public void onDateSelected2(String date) {
                tvDate.setText(date);
                radioToday.setChecked(false);
                // The dialog returns one "begin~end" string. Its two halves are saved in start and
                // end so a later refresh requests the same range.
                String[] split = date.split("~");
                start = split[0];
                end = split[1];
                radioToday.setChecked(false);
                getTradeDetail(false,split[0],split[1]);
            }
        }).setMaxYear(defaultDate.get(0)).setMaxMonth(defaultDate.get(1)).setMaxDay(defaultDate.get(2)-1)
                .setSelectYear(defaultDate.get(0)-1).setSelectMonth(defaultDate.get(1)-1).setSelectDay(defaultDate.get(2)-2);
        builder.create().show();
    }

    public void back(View view) {
        onBackPressed();
    }
}
