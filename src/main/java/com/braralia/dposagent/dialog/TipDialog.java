/*
 * A general note dialog with title, content, confirm and cancel texts, an optional spacer view
 * tvTest and an optional amount input etMoney. The setters for text, content gravity and content
 * size each store the value and also apply it when the view is injected. afterOnCreate applies
 * whatever was stored. A TextWatcher copies the amount input into etContent after each edit, and
 * confirm hands that text to the listener. Cancel notifies the listener and closes; confirm leaves
 * the dialog open.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.CashierInputFilter;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SysUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TipDialog extends BaseDialog {
    public TipDialog(Context context) {
        super(context);
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 0 means "not set", so afterOnCreate skips it. A gravity of 0 given before injection is
     * therefore never applied.
     */
    private int gratity = 0;

    /**
     * 0 means "not set". The value goes to TextView.setTextSize(float), whose default unit is sp,
     * so 16 means 16sp.
     */
    private int contentSize = 0;

    /**
     * Starts as "" and is replaced after every edit. Confirming without typing passes "".
     */
    private String etContent = "";

    @Inject(R.id.note_content)
    TextView mTextContent;

    @Inject(R.id.note_comfirm)
    TextView mTextConfirm;

    @Inject(R.id.tvTest)
    TextView tvTest;

    @Inject(R.id.etMoney)
    EditText etMoney;

    @Inject(R.id.note_cancle)
    TextView mTextCancle;

    @Inject(R.id.note_title)
    TextView mTextViewTitle;

    private String mContent;

    private String mConfirm;

    private String mCancle;

    private String mTitle;

    // 限制长度与小数位
    private InputFilter[] filters = new InputFilter[]{new CashierInputFilter(200)};
    private Listener listener;

    @Override
    protected void initViews() {
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_note);
    }

    /**
     * Takes a View visibility constant such as View.GONE. Unlike the text setters it uses the view
     * directly, so it may only be called after injection.
     */
    public void setTvTest(int value) {
        tvTest.setVisibility(value);
    }

    /**
     * The height is in pixels, and values of 0 or below are ignored. The cast assumes tvTest sits
     * inside a LinearLayout.
     */
    public void setTvTestHeight(int height) {
        if (height > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTest.getLayoutParams();
            params.height = height;
            tvTest.setLayoutParams(params);
        }
    }

    /**
     * Shows the input with the amount filter and gives it focus. The keyboard is requested 200 ms
     * later. Like setTvTest, it needs the views to be injected already.
     */
    public void setEtMoney(int value) {
        etMoney.setVisibility(value);
        etMoney.setFilters(filters);
        etMoney.setFocusable(true);
        etMoney.setFocusableInTouchMode(true);
        etMoney.requestFocus();
        // 延时200毫秒后弹出软键盘
        Timer timer = new Timer();
        // A TimerTask runs on the Timer's own background thread, not the UI thread.
        timer.schedule(new TimerTask() {
            public void run() {
                // 开启输入法
                SysUtil.showSoftInput(etMoney);
            }
        }, 200);
    }


    @Override
    protected void onSetListener() {
        mTextCancle.setOnClickListener(this);
        mTextConfirm.setOnClickListener(this);
        etMoney.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                etContent = s.toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // setListener must be called first, because listener is used without a null check.
            // onDismiss runs before the dialog closes.
            case R.id.note_cancle:
                listener.onDismiss();
                dismiss();
                break;
            // Both overloads run in this order. Typing 12.5 gives onConfirm("12.5") and then
            // onConfirm(). The dialog stays open.
            case R.id.note_comfirm:
                listener.onConfirm(etContent);
                listener.onConfirm();
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The window is set up here, not in initViews, and cancel behaviour is left at the base
        // dialog's default.
        initWindow(0.72F, 0.0F, Gravity.CENTER);

        if (mContent != null) {
            mTextContent.setText(mContent);
        }

        if (mConfirm != null) {
            mTextConfirm.setText(mConfirm);
        }

        if (mCancle != null) {
            mTextCancle.setText(mCancle);
        }

        if (mTitle != null) {
            mTextViewTitle.setText(mTitle);
        }
        if (gratity != 0) {
            mTextContent.setGravity(gratity);
        }
        if (contentSize != 0) {
            mTextContent.setTextSize(contentSize);
        }
    }

    public void setContent(String content) {
        this.mContent = content;
        if (mTextContent != null)
            mTextContent.setText(content);
    }

    public void setContentGratity(int gratity) {
        this.gratity = gratity;
        if (mTextContent != null)
            mTextContent.setGravity(gratity);
    }

    public void setContentTextSize(int contentSize) {
        this.contentSize = contentSize;
        if (mTextContent != null)
            mTextContent.setTextSize(contentSize);
    }

    public void setConfirm(String confirm) {
        this.mConfirm = confirm;
        if (mTextConfirm != null)
            mTextConfirm.setText(confirm);
    }

    public void setTitle(String title) {
        this.mTitle = title;
        if (mTextViewTitle != null)
            mTextViewTitle.setText(title);
    }

    public void setCancle(String cancle) {
        this.mCancle = cancle;
        if (mTextCancle != null)
            mTextCancle.setText(cancle);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both onConfirm overloads are always called together, so a caller overrides whichever one it
     * needs. Overriding both runs both.
     */
    public static class Listener {
        public void onConfirm() {
        }

        public void onConfirm(String etContent) {
        }

        public void onDismiss() {
        }
    }
}
