/*
 * Formats chart value labels. An entry carrying a known response bean is labelled from that bean.
 * An entry with no bean is read as a number whose first digit picks a payment-type label and whose
 * remaining characters are the amount. Two-part labels are placed on separate lines using the
 * platform line separator.
 */
package com.braralia.dposagent.ui.ui_qz.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.braralia.dposagent.response.qz.EarnStatResponse;
import com.braralia.dposagent.response.qz.InventoryResponse;
import com.braralia.dposagent.response.qz.TradeStatsResponse;

public class DefFormatter implements IValueFormatter {
    String separator = System.getProperty("line.separator");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // The value 2350.5 prints as "2350.5", so type 2 selects the second label and 350.5 is the
        // amount shown below it. Codes outside 1..5 show only the amount.
        if (entry == null || entry.getData() == null) {
            // 首位数字表示类型，其余为金额
            int data = Integer.parseInt(String.valueOf(value).substring(0, 1));
            float result = Float.parseFloat(String.valueOf(value).substring(1));
            switch (data) {
                case 1:
                    return "云闪付优惠（元）" + separator + result;
                case 2:
                    return "借记卡（元）" + separator + result;
                case 3:
                    return "贷记卡（元）" + separator + result;
                case 4:
                    return "微信（元）" + separator + result;
                case 5:
                    return "支付宝（元）" + separator + result;
                default:
                    return result + "";
            }
        }
        // Beans are matched by their runtime class. Any other attached object gives an empty
        // label.
        if (entry.getData() instanceof InventoryResponse.DataBean.PieBean) {
            InventoryResponse.DataBean.PieBean data = (InventoryResponse.DataBean.PieBean) entry.getData();
            return data.getNumber() + "台（占比" + data.getPercentage() + "）";
        } else if (entry.getData() instanceof TradeStatsResponse.DataBean.TradeTypeBean) {
            TradeStatsResponse.DataBean.TradeTypeBean data = (TradeStatsResponse.DataBean.TradeTypeBean) entry.getData();
            return data.getTradeName() + separator + data.getPercentage();
        } else if (entry.getData() instanceof EarnStatResponse.DataBean.EarnStatTypeBean) {
            EarnStatResponse.DataBean.EarnStatTypeBean data = (EarnStatResponse.DataBean.EarnStatTypeBean) entry.getData();
            return data.getName() + separator + data.getPercentage();
        }

        return "";
    }
}
