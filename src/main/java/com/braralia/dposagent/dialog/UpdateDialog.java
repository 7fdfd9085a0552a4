/*
 * Shows a centred update prompt with a title, a content text, an update-now button and a close
 * icon. Both clicks only call Listener methods, so the listener must dismiss the dialog. The title
 * and content setters store their text and apply it when the views are injected, and afterOnCreate
 * applies whatever was stored. Cancel and outside touches are blocked.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class UpdateDialog extends BaseDialog {

    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.tvUpdateContent)
    TextView tvUpdateContent;
    @Inject(R.id.tvUpdateNow)
    TextView tvUpdateNow;
    @Inject(R.id.ivClose)
    ImageView ivClose;

    private String mTitle;
    private String mContent;
    private Listener listener;


    @Override
    protected void initViews() {
        // Window size, gravity and animation style are set in initViews. The animation style
        // differs from the bottom sheets.
        initWindow(0.75F, 0.6F, Gravity.CENTER);
        setAnimate(R.style.animatedialog_2);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_update);
    }

    @Override
    protected void onSetListener() {
        // Anonymous listeners are used instead of the dialog's own onClick, so each button needs
        // no id switch.
        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConfirm();
            }
        });
        // The close icon does not dismiss the dialog. With no listener set, and cancel blocked in
        // afterOnCreate, the user has no built-in way to close it.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDismiss();
            }
        });
    }

    public void setTitle(String title) {
        this.mTitle = title;
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    public void setContent(String content) {
        this.mContent = content;
        if (tvUpdateContent != null)
            tvUpdateContent.setText(content);
    }

    /**
     * Stored title and content are written only when non-null, so a title set to null before
     * injection leaves the layout's own text.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (mTitle != null)
            tvTitle.setText(mTitle);
        if (mContent != null)
            tvUpdateContent.setText(mContent);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Empty defaults let a caller override only onConfirm or only onDismiss.
     */
    public static class Listener {
        public void onConfirm() {
        }

        public void onDismiss() {
        }
    }


    public UpdateDialog(Context context) {
        super(context);
    }
}
