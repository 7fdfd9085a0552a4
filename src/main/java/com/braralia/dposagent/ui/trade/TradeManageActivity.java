/*
 * Shows the trade summary screen: totals for all, self and junior trade, plus a line chart of
 * per-day trade money. Every load posts "TradeManage" with either the today flag or a begin~end
 * range, starting from the TimeUtil.getPastDate(7) to getPastDate(1) range. The date dialog and
 * the today radio button reload the data. Each response refills beanList, updates the three
 * totals, and redraws the chart through setLineChartData, which derives the y-axis top from
 * maxtrademoney. Tapping one of the three total panels opens TradeActivity with tradeType 1, 2 or
 * 3.
 */
package com.braralia.dposagent.ui.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dianyin.datepick.DatePickerDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.TradeManageResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;
import com.braralia.dposagent.widget.XYMarkerView;

import java.util.ArrayList;
import java.util.List;

public class TradeManageActivity extends BaseActivity{

    @Inject(R.id.llAll)
    LinearLayout llAll;
    @Inject(R.id.llSelf)
    LinearLayout llSelf;
    @Inject(R.id.llJunior)
    LinearLayout llJunior;

    @Inject(R.id.tvAlltrademoney)
    TextView tvAlltrademoney;
    @Inject(R.id.tvSelftrademoney)
    TextView tvSelftrademoney;
    @Inject(R.id.tvOthertrademoney)
    TextView tvOthertrademoney;
    @Inject(R.id.tvTradeDate)
    TextView tvTradeDate;
    @Inject(R.id.radioToday)
    RadioButton radioToday;
    @Inject(R.id.lineChart)
    LineChart mLineChart;

    /**
     * Refilled in place on every response. Each record's list index is also its x value in the
     * chart.
     */
    List<TradeManageResponse.DataBean.TradeinfoBean> beanList = new ArrayList<>();
    int position = 0;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_trade_manage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tvTradeDate.setText(String.format("%s~%s", TimeUtil.getPastDate(7), TimeUtil.getPastDate(1)));
        getTradeManage(false,TimeUtil.getPastDate(7),TimeUtil.getPastDate(1));
    }

    @Override
    protected void onSetListener() {
        tvTradeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()),tvTradeDate);
            }
        });

        radioToday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition loads data. Unchecking happens in the date dialog,
                // which loads its own range.
                if (isChecked){
                    getTradeManage(true,"","");
                }
            }
        });

        // All three panels route their clicks to onClick below.
        llAll.setOnClickListener(TradeManageActivity.this);
        llSelf.setOnClickListener(TradeManageActivity.this);
        llJunior.setOnClickListener(TradeManageActivity.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click navigates only when QuickClickUtil.isFastClick() returns true; otherwise it is
        // ignored.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }

        Intent intent = new Intent(TradeManageActivity.this,TradeActivity.class);
        // The panel id sets tradeType to 1 (all), 2 (self) or 3 (junior). TradeActivity maps these
        // to its three request methods.
        switch (v.getId()){
            case R.id.llAll:
                intent.putExtra("tradeType",1);
                break;
            case R.id.llSelf:
                intent.putExtra("tradeType",2);
                break;
            case R.id.llJunior:
                intent.putExtra("tradeType",3);
                break;
        }
        startActivity(intent);
    }

    /**
     * Uses the same parameter rules as TradeActivity: orgid always, istoday "1" alone for today,
     * or istoday "0" with begintime and endtime.
     */
    private void getTradeManage(boolean today, String begin, String finish){
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid",SPHelper.getLoginData().getData().getOrgid());
        if (today){
            param.add("istoday","1");
        }else {
            param.add("istoday","0");
            param.add("begintime",begin);
            param.add("endtime",finish);
        }

        showLoading("加载中",TradeManageActivity.this);
        HttpUtils.getInstance().method("TradeManage").params(param).executePost(new HttpUtils.HttpListener(){
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                // Parsing and drawing share one try block. If anything throws, the error is
                // printed and the loader is still dismissed, but beanList may already have been
                // cleared.
                try {
                    TradeManageResponse response = GsonUtil.GsonToBean(result,TradeManageResponse.class);
                    beanList.clear();
                    beanList.addAll(response.getData().getTradeinfo());

                    tvAlltrademoney.setText(CommonUtil.getDoubleDigit(response.getData().getAlltrademoney()));
                    tvSelftrademoney.setText(CommonUtil.getDoubleDigit(response.getData().getSelftrademoney()));
                    tvOthertrademoney.setText(CommonUtil.getDoubleDigit(response.getData().getOthertrademoney()));

                    position = 0;
                    setLineChartData(beanList,response.getData());

                    dismissLoading();
                }catch (Exception e){
                    e.printStackTrace();
                    dismissLoading();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    // 获得Y轴上最大值
    private int getMaxValueY(String maxtrademoney) {
        // Parsing and then casting truncates toward zero: "1234.9" gives 1234. A non-numeric
        // string throws NumberFormatException.
        float money = Float.parseFloat(maxtrademoney);
        int maxMoney = (int)money;
        return maxMoney;
    }

    /**
     * Each record becomes a chart point with x equal to its index and y equal to its trademoney as
     * a float. A non-numeric amount throws here, and the caller's try block catches it.
     */
    private void setLineChartData(List<TradeManageResponse.DataBean.TradeinfoBean> beanList, TradeManageResponse.DataBean dataBean) {
        int minValueX = 0;

        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0;i < beanList.size();i++){
            TradeManageResponse.DataBean.TradeinfoBean bean = beanList.get(i);
            float money = Float.parseFloat(bean.getTrademoney());
            entries.add(new Entry(i, money));
        }

        mLineChart.animateY(1000);

        LineDataSet dataSet = new LineDataSet(entries, "");

        dataSet.setCircleRadius(3f);
        dataSet.setColor(Color.parseColor("#3797FF"));
        dataSet.setCircleColor(Color.parseColor("#3797FF"));
        dataSet.setLineWidth(1.5f);

        //y轴
        mLineChart.getAxisRight().setEnabled(false);
        YAxis leftYAxis = mLineChart.getAxisLeft();
        leftYAxis.setStartAtZero(false);
        leftYAxis.setTextColor(Color.parseColor("#9FA7B3"));
        leftYAxis.setAxisLineColor(Color.parseColor("#9FA7B3"));
        leftYAxis.setGridColor(Color.parseColor("#9FA7B3"));

        // The axis is split into five intervals, so period is a fifth of maxtrademoney, truncated.
        // If period is below 20, the top is (period+1)*5: a max of 73 gives period 14 and a top of
        // 75.
        int period = (int) (Float.parseFloat(dataBean.getMaxtrademoney())/5f);
        int unit = 5;
        int maxValueY;
        if (period<20){
            maxValueY = period * unit + unit;
        }else {
            //将每格的值按最高位向上取整
            char[] digits = String.valueOf(period).toCharArray();
            int index = 0;
            for (int i = 0; i < digits.length; i++){
                if (Character.isDigit(digits[i])) {
                    index++;
                    if (index == 2) {
                        digits[i] = '0';
                        digits[0] ++;
                    }else if (index > 2){
                        digits[i] = '0';
                    }
                }
            }
            String rounded = String.valueOf(digits);
            // Bumping a leading '9' yields the character after '9'. It is replaced by "10", so a
            // period of 980 becomes "1000" and the top becomes 5000.
            if (digits[0] > '9') {
                //最高位为9时进位
                rounded = "10" + rounded.substring(1);
            }
            maxValueY = Integer.parseInt(rounded)*unit;
        }

        leftYAxis.setAxisMinimum(0);//设置Y轴最小值
        leftYAxis.setDrawZeroLine(true);//绘制0线
        leftYAxis.setAxisMaximum(maxValueY);//设置交易流水最大值
        // With the minimum at 0 and 6 forced labels, the labels fall on multiples of maxValueY/5,
        // matching how period was chosen.
        leftYAxis.setLabelCount(6,true);//设置总共画6条横线

        //设置Y轴标签单位
        leftYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String content = "";
                // Values strictly between 1000 and 5000 show in K, e.g. 1500 shows as "1.5K".
                // Values from 5000 up to below 50,000,000 are divided by 10000 and show with W,
                // e.g. 15000 shows as "1.5W". Larger values are divided by 100,000,000 and show
                // with 亿. Everything else, including 0 and exactly 1000, shows with 元, e.g.
                // "1000.0元".
                if (value > 1000 && value<5000){
                    content = (value/1000)+"K";
                }else if (value>=5000 && value<5000*10000){
                    content = (value/(10000f)) + "W";
                }else if (value>=5000*10000){
                    content = (value/(10000f*10000f)) + "亿";
                }else {
                    content = value + "元";
                }
                return content;
            }
        });

        //x轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#9FA7B3"));
        xAxis.setAxisLineColor(Color.parseColor("#9FA7B3"));
        xAxis.setAxisMinimum(minValueX);//设置X轴最小值

        xAxis.setDrawAxisLine(true);//显示X轴线
        xAxis.setDrawGridLines(true);//显示网格线
        xAxis.enableGridDashedLine(10f, 10f, 5f);//设置虚线样式

        xAxis.setDrawLabels(true);//是否绘制X轴上的刻度
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示在底部
        // A granularity of 1 keeps x labels on whole indices, which the index formatter maps to
        // dates.
        xAxis.setGranularity(1f);

        List<String> xvalues = new ArrayList<>();
        // The labels are built in the same order as the entries, so label i is the date of point
        // i.
        for (int i = 0;i < beanList.size();i++){
            xvalues.add(beanList.get(i).getTradedate());
        }
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xvalues));//将x轴数据设置成日期

        // Aims for about ten points per screen width. For example, 30 days gives a 3x zoom, and
        // fewer than ten points stays at 1.
        float scaleX = xvalues.size() / 10f;
        if (scaleX<1){
           scaleX = 1f;
        }

        // zoom scales relative to the current zoom. The 0 call lets the chart's minimum-scale
        // limit bring the x zoom back down first, so repeated loads do not stack their zoom.
        mLineChart.zoom(0f,1f,0f,0f);
        mLineChart.zoom(scaleX,1f,0f,0f);

        // Pinch scaling is off and dragging is on, so a zoomed chart is moved by panning.
        mLineChart.setScaleEnabled(false);//设置是否可以缩放（若不设置，放大或者缩小两个轴）
        mLineChart.setDragEnabled(true);//设置是否可以拖动

        Legend myLegend = mLineChart.getLegend();//得到折线的标签文本
        // Hides the legend's symbol; the data set's label is empty anyway.
        myLegend.setForm(Legend.LegendForm.NONE);//设置标签显示的样式为不显示（即文本）
        myLegend.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);

        // The marker is bound to this chart so its popup can be placed within the chart's bounds.
        XYMarkerView mv = new XYMarkerView(this);
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv);

        // 创建一条折线
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        LineData data = new LineData(dataSet);
        // Hides the number printed above each point.
        data.setDrawValues(false);//是否显示小点上面的数据
        mLineChart.setData(data);
    }

    /**
     * Uses the same date limits as TradeActivity's dialog. Here the picked range is only
     * requested, not stored.
     */
    private void showDateDialog(List<Integer> defaultDate,TextView tvDate){
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelected2Listener(new DatePickerDialog.OnDateSelected2Listener() {
            @Override
            public void onDateSelected2(String date) {
                tvDate.setText(date);
                radioToday.setChecked(false);
                // The dialog returns "begin~end", and its two halves become begintime and endtime.
                String[] split = date.split("~");
                getTradeManage(false,split[0],split[1]);
            }
        }).setMaxYear(defaultDate.get(0)).setMaxMonth(defaultDate.get(1)).setMaxDay(defaultDate.get(2)-1)
                .setSelectYear(defaultDate.get(0)-1).setSelectMonth(defaultDate.get(1)-1).setSelectDay(defaultDate.get(2)-2);
        builder.create().show();
    }

    public void back(View view) {
        onBackPressed();
    }
}
