/*
 * Bottom sheet offering two choices, company or person, which report a display name and the code
 * "1" or "2" to the Listener. Cancel dismisses it, and back presses or outside taps close it too.
 * Picking an option does not close the sheet, so the listener decides whether to dismiss it.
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

public class OrgPropertyDialog extends BaseDialog {

    @Inject(R.id.tvCompany)
    TextView tvCompany;
    @Inject(R.id.tvPerson)
    TextView tvPerson;
    @Inject(R.id.tvCancle)
    TextView tvCancle;
    private Listener listener;
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_org_property);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public OrgPropertyDialog(Context context) {
        super(context);
    }

    public OrgPropertyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initWindow(1,0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    /**
     * Dispatches on view id: tvCompany sends code "1" and tvPerson sends "2", and each does so
     * only when a listener is set.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvCompany:
                if (listener!=null){
                    listener.onConfirm("企业","1");
                }
                break;
            case R.id.tvPerson:
                if (listener!=null){
                    listener.onConfirm("个人","2");
                }
                break;
            case R.id.tvCancle:
                dismiss();
                break;
        }

    }

    @Override
    protected void onSetListener() {
        tvCompany.setOnClickListener(this);
        tvPerson.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    /**
     * Empty default body, so a subclass overrides only onConfirm.
     */
    public static class Listener{
        public void onConfirm(String name,String type){

        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
