/*
 * Accepts an inserted chunk only if every character is in U+4E00 to U+9FA5; returning null keeps
 * the input as is, and "" drops it.
 */
package com.braralia.dposagent.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 只能输入中文
 */
public class CharSequenceFilter implements InputFilter {

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // The pattern is compiled again on every keystroke; "+" means an empty source also fails
        // and returns "".
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]+");
        Matcher matcher = pattern.matcher(source.toString());
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
