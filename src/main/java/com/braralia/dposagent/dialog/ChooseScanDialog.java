/*
 * Lets the user pick between QR-code and barcode scanning in a dialog anchored at the bottom of
 * the screen with the animatedialog_1 window animation. Each option forwards to an optional
 * Listener and does not dismiss the dialog. No cancel button is wired here, so the dialog closes
 * by other means or by the caller. The listener can be set at any time before a click.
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

public class ChooseScanDialog extends BaseDialog {

    @Inject(R.id.tvChooseQr)
    TextView tvChooseQr;
    @Inject(R.id.tvChooseBar)
    TextView tvChooseBar;
    private Listener listener;

    public ChooseScanDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_scan_type);
    }

    @Override
    protected void initViews() {
        initWindow(1f, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void onSetListener() {
        tvChooseQr.setOnClickListener(this);
        tvChooseBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Clicks are ignored when no listener is set.
        switch (v.getId()) {
            case R.id.tvChooseQr:
                if (listener != null) {
                    listener.onChooseQr();
                }

                break;
            case R.id.tvChooseBar:
                if (listener != null) {
                    listener.onChooseBar();
                }

                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }


    /**
     * Empty default callbacks, so callers override only what they need. onClick calls only
     * onChooseQr and onChooseBar.
     */
    public static class Listener {
        public void onChooseQr() {
        }

        public void onChooseBar() {
        }

        public void onCanle() {
        }
    }


}
