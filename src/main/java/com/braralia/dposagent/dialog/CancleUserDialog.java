/*
 * Shows a centered dialog with a title, a password text field and cancel/confirm buttons, and
 * reports the result to a Listener. The setters store the captions and also write them into the
 * views when those are already bound; afterOnCreate applies any stored captions, so they may be
 * set before the dialog is created. initViews registers a soft-keyboard listener that lifts the
 * llUserCancel panel by a bottom margin while the keyboard is visible. It also registers a show
 * listener that focuses the text field and requests the keyboard shortly after the dialog appears.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SoftKeyBoardListener;

public class CancleUserDialog extends BaseDialog {

    @Inject(R.id.note_title)
    TextView mTextViewTitle;
    @Inject(R.id.note_content)
    EditText mTextContent;
    @Inject(R.id.note_cancle)
    TextView mTextCancle;
    @Inject(R.id.note_comfirm)
    TextView mTextConfirm;
    @Inject(R.id.llUserCancel)
    LinearLayout llUserCancel;
    /**
     * Stored captions; null keeps the layout's own text, since afterOnCreate copies only non-null
     * values into the views.
     */
    private String mCancle;
    private String mConfirm;
    private String mTitle;

    /**
     * Called from onClick without a null check, so it must be set before either button is clicked.
     */
    private Listener listener;

    public CancleUserDialog(Context context) {
        super(context);
    }

    public CancleUserDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_cancle_user);
    }

    @Override
    protected void initViews() {
        // The keyboard listener is attached to App.getCurActivity() rather than to this dialog's
        // window. Each show raises the panel by 150 and each hide resets it to 0.
        SoftKeyBoardListener.setListener(App.getCurActivity(), true, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                updateLayoutAtts(150);
            }

            @Override
            public void keyBoardHide(int height) {
                updateLayoutAtts(0);
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Waits 150 ms after the dialog is shown before focusing the field, so the
                // keyboard request comes after the window is on screen.
                llUserCancel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInput(mTextContent);
                    }
                }, 150);
            }
        });
    }

    /**
     * Focus is requested first so that showSoftInput targets the focused field. SHOW_IMPLICIT
     * marks this as a request the user did not make explicitly.
     */
    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    // 更新布局属性
    protected void updateLayoutAtts(int margin) {
        FrameLayout.LayoutParams lAtts = (FrameLayout.LayoutParams) llUserCancel.getLayoutParams();
        lAtts.bottomMargin = margin;
        llUserCancel.setLayoutParams(lAtts);
    }

    @Override
    protected void onSetListener() {
        mTextCancle.setOnClickListener(this);
        mTextConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Cancel notifies onDismiss, then closes the dialog. Confirm trims the text, so "  abc "
        // is passed as "abc". Text that is empty or only spaces shows the password prompt toast
        // and skips the listener. Confirm does not dismiss the dialog itself.
        switch (v.getId()) {
            case R.id.note_cancle:
                listener.onDismiss();
                dismiss();
                break;
            case R.id.note_comfirm:
                if (TextUtils.isEmpty(mTextContent.getText().toString().trim())) {
                    showToast("请输入登录密码");
                    return;
                }
                listener.onConfirm(mTextContent.getText().toString().trim());

                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWindow(0.72f, 0, Gravity.CENTER);
        if (mConfirm != null) {
            mTextConfirm.setText(mConfirm);
        }
        if (mCancle != null) {
            mTextCancle.setText(mCancle);
        }
        if (mTitle != null) {
            mTextViewTitle.setText(mTitle);
        }
    }

    /**
     * Does nothing if the text field has not been bound yet.
     */
    public void clearEditContent() {
        if (mTextContent != null) {
            mTextContent.setText("");
        }
    }

    public void setConfirm(String confirm) {
        this.mConfirm = confirm;
        if (mTextConfirm != null) {
            mTextConfirm.setText(confirm);
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(title);
        }
    }


    public void setCancle(String cancle) {
        this.mCancle = cancle;
        if (mTextCancle != null) {
            mTextCancle.setText(cancle);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A class with empty methods, so callers override only the callbacks they need.
     */
    public static class Listener {
        public void onConfirm(String psw) {
        }

        public void onDismiss() {
        }
    }

}
