/*
 * Shows a bottom sheet with four buttons. Three of them forward to matching Listener callbacks,
 * and the fourth dismisses the sheet. All four clicks go through one onClick, which switches on
 * the view id. The sheet is not closed after a share callback, so closing it is left to the caller
 * or to the cancel button.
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

public class ShareTypeDialog extends BaseDialog {

    @Inject(R.id.ivCancle)
    TextView ivCancle;
    @Inject(R.id.ivSaveToL)
    TextView ivSaveToL;
    @Inject(R.id.ivSendToF)
    TextView ivSendToF;
    @Inject(R.id.ivShareToQ)
    TextView ivShareToQ;

    @Override
    protected void initViews() {
        // The window setup and the enter/exit animation style are applied in initViews, with
        // bottom gravity.
        initWindow(1, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_sharetype);
    }

    @Override
    protected void onSetListener() {
        ivSendToF.setOnClickListener(this);
        ivShareToQ.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        ivSaveToL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Each share case only calls its callback when a listener is set. None of them dismisses
        // the sheet.
        switch (view.getId()) {
            case R.id.ivSendToF:
                if (listener != null)
                    listener.onSendToF();
                break;
            case R.id.ivSaveToL:
                if (listener != null)
                    listener.onSaveToL();
                break;
            case R.id.ivShareToQ:
                if (listener != null)
                    listener.onShareToQ();
                break;
            // The cancel button closes the sheet directly and sends no callback.
            case R.id.ivCancle:
                dismiss();
                break;
        }
    }

    public ShareTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Every method has an empty default, so callers override only the actions they handle.
     */
    public static class Listener {
        public void onSendToF() {
        }

        public void onShareToQ() {
        }

        public void onSaveToL() {

        }

        public void onCancle() {
        }
    }
}
