/*
 * Offers a choice of photo source through three buttons: take a photo, pick an existing one, or
 * cancel. The first two forward to an optional Listener and leave the dialog open. Cancel only
 * dismisses the dialog. The window is centered, and the listener can be set at any time before a
 * click.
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

/**
 * 选择照片
 */
public class ChoosePhotoDialog extends BaseDialog {

    @Inject(R.id.ivTakePhoto)
    TextView ivTakePhoto;
    @Inject(R.id.ivChoosePhoto)
    TextView ivChoosePhoto;
    @Inject(R.id.ivCancle)
    TextView ivCancle;
    private Listener listener;

    public ChoosePhotoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_photo_type);
    }

    @Override
    protected void initViews() {
        initWindow(0.75f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener() {
        ivTakePhoto.setOnClickListener(this);
        ivChoosePhoto.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Take and choose are skipped silently when no listener is set. Neither closes the dialog,
        // so the caller must dismiss it.
        switch (v.getId()) {
            case R.id.ivTakePhoto:
                if (listener != null) {
                    listener.onTakePhoto();
                }

                break;
            case R.id.ivChoosePhoto:
                if (listener != null) {
                    listener.onChoose();
                }

                break;
            case R.id.ivCancle:

                dismiss();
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
     * Empty default callbacks let callers override only the option they handle.
     */
    public static class Listener {
        public void onTakePhoto() {
        }

        public void onChoose() {
        }
    }


}
