/*
 * Shows a message dialog with a title, a content text and a single confirm button. It cannot be
 * closed by the back key, by an outside touch or by cancel. Confirm only calls the Listener, so
 * the dialog closes through dismissCurrent or dismiss. The setters store values and update views
 * that are already bound, and afterOnCreate applies the stored values, including whether the
 * content text can be selected.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class CommonConfirmDialog extends BaseDialog {

    @Inject(R.id.note_title)
    TextView mTextViewTitle;
    @Inject(R.id.note_content)
    TextView mTextContent;
    @Inject(R.id.note_comfirm)
    TextView mTextConfirm;
    private String mConfirm;
    private String mTitle;
    private String mContent;
    private Listener listener;
    /**
     * Kept so that a selectability choice made before creation is applied in afterOnCreate.
     */
    private boolean isSelected = false;

    public CommonConfirmDialog(Context context) {

        super(context);
    }

    public CommonConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        if (mTextContent != null) {
            mTextContent.setTextIsSelectable(selected);
        }
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_confirm);
    }

    @Override
    protected void initViews() {
        initWindow(0.72f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener() {
        mTextConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The listener is called without a null check and the dialog stays open. The caller closes
        // it, for example through dismissCurrent.
        switch (v.getId()) {
            case R.id.note_comfirm:
                listener.onConfirm();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it neither cancels nor dismisses the dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//屏蔽返回按键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Together with the onKeyDown override, these make the dialog modal: only code can close
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (mContent != null) {
            mTextContent.setText(mContent);
        }
        if (mConfirm != null) {
            mTextConfirm.setText(mConfirm);
        }
        if (mTitle != null) {
            mTextViewTitle.setText(mTitle);
        }
        // Applied whatever its value, because isSelected defaults to false rather than null.
        mTextContent.setTextIsSelectable(isSelected);
    }

    public void setContent(String content) {
        this.mContent = content;
        if (mTextContent != null) {
            mTextContent.setText(content);
        }
    }

    public void setConfirm(String confirm) {
        this.mConfirm = confirm;
        if (mTextConfirm != null) {
            mTextConfirm.setText(confirm);
        }
    }

    public void dismissCurrent() {
        this.dismiss();

    }

    public void setTitle(String title) {
        this.mTitle = title;
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(title);
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Has an empty default, so callers override only onConfirm.
     */
    public static class Listener {
        public void onConfirm() {
        }
    }
}
