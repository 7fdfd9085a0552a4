/*
 * A centered notice with a title, a content text and one confirm button. Back and outside touches
 * cannot close it, and confirm only notifies the listener, so the caller must dismiss it. setTitle
 * and setContent store their text and write it to the views at once if they exist. afterOnCreate
 * applies the stored text, so either may be called before or after the dialog is created.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class NoticeDialog extends BaseDialog {

    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.tvContent)
    TextView tvContent;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    private String mTitle;

    private String mContent;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_notice);
    }

    @Override
    protected void initViews() {
        initWindow(0.75f, 0.45f, Gravity.CENTER);
        setAnimate(R.style.animatedialog_2);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Back presses and outside touches are both blocked, so the confirm button, through the
        // caller, is the only way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A null value keeps whatever text the layout provides.
        if (mTitle != null) {
            tvTitle.setText(mTitle);
        }
        if (mContent != null) {
            tvContent.setText(mContent);
        }
    }

    @Override
    protected void onSetListener() {
        // Confirm does not dismiss; a listener that wants the dialog gone must call dismiss
        // itself.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }



    /**
     * An overload taking String, not Dialog's setTitle(CharSequence), so only a String argument
     * reaches this method and tvTitle.
     */
    public void setTitle(String title) {
        this.mTitle = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Stored for afterOnCreate when called before creation, applied directly otherwise.
     */
    public void setContent(String content) {
        this.mContent = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }


    ////////////////////////////暴露供别人使用的接口///////////////////////////////////////////////////
    public static class Listener {

        public void onConfirm() {

        }


    }

    /**
     * Null until setListener is called; confirm clicks then have no effect.
     */
    private NoticeDialog.Listener listener;

    public void setListener(NoticeDialog.Listener listener) {
        this.listener = listener;
    }
    ////////////////////////////暴露供别人使用的接口///////////////////////////////////////////////////

}
