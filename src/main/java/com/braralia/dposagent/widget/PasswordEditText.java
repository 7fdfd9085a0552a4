/*
 * Keeps the typed digits as the field's own text, while onDraw paints six boxes and one dot per
 * digit instead of the text. The system keyboard is shut out, so a keypad drives the field through
 * addPassword and deletePassword. addPassword calls the listener on the call that brings the text
 * to six digits.
 */
package com.braralia.dposagent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-box entry for a 6-digit pay password, filled from an on-screen keypad. Each typed digit
 * shows as a dot in its box; the listener gets the password once the sixth digit is added.
 */
public class PasswordEditText extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single rectangle reused for every box on every draw, so onDraw creates no objects.
     */
    private final RectF rect = new RectF();
    private PasswordFullListener mListener;

    public interface PasswordFullListener {
        void passwordFull(String password);
    }

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // A border one density-independent pixel wide.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#DEDEDE"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
        // Removing the background leaves the drawn boxes as the only frame.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        // Input comes from the keypad only, never from the system keyboard.
        setFocusable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter also applies to setText, so the text can never grow past six
        // characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
    }

    public void setPasswordFullListener(PasswordFullListener listener) {
        mListener = listener;
    }

    /**
     * Appends the digits of the key label; labels that are not digits, and digits past the sixth,
     * are ignored.
     */
    public void addPassword(String number) {
        // Null, empty and non-digit labels are dropped here, so keys that are not digits add
        // nothing.
        if (TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number)) {
            return;
        }
        String password = getText().toString();
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password = password + number;
        // A label with several digits is cut to fit: "12345" plus "678" gives "12345678", kept as
        // "123456".
        if (password.length() > PASSWORD_LENGTH) {
            password = password.substring(0, PASSWORD_LENGTH);
        }
        setText(password);
        // This fires once, on reaching six. Later adds return early at the full-length check, so
        // it fires again only after a delete.
        if (password.length() == PASSWORD_LENGTH && mListener != null) {
            mListener.passwordFull(password);
        }
    }

    public void deletePassword() {
        String password = getText().toString();
        if (password.length() > 0) {
            // Removes the last digit; on an empty field nothing happens.
            setText(password.substring(0, password.length() - 1));
        }
    }

    /**
     * super.onDraw is not called, so the digits themselves are never drawn; only the boxes and
     * dots appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Moving each edge in by half the stroke keeps the whole border inside the padded area.
        float inset = borderPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float boxWidth = width / PASSWORD_LENGTH;
        // For example, a width of 600 px gives boxes 100 px wide; with a height of 80 px, the
        // radius is 80 / 8 = 10 px.
        float radius = Math.min(boxWidth, height) / 8;
        int filled = getText().length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float left = getPaddingLeft() + i * boxWidth;
            rect.set(left + inset, getPaddingTop() + inset, left + boxWidth - inset, getPaddingTop() + height - inset);
            canvas.drawRect(rect, borderPaint);
            // The number of dots equals the number of characters, filled from the leftmost box.
            if (i < filled) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, dotPaint);
            }
        }
    }
}
