/*
 * Shows a bottom sheet of four choices and, on a tap, reports a fixed display label together with
 * its code string to the Listener.
 */
package com.braralia.dposagent.ui.ui_qz.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class RateTypeDialog extends BaseDialog {

    @Inject(R.id.tvDebit)
    TextView tvDebit;
    @Inject(R.id.tvCredit)
    TextView tvCredit;
    @Inject(R.id.tvWx)
    TextView tvWx;
    @Inject(R.id.tvAli)
    TextView tvAli;

    public RateTypeDialog(Context context) {
        super(context);
    }

    public RateTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_rate_type);
    }

    @Override
    protected void initViews() {
        // Both back press and a touch outside close the sheet, which is how a user leaves without
        // choosing.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initWindow(1f, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With no listener set, taps are ignored. Each view's label and code are fixed in this
        // switch, so adding a choice needs a new view, a new case and a line in onSetListener.
        if (listener != null) {
            switch (v.getId()){
                case R.id.tvDebit:
                    listener.onConfirm("借记卡","1");
                    break;
                case R.id.tvCredit:
                    listener.onConfirm("贷记卡","2");
                    break;
                case R.id.tvWx:
                    listener.onConfirm("微信","41");
                    break;
                case R.id.tvAli:
                    listener.onConfirm("支付宝","51");
                    break;
            }
        }
    }

    @Override
    protected void onSetListener() {
        tvDebit.setOnClickListener(this);
        tvCredit.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvAli.setOnClickListener(this);
    }
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener{
        /**
         * A no-op by default, which callers override to receive the label and its code. For
         * example, a tap on tvCredit passes code "2".
         */
        public void onConfirm(String value,String code){}
    }
}
