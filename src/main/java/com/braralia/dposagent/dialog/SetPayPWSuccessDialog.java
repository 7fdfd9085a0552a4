/*
 * Shows a success notice with one confirm button, and blocks cancel, outside touches and the back
 * key. A click on the button goes to Listener.onConfirm. The dialog never dismisses itself, so the
 * listener decides what happens next.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class SetPayPWSuccessDialog extends BaseDialog {

    @Inject(R.id.btnConfirm)
    TextView btnConfirm;

    private Listener listener;

    public SetPayPWSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_setpw_success);
    }

    @Override
    protected void initViews() {
    }

    /**
     * Every view that has this dialog as its listener triggers onConfirm, but only btnConfirm is
     * registered. With no listener set, the click does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected void onSetListener() {
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keode = event.getKeyCode();
        // Returning true consumes the back key, so the notice cannot be closed that way.
        if (keode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public void onConfirm() {
        }
    }
}
