/*
 * Configures MPAndroidChart charts from server trend and distribution lists. The two line-chart
 * methods apply the same styling, axis rounding, zoom and formatting. They differ only in the
 * value read from each item: trade money parsed as a decimal, or active count parsed as an
 * integer. Both round the largest value up to a multiple of 5 for the left-axis maximum, so that
 * six evenly spaced labels fall on whole numbers, and both label the X axis with each item's trend
 * date by index. drawBarChart builds one horizontal stacked bar per distribution item from its
 * active and not-active counts, and reuses the chart's existing data set when there is one.
 */
package com.braralia.dposagent.ui.ui_qz.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.braralia.dposagent.response.qz.InventoryResponse;
import com.braralia.dposagent.response.qz.TradeStatsResponse;
import com.braralia.dposagent.utils.LogDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartUtils {

    /**
     * Draws trade money per date as a smooth line with no points or value text. X positions are
     * the list indexes 0..n-1, so the index-based date formatter lines up with them.
     */
    public static void setLineChartTradeData(LineChart chart, List<TradeStatsResponse.DataBean.TradeTrendBean> trendlist) {
        // Also keeps the maximum lookup below from indexing an empty array.
        if (trendlist.size() == 0) {
            return;
        }
        // 设置动画效果
        chart.animateY(1000);
        //图一数据
        List<Entry> yVals = new ArrayList<>();
        // Integer copies used only to find the maximum. The cast drops the fraction, so 99.9
        // counts as 99, while the plotted entry keeps 99.9.
        int[] ordata = new int[trendlist.size()];
        for (int i = 0; i < trendlist.size(); i++) {
            ordata[i] = (int) Float.parseFloat(trendlist.get(i).getTradeMoney());
            yVals.add(new Entry(i, Float.parseFloat(trendlist.get(i).getTradeMoney())));
        }

        LineDataSet set = new LineDataSet(yVals, "");
        set.setLineWidth(1.5f);
        set.setColor(Color.parseColor("#3797FF"));
        // 不显示节点
        set.setDrawCircles(false);
        // 隐藏十字线
        set.setDrawHighlightIndicators(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        // 设置左侧坐标轴
        YAxis yLeft = chart.getAxisLeft();
        yLeft.setEnabled(true);
        yLeft.setStartAtZero(false);

        yLeft.setDrawAxisLine(true);// 绘制左侧坐标轴线
        yLeft.setAxisLineWidth(0f);
        yLeft.enableAxisLineDashedLine(2f, 10f, 5f);// 左侧坐标轴线虚线
        yLeft.setDrawGridLines(false);
        yLeft.enableGridDashedLine(10f, 10f, 5f);
        yLeft.setTextColor(Color.parseColor("#9FA7B3"));
        yLeft.setAxisLineColor(Color.parseColor("#9FA7B3"));
        yLeft.setGridColor(Color.parseColor("#9FA7B3"));

        // Sorting ascending puts the largest value in the last slot.
        Arrays.sort(ordata);

        String Lmax = String.valueOf(ordata[ordata.length - 1]);
        LogDebug.d("Y轴最大值：" + Lmax);


        //最大值 除5   小于20 *5 +5     否则 第二位进到首位、其余补0    *5  保证5的整数倍
        int Lmax1 = (int) (Float.parseFloat(Lmax) / 5);
        int j1;

        //小于20 *5 +5   3->20  4->25  5->30
        if (Lmax1 < 20) {
            j1 = Lmax1 * 5 + 5;
        } else {
            // Only digit characters are counted. The second digit is zeroed while the first is
            // raised by one, and every later digit becomes 0.
            char[] chars1 = String.valueOf(Lmax1).toCharArray();
            int j = 0;
            for (int i = 0; i < chars1.length; i++) {
                if (Character.isDigit(chars1[i])) {
                    j++;
                    if (j == 2) {
                        chars1[i] = '0';
                        chars1[0] += 1;
                    } else if (j > 2) {
                        chars1[i] = '0';
                    }
                }
            }
            String str = String.valueOf(chars1);
            // 首位为9时进位到下一位数
            if (chars1[0] > '9') {
                str = "10" + str.substring(1);
            }
            j1 = (Integer.parseInt(str)) * 5;
        }


        float leftMaxValue = j1;
        // j1 is always a multiple of 5 and six labels are forced, so the five steps are whole
        // numbers; a maximum of 75 gives labels 0, 15, 30, 45, 60, 75.
        yLeft.setAxisMinimum(0f);// 最小值
        yLeft.setDrawZeroLine(false);// 是否绘制0所在的网格线
        yLeft.setAxisMaximum(leftMaxValue);// 最大值
        yLeft.setLabelCount(6, true);   // 设置标签个数  均匀分布

        //显示数字
        IAxisValueFormatter yAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values strictly between 1000 and 5000 are shown in thousands (2000 gives
                // "2.0K"). Values from 5000 up to 50,000,000 are shown in units of ten thousand
                // (7500 gives "0.75W"). All other values, including exactly 1000, are shown as a
                // plain integer.
                if (value > 1000f && value < 5000f) {
                    return (value) / 1000 + "K";
                } else if (value >= 5000f && value < 50000000f) {
                    return (value) / 10000 + "W";
                } else {
                    return "" + (int) value;
                }
            }

        };
        yLeft.setValueFormatter(yAxisValueFormatter);


        //X轴
        XAxis xAxis = chart.getXAxis();

        xAxis.setTextColor(Color.parseColor("#9FA7B3"));
        //X坐标轴线条颜色
        xAxis.setAxisLineColor(Color.parseColor("#9FA7B3"));

        xAxis.setAxisMinimum(0);// 设置最小值
        //X坐标线是否显示
        xAxis.setDrawAxisLine(true);
        //X坐标线显示为虚线
        xAxis.enableAxisLineDashedLine(10f, 10f, 5f);
        xAxis.setAxisLineWidth(0f);
        xAxis.setDrawGridLines(false);//是否显示竖线
        xAxis.enableGridDashedLine(10f, 10f, 5f);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //X轴间隔设为1  影响缩放，缩小后间隔还是1
        xAxis.setGranularity(1f);
        List<String> xAxisValue = new ArrayList<>();
        for (int i = 0; i < trendlist.size(); i++) {
            xAxisValue.add(trendlist.get(i).getTrendDate());
        }
        // x轴设置显示格式
        IAxisValueFormatter xValueFormatter = new IndexAxisValueFormatter(xAxisValue);
        xAxis.setValueFormatter(xValueFormatter);

        //X轴可视范围    自适应 固定比例
        float scaleX = xAxisValue.size() / 10f;
        float visible = 1f;
        if (scaleX < 1) {
            scaleX = 1;
        }
        // The first call pulls any earlier X zoom down to the chart's minimum scale. The second
        // call then applies scaleX from that base instead of multiplying a zoom left by an earlier
        // call.
        chart.zoom(0, 1, 0, 0);
        chart.zoom(scaleX, visible, 0, 0);

        //是否显示缩放，拖动
        chart.setScaleEnabled(false);
        chart.setDragEnabled(true);

        //设置图例
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        //添加平滑曲线
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData data = new LineData(set);

        data.setDrawValues(false);

        //set the data
        chart.setData(data);

        //刷新显示
        chart.invalidate();

        //折线图结束
    }

    /**
     * Y轴值最好设置成5的整数  不然差值为小数 不均匀
     *
     * @param chart
     */
    public static void setLineChartData(LineChart chart, List<InventoryResponse.DataBean.TrendBean> trendBeans) {
        // Same chart as setLineChartTradeData, but it plots each item's active count. The early
        // return on an empty list also guards the maximum lookup.
        if (trendBeans.size() == 0) {
            return;
        }
        // 设置动画效果
        chart.animateY(1000);

        //图一数据
        List<Entry> yVals = new ArrayList<>();

        int[] ordata = new int[trendBeans.size()];
        for (int i = 0; i < trendBeans.size(); i++) {
            // Integer.parseInt needs a whole-number string here, unlike the trade method, which
            // parses a float and truncates it.
            ordata[i] = Integer.parseInt(trendBeans.get(i).getActiveCount());
            yVals.add(new Entry(i, Float.parseFloat(trendBeans.get(i).getActiveCount())));
        }
        LineDataSet set = new LineDataSet(yVals, "");
        set.setLineWidth(1.5f);
        set.setColor(Color.parseColor("#3797FF"));
        // 不显示节点
        set.setDrawCircles(false);
        // 隐藏十字线
        set.setDrawHighlightIndicators(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        // 设置左侧坐标轴
        YAxis yLeft = chart.getAxisLeft();
        yLeft.setEnabled(true);
        yLeft.setStartAtZero(false);

        yLeft.setDrawAxisLine(true);// 绘制左侧坐标轴线
        yLeft.setAxisLineWidth(0f);
        yLeft.enableAxisLineDashedLine(2f, 10f, 5f);// 左侧坐标轴线虚线
        yLeft.setDrawGridLines(false);
        yLeft.enableGridDashedLine(10f, 10f, 5f);
        yLeft.setTextColor(Color.parseColor("#9FA7B3"));
        yLeft.setAxisLineColor(Color.parseColor("#9FA7B3"));
        yLeft.setGridColor(Color.parseColor("#9FA7B3"));

        Arrays.sort(ordata);

        String Lmax = String.valueOf(ordata[ordata.length - 1]);
        LogDebug.d("Y轴最大值：" + Lmax);


        //最大值 除5   小于20 *5 +5     否则 第二位进到首位、其余补0    *5  保证5的整数倍
        int Lmax1 = (int) (Float.parseFloat(Lmax) / 5);
        int j1;

        //小于20 *5 +5   3->20  4->25  5->30
        if (Lmax1 < 20) {
            j1 = Lmax1 * 5 + 5;
        } else {
            char[] chars1 = String.valueOf(Lmax1).toCharArray();
            int j = 0;
            for (int i = 0; i < chars1.length; i++) {
                if (Character.isDigit(chars1[i])) {
                    j++;
                    if (j == 2) {
                        chars1[i] = '0';
                        chars1[0] += 1;
                    } else if (j > 2) {
                        chars1[i] = '0';
                    }
                }
            }
            String str = String.valueOf(chars1);
            // 首位为9时进位到下一位数
            if (chars1[0] > '9') {
                str = "10" + str.substring(1);
            }
            j1 = (Integer.parseInt(str)) * 5;
        }


        float leftMaxValue = j1;
        yLeft.setAxisMinimum(0f);// 最小值
        yLeft.setDrawZeroLine(false);// 是否绘制0所在的网格线
        yLeft.setAxisMaximum(leftMaxValue);// 最大值
        yLeft.setLabelCount(6, true);   // 设置标签个数  均匀分布

        //显示数字
        IAxisValueFormatter yAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value > 1000f && value < 5000f) {
                    return (value) / 1000 + "K";
                } else if (value >= 5000f && value < 50000000f) {
                    return (value) / 10000 + "W";
                } else {
                    return "" + (int) value;
                }
            }

        };
        yLeft.setValueFormatter(yAxisValueFormatter);


        //X轴
        XAxis xAxis = chart.getXAxis();

        xAxis.setTextColor(Color.parseColor("#9FA7B3"));
        //X坐标轴线条颜色
        xAxis.setAxisLineColor(Color.parseColor("#9FA7B3"));

        xAxis.setAxisMinimum(0);// 设置最小值
        //X坐标线是否显示
        xAxis.setDrawAxisLine(true);
        //X坐标线显示为虚线
        xAxis.enableAxisLineDashedLine(10f, 10f, 5f);
        xAxis.setAxisLineWidth(0f);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 5f);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //X轴间隔设为1  影响缩放，缩小后间隔还是1
        xAxis.setGranularity(1f);
        List<String> xAxisValue = new ArrayList<>();
        for (int i = 0; i < trendBeans.size(); i++) {
            xAxisValue.add(trendBeans.get(i).getTrendDate());
        }
        // x轴设置显示格式
        IAxisValueFormatter xValueFormatter = new IndexAxisValueFormatter(xAxisValue);
        xAxis.setValueFormatter(xValueFormatter);

        //X轴可视范围    自适应 固定比例
        float scaleX = xAxisValue.size() / 10f;
        float visible = 1f;
        if (scaleX < 1) {
            scaleX = 1;
        }
        // Resets the X zoom, then applies the visible-range zoom, as in the trade chart.
        chart.zoom(0, 1, 0, 0);
        chart.zoom(scaleX, visible, 0, 0);

        //是否显示缩放，拖动
        chart.setScaleEnabled(false);
        chart.setDragEnabled(true);

        //设置图例
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        //添加平滑曲线
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData data = new LineData(set);

        data.setDrawValues(false);

        //set the data
        chart.setData(data);

        //刷新显示
        chart.invalidate();

        //折线图结束
    }


    /**
     * Draws one horizontal stacked bar per distribution item, with the active count first and the
     * not-active count second, labelled by item name. The value axis runs from 0 to the largest
     * stacked total.
     */
    public static void drawBarChart(HorizontalBarChart chart, List<InventoryResponse.DataBean.DistributionBean> distribution) {
        if (distribution.size() == 0) {
            return;
        }
        // 不显示描述
        chart.getDescription().setEnabled(false);

        // Past this many visible entries the chart stops drawing value text; the data set built
        // below also turns value drawing off.
        int visibleBarValue = 60;

        chart.setMaxVisibleValueCount(visibleBarValue);
        chart.setPinchZoom(false); // 是否打开手指挤压/去除缩放
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        //去掉右侧Y轴
        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        //去掉下面的边框网格
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        chart.animateY(1000);

        chart.setScaleYEnabled(false);   //   是否执行y轴缩放
        chart.setScaleXEnabled(false);  // 是否执行x轴缩放

        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinLabels(1);
        xAxis.setAxisMaxLabels(distribution.size());
        xAxis.setLabelCount(distribution.size()); //设置X轴的显示个数
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 重点！X显示数值位置
        xAxis.setDrawGridLines(false);

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setAxisMinimum(0f); // Y轴最小值


        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);   // 垂直方向的位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);  // 水平方向的位置
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);    //  水平、垂直类型
        legend.setDrawInside(false);  // legend是否绘制在chart里面
        legend.setFormSize(10f);   // 图例的size
        legend.setFormToTextSpace(5f);
        legend.setStackSpace(10f);
        legend.setYOffset(10f);
        legend.setXOffset(0f);

        ArrayList<BarEntry> values = new ArrayList<>();
        int[] arrInt = new int[distribution.size()];
        final ArrayList<String> xLabelValue = new ArrayList<>();


        // Items are read from last to first, so list item 0 gets the highest bar index. The label
        // list is built in the same order, which keeps xLabelValue.get(i) matched to bar i; the
        // list [A, B, C] yields C=0, B=1, A=2.
        for (int i = 0; i < distribution.size(); i++) {
            xLabelValue.add(distribution.get(distribution.size() - 1 - i).getName());   //   Y轴 左侧文字
            float[] vals2 = new float[]{Float.parseFloat(distribution.get(distribution.size() - 1 - i).getActiveCount()), Float.parseFloat(distribution.get(distribution.size() - 1 - i).getNotActiveCount())};

            // Stacked total for the bar, truncated to int; 3.0 active and 2.0 not active give 5.
            arrInt[i] = (int) (vals2[0] + vals2[1]);
            values.add(new BarEntry(i, vals2));  //  x 轴坐标 ， 堆叠数值
        }

        // 获取最大值数字
        Arrays.sort(arrInt);

        // After sorting, the last element is the largest total, so totals 5 and 6 set the axis
        // maximum to 6 and the longest bar reaches the end of the axis.
        axisLeft.setAxisMaximum(arrInt[distribution.size() - 1]);


        //  设置右侧图例颜色
        int[] drawColor = new int[]{
                Color.parseColor("#408EF9"),
                Color.parseColor("#FB6E74"),
        };

        // 底部文字
        IAxisValueFormatter xAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casts the axis value back to an index, which relies on labels being requested
                // only at whole positions 0..n-1.
                return xLabelValue.get((int) value);
            }
        };

        xAxis.setValueFormatter(xAxisValueFormatter);

        // Y 轴
        IAxisValueFormatter yAxisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Only a label at or above the largest total gets the unit suffix, so the unit
                // appears once, at the axis end.
                if (value >= arrInt[arrInt.length - 1]) {
                    return ((int) value) + " 台 ";
                } else
                    return "" + ((int) value);
            }
        };

        axisLeft.setValueFormatter(yAxisValueFormatter);

        BarDataSet barDataSet;

        // A chart that already holds data keeps its data set, colors and stack labels, and only
        // the entries are swapped. Both the data and the chart are then told to recompute their
        // bounds before the redraw.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

            barDataSet = (BarDataSet) chart.getData().getDataSetByIndex(0);
            barDataSet.setValues(values);

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            // Two colors and two stack labels, in the same order as the two values in each entry.
            barDataSet = new BarDataSet(values, "");
            // 添加颜色
            barDataSet.setColors(drawColor);
            //  设置右侧图例文字 例如 ：已使用  未使用
            barDataSet.setStackLabels(new String[]{"已激活", "未激活"});
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);


            barDataSet.setDrawValues(false);

            BarData data = new BarData(dataSets);

            //  设置显示柱顶文字方式
            data.setValueFormatter(new StackedValueFormatter(true, "", 0) {
            });

            chart.setData(data);
        }

        //  设置右侧 点击值后 出现的暗条阴影是否打开
        chart.getData().setHighlightEnabled(false);

        chart.setFitBars(false);

        chart.invalidate();


    }

}
