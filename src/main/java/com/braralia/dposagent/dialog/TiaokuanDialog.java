/*
 * Shows a non-cancellable agreement dialog with cancel and confirm buttons and an agree link. The
 * link opens WebViewActivity on a policy page. The two buttons report to TiaokuanListener, and the
 * back key also reports a cancel. The Activity passed to the constructor starts the web page, and
 * the Context goes to the base dialog.
 */
package com.braralia.dposagent.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.widget.WebViewActivity;

public class TiaokuanDialog extends BaseDialog {

    @Inject(R.id.btnCancel)
    TextView btnCancel;
    @Inject(R.id.btnConfirm)
    TextView btnConfirm;
    @Inject(R.id.agree)
    TextView mTxtAgree;
    private Context context;

    /**
     * Set from the constructor's second argument. It is both the Intent's context and the
     * component that starts WebViewActivity.
     */
    Activity activity;


    private TiaokuanListener listener;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.tiaokuan_dialog);
    }

    @Override
    protected void onSetListener() {
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        mTxtAgree.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Passes the page address under "url" and a title under "title". The dialog is not
            // dismissed while the page is open.
            case R.id.agree:
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", "https://api.example/resource/Deal/agentPolicy.html");
                intent.putExtra("title", "隐私政策");
                activity.startActivity(intent);
                break;
            case R.id.btnCancel:
                if (listener != null)
                    listener.onCancle();
                break;
            // Confirm always reports true. Neither button dismisses the dialog itself.
            case R.id.btnConfirm:
                if (listener != null)
                    listener.onConfirm(true);
                break;
        }

    }

    /**
     * The listener hears onCancle before the default handling runs. Because afterOnCreate made the
     * dialog non-cancellable, the default back handling does not close it.
     */
    @Override
    public void onBackPressed() {
        if (listener != null)
            listener.onCancle();
        super.onBackPressed();
    }

    public TiaokuanDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    public void setListener(TiaokuanListener listener) {
        this.listener = listener;
    }

    /**
     * An interface, so every caller must implement both methods.
     */
    public interface TiaokuanListener {

        void onCancle();

        void onConfirm(boolean isAgree);
    }
}
