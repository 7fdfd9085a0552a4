/*
 * Shows a bottom sheet of nine cost options and reports the text of the tapped option to the
 * Listener. The offered values live in the layout rather than in code, because onClick reads each
 * view's current text instead of holding constants. Changing a value therefore needs no change
 * here. Clicks reach onClick only for the nine views registered in onSetListener.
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

public class UpDPayCostDialog  extends BaseDialog {

    @Inject(R.id.tvPayCost0)
    TextView tvPayCost0;
    @Inject(R.id.tvPayCost1)
    TextView tvPayCost1;
    @Inject(R.id.tvPayCost2)
    TextView tvPayCost2;
    @Inject(R.id.tvPayCost3)
    TextView tvPayCost3;
    @Inject(R.id.tvPayCost4)
    TextView tvPayCost4;
    @Inject(R.id.tvPayCost5)
    TextView tvPayCost5;
    @Inject(R.id.tvPayCost6)
    TextView tvPayCost6;
    @Inject(R.id.tvPayCost7)
    TextView tvPayCost7;
    @Inject(R.id.tvPayCost8)
    TextView tvPayCost8;

    public UpDPayCostDialog(Context context) {
        super(context);
    }

    public UpDPayCostDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_up_dpay);
    }

    @Override
    protected void initViews() {
        // The sheet closes on back press or an outside touch, which lets the user leave without
        // choosing a cost.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initWindow(1f, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps are ignored when no listener is set. Each case forwards its own view's text
        // unchanged, including an empty string if the view shows nothing. No parsing or checking
        // happens here.
        if (listener != null) {
            switch (v.getId()){
                case R.id.tvPayCost0:
                    listener.onConfirm(tvPayCost0.getText().toString());
                    break;
                case R.id.tvPayCost1:
                    listener.onConfirm(tvPayCost1.getText().toString());
                    break;
                case R.id.tvPayCost2:
                    listener.onConfirm(tvPayCost2.getText().toString());
                    break;
                case R.id.tvPayCost3:
                    listener.onConfirm(tvPayCost3.getText().toString());
                    break;
                case R.id.tvPayCost4:
                    listener.onConfirm(tvPayCost4.getText().toString());
                    break;
                case R.id.tvPayCost5:
                    listener.onConfirm(tvPayCost5.getText().toString());
                    break;
                case R.id.tvPayCost6:
                    listener.onConfirm(tvPayCost6.getText().toString());
                    break;
                case R.id.tvPayCost7:
                    listener.onConfirm(tvPayCost7.getText().toString());
                    break;
                case R.id.tvPayCost8:
                    listener.onConfirm(tvPayCost8.getText().toString());
                    break;
            }
        }
    }

    @Override
    protected void onSetListener() {
        // Each of the nine views must be registered here for its case in onClick to run. A view
        // left out would still appear but would never report a tap.
        tvPayCost0.setOnClickListener(this);
        tvPayCost1.setOnClickListener(this);
        tvPayCost2.setOnClickListener(this);
        tvPayCost3.setOnClickListener(this);
        tvPayCost4.setOnClickListener(this);
        tvPayCost5.setOnClickListener(this);
        tvPayCost6.setOnClickListener(this);
        tvPayCost7.setOnClickListener(this);
        tvPayCost8.setOnClickListener(this);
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
         * An empty default, so a caller overrides only this one callback. value is the raw option
         * text exactly as the view displays it, not a number.
         */
        public void onConfirm(String value){}
    }
}
