/*
 * Shows a centred confirmation dialog with a title, a message and a single confirm button. A click
 * on that button goes to Listener.onConfirm. Each text setter stores its string and writes it to
 * the view once the view is injected, and afterOnCreate writes any stored non-null value. Back
 * key, cancel and outside touches are all blocked, so the dialog closes only through
 * dismissCurrent or other code that calls dismiss.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class QuitConfirmDialog extends BaseDialog {
    public QuitConfirmDialog(Context context) {
        super(context);
    }

    public QuitConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QuitConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Inject(R.id.note_content)
    TextView mTextContent;

    @Inject(R.id.note_comfirm)
    TextView mTextConfirm;

    @Inject(R.id.note_title)
    TextView mTextViewTitle;

    private String mContent;

    private String mConfirm;

    private String mTitle;

    private Listener listener;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_quit_confirm);
    }

    @Override
    protected void onSetListener() {
        // Only the confirm button is wired. The layout's other views take no clicks.
        mTextConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // setListener must be called before the dialog is shown, because listener is used here
            // without a null check. The dialog stays open after onConfirm.
            case R.id.note_comfirm:
                listener.onConfirm();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is read from the event instead of the keyCode parameter. Returning true for
        // back consumes the key so the dialog stays open; every other key goes to the default
        // handling.
        int keode = event.getKeyCode();
        if (keode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Cancel blocking is set here, after the views exist, along with the window setup.
        initWindow(0.72F, 0.0F, Gravity.CENTER);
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
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
        if (mTextContent != null)
            mTextContent.setText(mContent);
    }

    public void setConfirm(String confirm) {
        this.mConfirm = confirm;
        if (mTextConfirm != null)
            mTextConfirm.setText(confirm);
    }

    /**
     * Lets callers close the dialog, since the user has no built-in way to do so.
     */
    public void dismissCurrent()
    {
        dismiss();
    }
    public void setTitle(String title) {
        this.mTitle = title;
        if (mTextViewTitle != null)
            mTextViewTitle.setText(title);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public void onConfirm() {
        }
    }
}
