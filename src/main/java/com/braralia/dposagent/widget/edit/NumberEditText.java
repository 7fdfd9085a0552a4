package com.braralia.dposagent.widget.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Number field kept within [min, max]. Typed text is taken as the new value once the user has
 * paused for the input timeout (or the field loses focus): a value out of range is reported to
 * the listener and set to the limit, then scaled by the zoom and shown through the convertor.
 */
public class NumberEditText extends EditText {

    private double minValue = -Double.MAX_VALUE;
    private double maxValue = Double.MAX_VALUE;
    private double currentValue;
    private int inputTimeout;
    private CurrencyZoom zoom;
    private NumberConvertor numberConvertor;
    private OnValueReachRangeListener onValueReachRangeListener;
    /** True while the field's text is set from the value, so that no commit is scheduled. */
    private boolean showingValue;
    /** True while typed text waits for the input timeout. */
    private boolean pending;

    private final Runnable commit = new Runnable() {
        @Override
        public void run() {
            commitInput();
        }
    };

    public interface OnValueReachRangeListener {
        void onValueReachMax(double value, double max);

        void onValueReachMin(double value, double min);
    }

    public NumberEditText(Context context) {
        this(context, null);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (showingValue) {
                    return;
                }
                removeCallbacks(commit);
                pending = true;
                postDelayed(commit, inputTimeout);
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && pending) {
            removeCallbacks(commit);
            commitInput();
        }
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setCurrentValue(double value) {
        currentValue = zoom != null ? zoom.zoom(value) : value;
        showValue();
    }

    /** @param inputTimeout milliseconds of no typing after which the text is taken */
    public void setInputTimeout(int inputTimeout) {
        this.inputTimeout = inputTimeout;
    }

    public void setZoom(CurrencyZoom zoom) {
        this.zoom = zoom;
    }

    public void setNumberConvertor(NumberConvertor numberConvertor) {
        this.numberConvertor = numberConvertor;
    }

    public void setOnValueReachRangeListener(OnValueReachRangeListener listener) {
        onValueReachRangeListener = listener;
    }

    private void commitInput() {
        pending = false;
        double value;
        try {
            value = Double.parseDouble(getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or unreadable text: the last value is shown again.
            showValue();
            return;
        }
        if (zoom != null) {
            value = zoom.zoom(value);
        }
        if (value > maxValue) {
            if (onValueReachRangeListener != null) {
                onValueReachRangeListener.onValueReachMax(value, maxValue);
            }
            value = maxValue;
        } else if (value < minValue) {
            if (onValueReachRangeListener != null) {
                onValueReachRangeListener.onValueReachMin(value, minValue);
            }
            value = minValue;
        }
        currentValue = value;
        showValue();
    }

    private void showValue() {
        String text = numberConvertor != null ? numberConvertor.convert(currentValue) : null;
        if (text == null) {
            text = new BigDecimal(String.valueOf(currentValue)).stripTrailingZeros().toPlainString();
        }
        showingValue = true;
        setText(text);
        setSelection(getText().length());
        showingValue = false;
    }
}
