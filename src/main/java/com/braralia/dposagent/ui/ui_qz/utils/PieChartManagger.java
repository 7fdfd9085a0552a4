/*
 * Sets up one MPAndroidChart PieChart and loads entry lists into it in several preset styles. The
 * constructor stores the chart and applies a baseline through initPieChart: no hole, no center
 * text, no entry labels, no description and a hidden legend. Each show method then overwrites part
 * of the chart-level and legend settings on that same chart. It builds a new PieDataSet from the
 * given entries and colors, wraps it in PieData with a value formatter and sets it on the chart.
 * Settings a show method leaves alone keep whatever an earlier call set, so the style on screen
 * can depend on the order in which the show methods are called.
 */
package com.braralia.dposagent.ui.ui_qz.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * @Description: 饼图管理类，主要进行饼图的数据填充，和UI的初始化设置
 */
public class PieChartManagger {
    /**
     * Every method changes this one chart. Because the field is public, outside code can also
     * change its settings between calls, and the show methods do not reset those changes.
     */
    public PieChart pieChart;

    public PieChartManagger(PieChart pieChart) {
        this.pieChart = pieChart;
        // Must run after the field is assigned, because initPieChart reads pieChart. A null chart
        // throws NullPointerException at the first setter call.
        initPieChart();
    }

    /**
     * 饼图基础设置初始化
     *
     */
    private void initPieChart() {

        // The hole is off in the baseline, so the hole and transparent-circle values set just
        // below only matter once a ring method turns the hole on. The ring methods replace the
        // hole radius with 60.
        pieChart.setDrawHoleEnabled(false);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(40);             //设置中间空洞的大小
        pieChart.setTransparentCircleRadius(30);   //设置中间半透明空洞的大小
        pieChart.setTransparentCircleColor(Color.WHITE);   //设置中间半透明空洞的颜色
        pieChart.setTransparentCircleAlpha(125); //设置中间半透明空洞的透明度
        pieChart.setDrawCenterText(false);         //设置中间是否显示文字
        pieChart.setCenterText("");                 //设置中间显示的文字
        pieChart.setCenterTextColor(Color.parseColor("#a1a1a1"));                 //设置中间文字的颜色
        pieChart.setCenterTextSizePixels(36);                 //设置中间文字的大小
        pieChart.setCenterTextRadiusPercent(1);              //设置中间文字所占百分比
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);   //设置中间显示文字的字体
        pieChart.setCenterTextOffset(0, 0);  //设置中间文字位置偏移
        pieChart.setRotationAngle(0);         //设置开始的位置（单位是角度）
        pieChart.setRotationEnabled(true);    //设置饼图是否可以手动旋转
        // The value formatter gets raw entry values, not shares of the total. Only
        // showRingPieChart5 turns percent mode on. The other ring methods set it back to false,
        // but showSolidPieChart leaves whatever an earlier call set.
        pieChart.setUsePercentValues(false);  //设置是否以百分比显示数据
        pieChart.getDescription().setEnabled(false); //设置展示UI说明文字
        pieChart.setDrawEntryLabels(false);    //设置是否显示饼图上的文字
        pieChart.setEntryLabelColor(Color.RED);    //设置饼图上的文字的颜色
        pieChart.setEntryLabelTextSize(12f);  //设置饼图上的文字大小
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);  //设置饼图上的文字字体
        // The arguments run left, top, right, bottom, so this leaves 15 above and below the pie
        // and nothing at the sides. Every ring method replaces these offsets; showSolidPieChart
        // does not.
        pieChart.setExtraOffsets(0, 15, 0, 15); //饼状图距离上下左右的偏移量
        pieChart.setBackgroundColor(Color.TRANSPARENT);//背景
        pieChart.setDragDecelerationFrictionCoef(0.75f); //设置阻尼系数,范围在[0,1]之间,越小饼状图转动越困难

        Legend mLegend = pieChart.getLegend();
        // The legend is configured but hidden. showRingPieChart1, 3, 31, 4 and 6 enable it and
        // overwrite most of these fields, while showRingPieChart2 and 5 disable it again.
        mLegend.setEnabled(false);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setXEntrySpace(5f); //设置水平方向图例间间距，类似 padding
        mLegend.setWordWrapEnabled(true); //换行开关
        mLegend.setYEntrySpace(15f); //设置垂直方向图例间间距，类似 padding
        mLegend.setYOffset(5f); //设置y轴方向偏移，负数向下移动，正数向上移动
        mLegend.setXOffset(0f); //设置x轴方向偏移，负数向右移动，正数向左移动
        mLegend.setTextColor(Color.parseColor("#a1a1a1"));
        mLegend.setTextSize(10f);
    }
    /*****************************************************实际饼图填充数据**********************************************************/

    public void showSolidPieChart(List<PieEntry> entries, List<Integer> colors) {

        // The empty label matters little, because a pie legend takes its rows from each PieEntry's
        // own label. Unlike most ring methods there is no empty-list guard, so an empty list still
        // replaces the chart data.
        PieDataSet dataSet = new PieDataSet(entries, "");
        // Colors are applied by slice index and repeat when the list is shorter than the entries.
        // For example, 3 colors over 5 slices gives slice 3 color 0 and slice 4 color 1.
        dataSet.setColors(colors);
        // With values off, the text, line and position settings below stay configured but draw
        // nothing until values are turned on.
        dataSet.setDrawValues(false);// 设置是否显示标签value

        dataSet.setValueTextSize(10f);
        // The value labels reuse the slice color list, so each label takes the same color as its
        // slice.
        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        // For drawing, this overrides the gray set by setValueLineColor just above: each connector
        // line takes its slice's color.
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        // Zero slice space together with zero selection shift keeps the slices touching and stops
        // a tapped slice from moving outward.
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离


        // A new PieData is built on every call, so the set from an earlier call is replaced, not
        // merged.
        PieData data = new PieData(dataSet);
        // PercentFormatter only formats the number it receives and adds a percent sign. Whether
        // that number is a share depends on the chart's current usePercentValues state, and with
        // values off nothing is drawn.
        data.setValueFormatter(new PercentFormatter()); //格式化标签值：以百分比显示如：69.0 %

        // No invalidate call follows here, unlike the ring methods, so any explicit redraw after
        // this data swap is left to the caller.
        pieChart.setData(data); //填充数据
    }

    /**
     * 环形图的填充
     */
    public void showRingPieChart(List<PieEntry> entries, List<Integer> colors) {
        // Empty input returns before any setting changes, so the chart keeps its previous data and
        // style. A null list throws NullPointerException here.
        if (entries.size() == 0) return;
        // Center text and legend are not touched here, so whatever an earlier show method set for
        // them stays in effect. The rotation angle likewise keeps its last value.
        pieChart.setDrawHoleEnabled(true);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(60);             //设置中间空洞的大小
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(0, 15, 0, 15); //饼状图距离上下左右的偏移量

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        // Values are drawn outside each slice, with connector lines in the slice color, and
        // formatted by DefFormatter.
        dataSet.setDrawValues(true);// 设置是否显示标签value
        dataSet.setValueTextSize(10f);  //设置标签的字体大小

        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离

        PieData data = new PieData(dataSet);
        // DefFormatter receives raw entry values, because usePercentValues was set to false above.
        data.setValueFormatter(new DefFormatter()); //格式化标签值

        pieChart.setData(data); //填充数据
        // Asks the view to redraw after setData, so the new slices and settings are painted.
        pieChart.invalidate();
    }

    /******************图例垂直显示在右侧*********************************************/
    public void showRingPieChart1(List<PieEntry> entries, List<Integer> colors) {
        // There is no empty-list guard, so an empty list is still set as data and replaces what
        // the chart showed.
        pieChart.setDrawHoleEnabled(true);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(60);             //设置中间空洞的大小
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(0, 10, 0, 10); //饼状图距离上下左右的偏移量
        // A start angle of 90 puts the first slice at the bottom instead of at the right, where
        // the baseline 0 puts it. No other show method resets the angle, so later calls keep this
        // start position.
        pieChart.setRotationAngle(90);         //设置开始的位置（单位是角度）

        //饼图说明
        Legend mLegend = pieChart.getLegend(); //设置比例图
        // A vertical legend is centered on the right edge, with a 20 x offset and a circle marker
        // for each entry.
        mLegend.setEnabled(true);           //是否显示
        mLegend.setForm(Legend.LegendForm.CIRCLE); //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 详见 Legend.LegendForm enum
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);//类型
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER); //居中对齐
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//靠右
        mLegend.setXEntrySpace(5f); //设置水平方向图例间间距，类似 padding
        mLegend.setWordWrapEnabled(true); //换行开关
        mLegend.setYEntrySpace(5f); //设置垂直方向图例间间距，类似 padding
        mLegend.setYOffset(0f); //设置y轴方向偏移，负数向下移动，正数向上移动
        mLegend.setXOffset(20f); //设置x轴方向偏移，负数向右移动，正数向左移动
        mLegend.setTextColor(Color.parseColor("#a1a1a1"));
        mLegend.setTextSize(10f);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        // Unlike showRingPieChart3, which uses the same right-side legend, this variant draws the
        // values outside the slices.
        dataSet.setDrawValues(true);// 设置是否显示标签value
        dataSet.setValueTextSize(10f);  //设置标签的字体大小

        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefFormatter()); //格式化标签值

        pieChart.setData(data); //填充数据
        pieChart.invalidate();
    }


    /**
     * There is no empty-list guard, so an empty list replaces the chart data. Zero extra offsets
     * and a hidden legend give the ring all the space around it.
     */
    public void showRingPieChart2(List<PieEntry> entries, List<Integer> colors, String centerText) {
        pieChart.setDrawHoleEnabled(true);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(60);             //设置中间空洞的大小
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(0, 0, 0, 0); //饼状图距离上下左右的偏移量
        //饼图说明
        Legend mLegend = pieChart.getLegend(); //设置比例图
        mLegend.setEnabled(false);           //是否显示
        //中间文字
        pieChart.setDrawCenterText(true);         //设置中间是否显示文字
        // The fixed two-line default, split by the newline, stays unless centerText is non-empty.
        // TextUtils.isEmpty is true for both null and "", so either one keeps the default.
        pieChart.setCenterText("未激活\n2000");                 //设置中间显示的文字
        if (!TextUtils.isEmpty(centerText)) {
            pieChart.setCenterText(centerText);
        }
        pieChart.setCenterTextColor(Color.parseColor("#333333"));                 //设置中间文字的颜色
        pieChart.setCenterTextSizePixels(16);                 //设置中间文字的大小
        pieChart.setCenterTextRadiusPercent(-1);              //设置中间文字所占百分比
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);   //设置中间显示文字的字体
        pieChart.setCenterTextOffset(0, 0);  //设置中间文字位置偏移

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        // Values are hidden, so the slice colors and the center text carry the information, and
        // the DefFormatter set below has nothing to format until values are turned on.
        dataSet.setDrawValues(false);// 设置是否显示标签value
        dataSet.setValueTextSize(12f);  //设置标签的字体大小
        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefFormatter()); //格式化标签值

        pieChart.setData(data); //填充数据
        pieChart.invalidate();
    }

    /*****图例垂直显示在右侧***************************************/
    public void showRingPieChart3(List<PieEntry> entries, List<Integer> colors) {
        if (entries.size() == 0) return;
        // Uses the same vertical right-side legend as showRingPieChart1 but hides values and entry
        // labels, so only the legend names the slices. It also uses 20 side offsets instead of top
        // and bottom ones. The rotation angle keeps its last value.
        pieChart.setDrawHoleEnabled(true);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(60);             //设置中间空洞的大小
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(20, 0, 20, 0); //饼状图距离上下左右的偏移量

        //饼图说明
        Legend mLegend = pieChart.getLegend(); //设置比例图
        mLegend.setEnabled(true);           //是否显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);     //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 详见 Legend.LegendForm enum
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);     //居中对齐
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);  //靠右
        mLegend.setXEntrySpace(5f); //设置水平方向图例间间距，类似 padding
        mLegend.setWordWrapEnabled(true); //换行开关
        mLegend.setYEntrySpace(5f); //设置垂直方向图例间间距，类似 padding
        mLegend.setYOffset(0f); //设置y轴方向偏移，负数向下移动，正数向上移动
        mLegend.setXOffset(20f); //设置x轴方向偏移，负数向右移动，正数向左移动
        mLegend.setTextColor(Color.parseColor("#a1a1a1"));
        mLegend.setTextSize(10f);

        // Entry labels are already off from initPieChart. Setting them off again here keeps this
        // variant unlabeled even if outside code turned them on through the public field.
        pieChart.setDrawEntryLabels(false);    //设置是否显示饼图上的文字

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);// 设置是否显示标签value
        dataSet.setValueTextSize(10f);  //设置标签的字体大小

        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefFormatter()); //格式化标签值

        pieChart.setData(data); //填充数据
        pieChart.invalidate();
    }


    /*****图例垂直显示在底部居中***************************************/
    public void showRingPieChart31(List<PieEntry> entries, List<Integer> colors) {
        if (entries.size() == 0) return;
        // Differs from showRingPieChart3 only in how it places the legend: vertical, at the bottom
        // and centered. It also uses a 10 x offset and zero extra offsets.
        pieChart.setDrawHoleEnabled(true);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(60);             //设置中间空洞的大小
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(0, 0, 0, 0); //饼状图距离上下左右的偏移量
        //饼图说明
        Legend mLegend = pieChart.getLegend(); //设置比例图
        mLegend.setEnabled(true);           //是否显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);     //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 详见 Legend.LegendForm enum
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);     //底部对齐
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);  //居中
        mLegend.setXEntrySpace(5f); //设置水平方向图例间间距，类似 padding
        mLegend.setWordWrapEnabled(true); //换行开关
        mLegend.setYEntrySpace(5f); //设置垂直方向图例间间距，类似 padding
        mLegend.setYOffset(0f); //设置y轴方向偏移，负数向下移动，正数向上移动
        mLegend.setXOffset(10f); //设置x轴方向偏移，负数向右移动，正数向左移动
        mLegend.setTextColor(Color.parseColor("#a1a1a1"));
        mLegend.setTextSize(10f);

        pieChart.setDrawEntryLabels(false);    //设置是否显示饼图上的文字

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);// 设置是否显示标签value
        dataSet.setValueTextSize(10f);  //设置标签的字体大小

        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefFormatter()); //格式化标签值

        pieChart.setData(data); //填充数据
        pieChart.invalidate();

    }

    /*****************图例垂直显示在左侧****************************/
    public void showRingPieChart4(List<PieEntry> entries, List<Integer> colors) {
        if (entries.size() == 0) return;
        // Mirrors showRingPieChart3 with the legend on the left. It never calls
        // setDrawEntryLabels, so entry labels follow the chart's current setting.
        pieChart.setDrawHoleEnabled(true);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(60);             //设置中间空洞的大小
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(20, 0, 20, 0); //饼状图距离上下左右的偏移量
        //饼图说明
        Legend mLegend = pieChart.getLegend(); //设置比例图
        mLegend.setEnabled(true);           //是否显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);     //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 详见 Legend.LegendForm enum
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);     //居中对齐
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);  //靠左
        mLegend.setXEntrySpace(5f); //设置水平方向图例间间距，类似 padding
        mLegend.setWordWrapEnabled(true); //换行开关
        mLegend.setYEntrySpace(5f); //设置垂直方向图例间间距，类似 padding
        mLegend.setYOffset(0f); //设置y轴方向偏移，负数向下移动，正数向上移动
        mLegend.setXOffset(20f); //设置x轴方向偏移，负数向右移动，正数向左移动
        mLegend.setTextColor(Color.parseColor("#a1a1a1"));
        mLegend.setTextSize(10f);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);// 设置是否显示标签value
        dataSet.setValueTextSize(10f);  //设置标签的字体大小

        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefFormatter()); //格式化标签值

        pieChart.setData(data); //填充数据
        pieChart.invalidate();
    }


    /*************************中间显示数据*********************************/
    public void showRingPieChart5(List<PieEntry> entries, List<Integer> colors, String centerText) {
        // Empty input returns before the center text or any other setting changes.
        if (entries.size() == 0) return;
        pieChart.setDrawHoleEnabled(true);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(60);             //设置中间空洞的大小
        // Percent mode makes the chart pass each slice's share of the total to the formatter. For
        // example, entries 30 and 10 reach DefFormatter as 75 and 25. The mode stays on for a
        // later showSolidPieChart call, which never resets it.
        pieChart.setUsePercentValues(true);
        pieChart.setExtraOffsets(15, 15, 15, 15); //饼状图距离上下左右的偏移量
        //饼图说明
        Legend mLegend = pieChart.getLegend(); //设置比例图
        mLegend.setEnabled(false);           //是否显示
        //中间文字
        pieChart.setDrawCenterText(true);         //设置中间是否显示文字
        // Follows the same default-and-override rule as showRingPieChart2: a null or empty
        // centerText keeps the two-line default.
        pieChart.setCenterText("未激活\n2000");                 //设置中间显示的文字
        if (!TextUtils.isEmpty(centerText)) {
            pieChart.setCenterText(centerText);
        }
        pieChart.setCenterTextColor(Color.parseColor("#333333"));                 //设置中间文字的颜色
        // The center text is larger than in showRingPieChart2 (22 against 16 pixels), and this
        // variant also draws values around the ring.
        pieChart.setCenterTextSizePixels(22);                 //设置中间文字的大小
        pieChart.setCenterTextRadiusPercent(-1);              //设置中间文字所占百分比
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);   //设置中间显示文字的字体
        pieChart.setCenterTextOffset(0, 0);  //设置中间文字位置偏移

        pieChart.setDrawEntryLabels(false);    //设置是否显示饼图上的文字

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(true);// 设置是否显示标签value
        dataSet.setValueTextSize(10f);  //设置标签的字体大小

        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefFormatter()); //格式化标签值

        pieChart.setData(data); //填充数据
        pieChart.invalidate();
    }


    /************************************************图例平铺显示在底部****************************/
    public void showRingPieChart6(List<PieEntry> entries, List<Integer> colors) {
        if (entries.size() == 0) return;
        pieChart.setDrawHoleEnabled(true);  //设置是否可以显示中间的空洞
        pieChart.setHoleRadius(60);             //设置中间空洞的大小
        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(10, 0, 10, 0); //饼状图距离上下左右的偏移量
        //饼图说明
        Legend mLegend = pieChart.getLegend(); //设置比例图
        mLegend.setEnabled(true);           //是否显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);     //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 详见 Legend.LegendForm enum
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);     //底部对齐
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);  //靠左
        // The legend is laid out in horizontal rows at the bottom-left, with 35 between entries
        // and word wrap on, so entries that do not fit continue on a new row.
        mLegend.setXEntrySpace(35f); //设置水平方向图例间间距，类似 padding
        mLegend.setWordWrapEnabled(true); //换行开关
        mLegend.setStackSpace(80f);
        mLegend.setYEntrySpace(5f); //设置垂直方向图例间间距，类似 padding
        mLegend.setYOffset(5f); //设置y轴方向偏移，负数向下移动，正数向上移动
        mLegend.setXOffset(0f); //设置x轴方向偏移，负数向右移动，正数向左移动
        mLegend.setTextColor(Color.parseColor("#a1a1a1"));
        mLegend.setTextSize(10f);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        // Values are hidden and entry labels are not set here, so entry labels follow the chart's
        // current setting and the legend may be the only text naming slices.
        dataSet.setDrawValues(false);// 设置是否显示标签value
        dataSet.setValueTextSize(10f);  //设置标签的字体大小

        dataSet.setValueTextColors(colors);   //标签值颜色
        dataSet.setValueTypeface(Typeface.DEFAULT); //标签值字体
        dataSet.setValueLinePart1Length(0.4f);//设置连接线的第一部分长度（中间部分）占饼图半径的比例
        dataSet.setValueLinePart2Length(0.4f);//设置连接线的第二部分长度（最后水平部分）占饼图半径的比例
        dataSet.setValueLinePart1OffsetPercentage(80f); //连接线的转弯位置占饼图半径的比例
        dataSet.setValueLineColor(Color.parseColor("#a1a1a1"));    //连接线的颜色
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置，里面，外面
        dataSet.setUsingSliceColorAsValueLineColor(true);//设置连接线使用饼图颜色
        dataSet.setSliceSpace(0f);  //设置饼图块之间的间隔
        dataSet.setSelectionShift(0f); //设置饼图对象点击凸出距离

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefFormatter()); //格式化标签值

        pieChart.setData(data); //填充数据
        pieChart.invalidate();
    }

    /***
     *
     * 饼图渲染（自定义PieChartRenderer）
     */
    private class CusPieChartRenderer extends PieChartRenderer {


        /**
         * Passes the chart, animator and view-port handler to PieChartRenderer unchanged. As a
         * non-static inner class, it can only be created through a PieChartManagger instance.
         */
        public CusPieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        /**
         * 绘制value
         */
        @Override
        public void drawValues(Canvas c) {
            // Only delegates to the parent, so values are drawn exactly as the stock
            // PieChartRenderer draws them.
            super.drawValues(c);

        }
    }
}
