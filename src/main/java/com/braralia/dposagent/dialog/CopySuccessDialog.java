/*
 * Shows a message in tvContent. setContent writes directly to a bound view, while afterOnCreate
 * applies stored text only when it is non-empty, so the layout's text stays when none was given.
 */
package com.braralia.dposagent.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.utils.Inject;

public class CopySuccessDialog extends BaseDialog {

    @Inject(R.id.tvContent)
    private TextView tvContent;
    /**
     * Starts as "", which afterOnCreate treats as no text.
     */
    private String content = "";

    public CopySuccessDialog(Context context) {
        super(context);
    }

    public void setContent(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }


    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_copy_success);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Empty or null content leaves the layout's default text in place.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }


}
