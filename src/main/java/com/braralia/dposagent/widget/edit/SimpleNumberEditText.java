/*
 * Builds a horizontal row of a "-" key, a weighted number field and a "+" key. The keys never
 * change the field. Each click parses the field's current text and hands that number to the
 * listener, which decides what a step means. setmText puts a new step amount in the field without
 * calling the listener.
 */
package com.braralia.dposagent.widget.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A "-" key, a number field and a "+" key. The field holds a step amount; each key reports that
 * amount to the listener as a step up or down (empty or unreadable text counts as 0).
 */
public class SimpleNumberEditText extends LinearLayout {

    private final EditText mEditText;
    private OnValueChangeListener onValueChangeListener;

    public interface OnValueChangeListener {
        void onValueAdd(float value);

        void onValueReduce(float value);
    }

    public SimpleNumberEditText(Context context) {
        this(context, null);
    }

    public SimpleNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView reduce = key(context, "-");
        mEditText = new EditText(context);
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setSingleLine(true);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The signed and decimal flags let a step be negative or fractional.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        TextView add = key(context, "+");
        // The keys fill the row's height, so their touch area spans the whole row.
        addView(reduce, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // A width of 0 with weight 1 gives the field all the width the two keys leave.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(add, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        reduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (onValueChangeListener != null) {
                    onValueChangeListener.onValueReduce(getValue());
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onValueChangeListener != null) {
                    onValueChangeListener.onValueAdd(getValue());
                }
            }
        });
    }

    private static TextView key(Context context, String label) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(Color.parseColor("#1E6FD9"));
        // Twelve density-independent pixels converted to pixels: a density of 3 gives 36 px, and
        // the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        key.setPadding(padding, 0, padding, 0);
        return key;
    }

    private float getValue() {
        try {
            // For example, " 2.5 " is trimmed and read as 2.5, while "", "-" or "." throw and are
            // read as 0.
            return Float.parseFloat(mEditText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setmText(String text) {
        // The new text is not reported; the listener sees it only on the next key click.
        mEditText.setText(text);
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }
}
