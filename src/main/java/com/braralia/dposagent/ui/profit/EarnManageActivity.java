/*
 * Shows an agent's earnings totals and a line chart of daily earnings, either for a date range or
 * for today, and opens detail screens from three summary rows. On creation it loads the range from
 * seven days ago to yesterday. Picking a range in the date dialog, or checking the today radio
 * button, sends a new EarnManage POST through getTradeManageData. A successful response goes to
 * setLineChartData first, and only then replaces beanList and the three total labels, so a parse
 * failure leaves the earlier list and totals on screen.
 */
package com.braralia.dposagent.ui.profit;

import android.content.Context;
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
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.EarnManageResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class EarnManageActivity extends BaseActivity {
    @Inject(R.id.lineChart)
    LineChart mLineChart;
    @Inject(R.id.tvTradeDate)
    TextView tvTradeDate;
    @Inject(R.id.radioToday)
    RadioButton radioToday;
    @Inject(R.id.tvAlltrademoney)
    TextView tvAlltrademoney;
    @Inject(R.id.tvTradeearnmoney)
    TextView tvTradeearnmoney;
    @Inject(R.id.tvReturnearnmoney)
    TextView tvReturnearnmoney;
    @Inject(R.id.llAll)
    LinearLayout llAll;
    @Inject(R.id.llSelf)
    LinearLayout llSelf;
    @Inject(R.id.llJunior)
    LinearLayout llJunior;

    /**
     * Copy of the earninfo rows from the latest successful response. It is cleared and refilled
     * only after the chart has been built, so it stays unchanged when parsing or charting throws.
     */
    List<EarnManageResponse.DataBean.EarninfoBean> beanList=new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_profit_manage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The label and the first request use the same range, seven days ago to yesterday, so the
        // shown text matches the loaded data.
        tvTradeDate.setText(String.format("%s~%s", TimeUtil.getPastDate(7), TimeUtil.getPastDate(1)));
        getTradeManageData(false, TimeUtil.getPastDate(7), TimeUtil.getPastDate(1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class sees the click first; the branches below run only when
        // QuickClickUtil.isFastClick() returns true.
        if (!QuickClickUtil.isFastClick()) return;
        Intent intent;
        switch (v.getId()){
            case R.id.tvTradeDate:
                //交易日期
                List<Integer> mDate = TimeUtil.getDateForString(TimeUtil.getStringDateShort());
                showDateDialog( mDate,tvTradeDate);
                break;
            case R.id.llAll:
                //所有项
                intent=new Intent(this, EarnDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.llSelf:
                //个人项
                intent=new Intent(this, ProfitDetailActivity.class);
                // Both rows open ProfitDetailActivity, and only the type extra (1 here, 2 for the
                // junior row) tells them apart.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.llJunior:
                //直属下级项
                intent=new Intent(this, ProfitDetailActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onSetListener() {
        tvTradeDate.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llSelf.setOnClickListener(this);
        llJunior.setOnClickListener(this);
        radioToday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check fetches data. showDateDialog unchecks this button after a range is
                // picked, and that call arrives here with isChecked false, so it does not also
                // send a today-only request.
                if (isChecked) {
                    getTradeManageData(true, "", "");
                }
            }
        });
    }

    /**
     * 获取交易管理数据
     *
     * @param istoday   是否是今天
     * @param begintime 开始时间
     * @param endtime   结束时间
     */
    private void getTradeManageData(boolean istoday, String begintime, String endtime) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        // In today mode only orgid and istoday=1 are sent, so the empty begintime and endtime from
        // the radio listener never reach the server. Otherwise both bounds go with istoday=0.
        if (istoday) {
            param.add("istoday", "1");
        } else {
            param.add("istoday", "0");
            param.add("begintime", begintime);
            param.add("endtime", endtime);
        }
        showLoading("加载中",this);
        HttpUtils.getInstance().method("EarnManage")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        try {
                            // Loading is dismissed before parsing, so the indicator closes even
                            // when the parsing below throws and only the toast is shown.
                            dismissLoading();

                            EarnManageResponse myEarnManage = GsonUtil.GsonToBean(s, EarnManageResponse.class);
                            String allMoney = CommonUtil.getDoubleDigit(myEarnManage.getData().getAllearnmoney());
                            String tradeMoney = CommonUtil.getDoubleDigit(myEarnManage.getData().getTradeearnmoney());
                            String returnMoney = CommonUtil.getDoubleDigit(myEarnManage.getData().getReturnearnmoney());
                            // The copy throws if getEarninfo() returns null, which lands in the
                            // catch and shows the failure toast.
                            List<EarnManageResponse.DataBean.EarninfoBean> earninfo = new ArrayList<>(myEarnManage.getData().getEarninfo());

                            // Charting runs before the list and labels are updated, so an
                            // unparseable earnmoney or maxearnmoney aborts here and the previous
                            // totals keep showing.
                            setLineChartData(earninfo,myEarnManage.getData());

                            beanList.clear();
                            beanList.addAll(earninfo);
                            tvAlltrademoney.setText(allMoney);
                            tvTradeearnmoney.setText(tradeMoney);
                            tvReturnearnmoney.setText(returnMoney);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("加载失败");
                        }

                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // Transport failures only close the loading indicator; unlike the parse
                        // failure path, no toast is shown.
                        dismissLoading();
                    }
                });
    }

    /**
     * The parameter shadows the beanList field, so this method charts the freshly parsed list.
     * Each entry's x is its list index, which the x-axis formatter maps back to that row's
     * earndate.
     */
    private void setLineChartData(List<EarnManageResponse.DataBean.EarninfoBean> beanList,EarnManageResponse.DataBean dataBean) {

        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            EarnManageResponse.DataBean.EarninfoBean earninfoBean = beanList.get(i);
            // getEarnmoney() must be a numeric string; Float.parseFloat throws on null or anything
            // else, and the caller's catch reports the load as failed.
            Entry entry = new Entry(i, Float.parseFloat(earninfoBean.getEarnmoney()));
            values.add(entry);
        }

        mLineChart.animateY(1000);
        //数据集
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setCircleRadius(3f);
        set1.setColor(Color.parseColor("#3797FF"));
        set1.setCircleColor(Color.parseColor("#3797FF"));
        set1.setLineWidth(1.5f);

        //关闭右侧Y轴
        mLineChart.getAxisRight().setEnabled(false);

        //左侧Y轴属性
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setStartAtZero(false);
        yAxis.setTextColor(Color.parseColor("#9FA7B3"));
        yAxis.setAxisLineColor(Color.parseColor("#9FA7B3"));
        yAxis.setGridColor(Color.parseColor("#9FA7B3"));

        // 将最大值向上取整到首位数字，作为Y轴上限
        int tempMaxValue = (int) (Float.parseFloat(dataBean.getMaxearnmoney()) / 5);
        if (tempMaxValue < 20) {
            tempMaxValue = 5 * tempMaxValue + 5;
        } else {
            char[] s = String.valueOf(tempMaxValue).toCharArray();
            int num = 0;
            for (int i = 0; i < s.length; i++) {
                if (!Character.isDigit(s[i])) continue;
                num++;
                if (num == 2) {
                    s[i] = '0';
                    s[0] += 1;
                } else if (num > 2) {
                    s[i] = '0';
                }
            }
            // 首位为9时进位
            String digits = s[0] > '9' ? "10" + String.valueOf(s, 1, s.length - 1) : String.valueOf(s);
            tempMaxValue = 5 * Integer.parseInt(digits);
        }

        yAxis.setAxisMinimum(0);
        yAxis.setDrawZeroLine(false);
        yAxis.setAxisMaximum(tempMaxValue);
        // Forcing six labels splits 0..top into five equal steps. Both branches make the top 5
        // times a round number, so each step is that number, e.g. 0, 300, ..., 1500.
        yAxis.setLabelCount(6, true);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values above 1000 and below 5000 show as thousands with K. From 5000 up to
                // 50,000,000 they show as ten-thousands with W, and from there up as
                // hundred-millions with 亿. Exactly 1000 and anything smaller keep the raw float
                // with 元, e.g. 300 shows as 300.0元, 1500 as 1.5K and 6000 as 0.6W.
                if (value > 1000 && value < 5000) {
                    return value / 1000 + "K";
                } else if (value >= 5000 && value < 50000 * 1000) {
                    return value / (10000) + "W";
                } else if (value >= 50000 * 1000) {
                    return value / (100000000) + "亿";
                } else {
                    return value + "元";
                }

            }

        });
        //底部X轴属性
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#9FA7B3"));
        xAxis.setAxisLineColor(Color.parseColor("#9FA7B3"));
        xAxis.setAxisMinimum(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.enableGridDashedLine(10f, 10f, 5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps one label per index. The dates list is built in the same order as
        // the entries, so label i is the earndate of entry i.
        xAxis.setGranularity(1);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            dates.add(beanList.get(i).getEarndate());
        }
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dates));
        // About ten points fit in view: 30 dates give a horizontal zoom of 3, and ten or fewer
        // stay unzoomed. Zooming by 0 first drops the scale back to the chart's minimum, so a
        // reload does not multiply onto the previous zoom.
        float zoom = dates.size() / 10f;
        zoom = zoom < 1 ? 1 : zoom;
        mLineChart.zoom(0, 1, 0, 0);
        mLineChart.zoom(zoom, 1, 0, 0);
        // Scaling gestures are off, so dragging is the only way to pan across the zoomed dates.
        mLineChart.setScaleEnabled(false);
        mLineChart.setDragEnabled(true);
        //图例
        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);

        //关闭右下标Label
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);

        //自定义点击布局
        XYMarkerView2 markerView = new XYMarkerView2(this);
        markerView.setChartView(mLineChart);
        mLineChart.setMarker(markerView);


        //曲线属性
        //水平立方
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        LineData data = new LineData(set1);
        data.setDrawValues(false);//值显示
        mLineChart.setData(data);
        mLineChart.invalidate();
    }
    /**
     * 点击布局类
     */
    private static class XYMarkerView2 extends MarkerView {


        private TextView tvContent;

        /**
         * Inflates custom_marker_view and keeps the tvContent view, which refreshContent fills for
         * each highlighted entry.
         */
        public XYMarkerView2(Context context) {
            super(context, R.layout.custom_marker_view);
            //设置UI
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // 每次重绘标记时回调。
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Thresholds use the truncated value. From 10000 the amount shows as W and from 1000
            // as K, both through getDoubleDigit. Smaller amounts show raw with 元. These cut-offs
            // differ from the y-axis labels.
            int y = (int) e.getY();
            // For 12345.6 the text is ￥ plus getDoubleDigit of 12345.6/10000 plus W. For 999.9 the
            // truncated 999 falls through to ￥999.9元.
            String money;
            if (y >= 10000) {
                money = "￥" +
                        CommonUtil.getDoubleDigit(String.valueOf(e.getY() / 10000)) + "W";
            } else if (y >= 1000 && y < 10000) {
                money = "￥" +
                        CommonUtil.getDoubleDigit(String.valueOf(e.getY() / 1000)) + "K";
            } else {
                money = "￥" + e.getY() + "元";
            }
            tvContent.setText(money);
            // 这里将先调用getXOffset / getYOffset，然后将绘制在此视图的图表坐标系内。
            super.refreshContent(e, highlight);

        }

        /**
         * Negative half the width and the full height center the marker horizontally and place it
         * entirely above the touched point.
         */
        @Override
        public MPPointF getOffset() {

            // 标记窗口的绘制偏移量
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
    /**
     * The picked string must contain '~' between begin and end; its two halves become the request
     * bounds. The latest selectable day is today's year and month with the day value minus one,
     * and the initial selection is offset from today's values. The only caller passes tvTradeDate
     * as tvDate.
     */
    private void showDateDialog( List<Integer> mDate,TextView tvDate) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelected2Listener(new DatePickerDialog.OnDateSelected2Listener() {
            @Override
            public void onDateSelected2(String Date) {
                tvDate.setText(Date);
                // Unchecking the today button keeps the radio state consistent with the range text
                // just set; the radio listener ignores the uncheck.
                radioToday.setChecked(false);
                String[] temp = Date.split("~");
                getTradeManageData(false, temp[0], temp[1]);
            }
        }).setMaxYear(mDate.get(0))
                .setMaxMonth(mDate.get(1))
                .setMaxDay(mDate.get(2) - 1)
                .setSelectYear(mDate.get(0) - 1)
                .setSelectMonth(mDate.get(1) - 1)
                .setSelectDay(mDate.get(2) - 2);
        DatePickerDialog dateDialog = builder.create();
        dateDialog.show();
    }

    public void back(View view) {
        onBackPressed();
    }
}
