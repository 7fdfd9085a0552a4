/*
 * Shows a bottom sheet with three share buttons, each forwarded to its own Listener callback
 * through a single id switch in onClick. There is no cancel button, and no click dismisses the
 * sheet, so the caller must close it.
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

public class ShareTypeDialog2 extends BaseDialog {

    @Inject(R.id.ivSendToQQ)
    TextView ivSendToQQ;
    @Inject(R.id.ivSendToWX)
    TextView ivSendToWX;
    @Inject(R.id.ivSendToF)
    TextView ivSendToF;

    @Override
    protected void initViews() {
        // The window setup and animation style are the same as the other bottom share sheet,
        // applied in initViews.
        initWindow(1, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_sharetype2);
    }

    @Override
    protected void onSetListener() {
        ivSendToQQ.setOnClickListener(this);
        ivSendToWX.setOnClickListener(this);
        ivSendToF.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ivSendToQQ:
                if (listener != null)
                    listener.onSendToQQ();
                break;
            case R.id.ivSendToWX:
                if (listener != null)
                    listener.onSendToWX();
                break;
            // The ivSendToF button calls onShareToF. Keep that pairing in mind when renaming
            // either side.
            case R.id.ivSendToF:
                if (listener != null)
                    listener.onShareToF();
                break;
        }
    }

    public ShareTypeDialog2(Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * With no listener set, every button click is ignored.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The empty defaults let callers override only the callbacks they need.
     */
    public static class Listener {
        public void onSendToQQ() {
        }

        public void onSendToWX() {
        }

        public void onShareToF() {
        }

    }
}
