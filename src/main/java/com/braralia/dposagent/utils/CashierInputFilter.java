/*
 * Filters amount input so only digits and one decimal point get through, with at most two
 * decimals, no leading point, no digit after a lone "0", and a ceiling of MAX_VALUE, which
 * defaults to 1000000. Per the InputFilter contract, returning "" drops the inserted text.
 */
package com.braralia.dposagent.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收银台专用输入过滤器   小数点后最多两位
 */
public class CashierInputFilter implements InputFilter {
    Pattern mPattern;

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private int MAX_VALUE = 1000000;//最大输入

    {
        // The pattern also matches an empty string; empty source is handled before the matcher is
        // used.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public CashierInputFilter() {
    }

    public CashierInputFilter(int maxValue) {
        this.MAX_VALUE = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) return "";//删除等操作
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(".")) {//已经输入了小数点的情况
            if (!matcher.matches()) return "";//验证是否是数字或小数点
            if (POINTER.equals(source.toString()))//输入的为小数点
                return "";
            // This checks the caret position, not the number of digits: for dest "12.34", dend 5
            // minus point index 2 gives 3 > 2, so the replaced span is returned and nothing is
            // added.
            if (dend - destText.indexOf(".") > POINTER_LENGTH) //小数位数超过两位
                return dest.subSequence(dstart, dend);
        } else {//没有输入小数点的情况
            if (!matcher.matches()) return "";//验证是否是数字或小数点
            if (sourceText.indexOf(POINTER) != sourceText.lastIndexOf(POINTER)) return "";
            // Rejects a point when the text left after the replacement would be empty, so the
            // point can't be the first character.
            if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText.substring(0, dstart) + destText.substring(dend)))
                return "";//首字母不能为点号
            if (!POINTER.equals(source.toString()) && ZERO.equals(destText))
                return "";     //第一个为0 且第二个不为点号
        }
        // Builds the text as it would look after the edit; for "99999" with "9" appended, the
        // value is 999999.0.
        double value = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));//类型转换
        // At exactly the maximum a trailing point is refused, because "1000000." parses to the
        // maximum and would otherwise allow decimals.
        if (value == MAX_VALUE) {//输入等于最大
            if (sourceText.equals(".")) return "";
            return sourceText;
        } else if (value > MAX_VALUE) {//大于最大
            // Above the maximum, the replaced span is kept and the new input is discarded.
            return dest.subSequence(dstart, dend);
        } else return dest.subSequence(dstart, dend) + sourceText;
    }
}
