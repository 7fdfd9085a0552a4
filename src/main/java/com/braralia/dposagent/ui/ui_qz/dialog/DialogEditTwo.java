/*
 * Shows one editable return value next to a read-only system value, with a heading picked from an
 * integer type. The setters store values and also update the views if they already exist, and
 * afterOnCreate applies stored values once the layout is ready. Confirm passes the type, the
 * edited text and the position to the Listener without closing the dialog. Cancel just closes the
 * dialog.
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

public class DialogEditTwo extends BaseDialog {

    @Inject(R.id.note_cancle)
    TextView note_cancle;

    @Inject(R.id.note_comfirm)
    TextView note_comfirm;
    @Inject(R.id.tvReturnType)
    TextView tvReturnType;
    @Inject(R.id.etReturn)
    EditText etReturn;
    @Inject(R.id.tvSysReturn)
    TextView tvSysReturn;

    private Listener listener;

    String dataReturn;
    String sysReturn;
    /**
     * Only 1, 2 and 3 map to headings, in both afterOnCreate and setType; any other value leaves
     * tvReturnType as the layout shows it.
     */
    int type;
    int position;

    public DialogEditTwo(Context context) {
        super(context);
    }


    @Override
    protected void onSetContentView() {

        setContentView(R.layout.dialog_edit_two);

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
                if (listener != null) {
                    // The type and position are echoed back unchanged, so the caller knows which
                    // kind of return, and which item, the edited text belongs to.
                    listener.onConfirm(type, etReturn.getText().toString(), position);
                }
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        //若你的Dialog内容改变导致高度改变  可在此动态调整Dialog高度
        initWindow(0.72f, 0.0f, Gravity.CENTER);

        if (!TextUtils.isEmpty(dataReturn)) {
            etReturn.setText(dataReturn);
        }
        if (!TextUtils.isEmpty(sysReturn)) {
            tvSysReturn.setText(sysReturn);
        }
        // This repeats the mapping in setType, because a setType call made before the views
        // existed only stored the value.
        if (type == 1) {
            tvReturnType.setText("多阶段返");
        } else if (type == 2) {
            tvReturnType.setText("达标返");
        } else if (type == 3) {
            tvReturnType.setText("通讯返");
        }
    }

    @Override
    protected void initViews() {

    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {

        public void onConfirm(int type, String data, int position) {
        }
    }

    public void setDataReturn(String dataReturn) {
        this.dataReturn = dataReturn;
        // The view is null until the content is created, so early calls only store the value, and
        // afterOnCreate applies it later.
        if (etReturn != null) {
            etReturn.setText(dataReturn);
        }
    }

    public void setSysReturn(String sysReturn) {
        this.sysReturn = sysReturn;
        if (tvSysReturn != null) {
            tvSysReturn.setText(sysReturn);
        }
    }

    public void setType(int type) {
        this.type = type;
        if (tvReturnType != null) {
            if (type == 1) {
                tvReturnType.setText("多阶段返");
            } else if (type == 2) {
                tvReturnType.setText("达标返");
            } else if (type == 3) {
                tvReturnType.setText("通讯返");
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
