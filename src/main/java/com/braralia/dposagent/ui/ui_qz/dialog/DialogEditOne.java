/*
 * Shows a small form with two editable values and two read-only system values, and reports the
 * edited pair back through a Listener. Callers fill it through the setters, which can run before
 * or after the layout exists: each setter stores the value and also writes it to the view if that
 * view is already there. afterOnCreate copies any stored values into the views once they exist.
 * Confirm hands both edit-field texts and the stored position to the Listener, and Cancel just
 * closes the dialog.
 */
package com.braralia.dposagent.ui.ui_qz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class DialogEditOne extends BaseDialog {

    @Inject(R.id.note_cancle)
    TextView note_cancle;

    @Inject(R.id.note_comfirm)
    TextView note_comfirm;
    @Inject(R.id.tvActiveSysReturn)
    TextView tvActiveSysReturn;
    @Inject(R.id.etActiveReturn)
    EditText etActiveReturn;
    @Inject(R.id.tvTradeSysReturn)
    TextView tvTradeSysReturn;
    @Inject(R.id.etTradeReturn)
    EditText etTradeReturn;

    private Listener listener;

    /**
     * Held here so values can be set before the views exist; afterOnCreate copies them in once the
     * layout is in place.
     */
    String activeReturn;
    String tradeReturn;
    String activeSysReturn;
    String tradeSysReturn;
    /**
     * Not shown anywhere; it is only echoed back in onConfirm so the caller can tell which item
     * was edited.
     */
    int position;

    public DialogEditOne(Context context) {
        super(context);
    }


    @Override
    protected void onSetContentView() {

        setContentView(R.layout.dialog_edit_one);

    }


    @Override
    protected void onSetListener() {
        note_cancle.setOnClickListener(this);
        note_comfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.note_cancle:
                dismiss();
                break;
            case R.id.note_comfirm:
                // Confirm does not dismiss the dialog, so the listener decides when to close it.
                // The texts are read from the edit fields, so what is reported is what the user
                // typed, not the stored activeReturn or tradeReturn.
                if (listener != null) {
                    listener.onConfirm(etActiveReturn.getText().toString(), etTradeReturn.getText().toString(), position);
                }
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        //若你的Dialog内容改变导致高度改变  可在此动态调整Dialog高度
        initWindow(0.72f, 0.0f, Gravity.CENTER);

        // Null or empty values are skipped, leaving whatever the layout shows. The setters, by
        // contrast, write even empty values once the views exist.
        if (!TextUtils.isEmpty(activeReturn)) {
            etActiveReturn.setText(activeReturn);
        }
        if (!TextUtils.isEmpty(tradeReturn)) {
            etTradeReturn.setText(tradeReturn);
        }
        if (!TextUtils.isEmpty(activeSysReturn)) {
            tvActiveSysReturn.setText(activeSysReturn);
        }
        if (!TextUtils.isEmpty(tradeSysReturn)) {
            tvTradeSysReturn.setText(tradeSysReturn);
        }
    }

    @Override
    protected void initViews() {

    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty method rather than an interface, so callers override only what they
     * need. With no listener set, confirm does nothing.
     */
    public static class Listener {

        public void onConfirm(String etActiveReturn, String etTradeReturn, int position) {
        }
    }

    public String getActiveReturn() {
        return activeReturn;
    }

    public void setActiveReturn(String activeReturn) {
        this.activeReturn = activeReturn;
        // The view field is null until the content is created. Before then the value is only
        // stored, and afterOnCreate applies it later.
        if (etActiveReturn != null) {
            etActiveReturn.setText(activeReturn);
        }
    }

    public String getTradeReturn() {
        return tradeReturn;
    }

    public void setTradeReturn(String tradeReturn) {
        this.tradeReturn = tradeReturn;
        if (etTradeReturn != null) {
            etTradeReturn.setText(tradeReturn);
        }
    }

    public String getActiveSysReturn() {
        return activeSysReturn;
    }

    public void setActiveSysReturn(String activeSysReturn) {
        this.activeSysReturn = activeSysReturn;
        if (tvActiveSysReturn != null) {
            tvActiveSysReturn.setText(activeSysReturn);
        }
    }

    public String getTradeSysReturn() {
        return tradeSysReturn;
    }

    public void setTradeSysReturn(String tradeSysReturn) {
        this.tradeSysReturn = tradeSysReturn;
        if (tvTradeSysReturn != null) {
            tvTradeSysReturn.setText(tradeSysReturn);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
