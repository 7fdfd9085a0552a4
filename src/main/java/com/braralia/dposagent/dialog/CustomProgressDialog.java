/*
 * Shows a non-cancelable progress dialog in the Custom_Progress theme with one message line.
 * setMessage stores the text and updates the view once it is bound. afterOnCreate applies the
 * stored text and also blocks cancel and outside-touch dismissal.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class CustomProgressDialog extends BaseDialog {
    @Inject(R.id.tv_message)
    private TextView tv_msg;

    private String msge;

    public CustomProgressDialog(Context context) {
        super(context, R.style.Custom_Progress);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.progress_dialog);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // When no message was given, a single space is set instead, which replaces the layout's
        // text with a blank.
        if (msge == null) {
            msge = " ";
        }
        tv_msg.setText(msge);
    }

    /**
     * After creation the text goes straight to the view, null included, because the substitution
     * above happens only in afterOnCreate.
     */
    public void setMessage(String message) {
        this.msge = message;
        if (tv_msg != null) {
            tv_msg.setText(msge);
        }
    }
}
