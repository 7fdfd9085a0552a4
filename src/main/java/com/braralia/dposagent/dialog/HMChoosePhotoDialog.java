/*
 * A bottom dialog with two text buttons, one for taking a photo and one for choosing one. Each
 * click is forwarded to the matching Listener method, onTakePhoto or onChoose. The dialog never
 * dismisses itself, so closing it is left to the caller.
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
 * description:选择照片上传类型弹窗
 */
public class HMChoosePhotoDialog extends BaseDialog {

    @Inject(R.id.ivTakePhoto)
    TextView ivTakePhoto;
    @Inject(R.id.ivChoosePhoto)
    TextView ivChoosePhoto;


    public HMChoosePhotoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_photo_type_hm);
    }

    @Override
    protected void initViews() {
        initWindow(1.0f, 0f, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog_1);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {


    }

    @Override
    protected void onSetListener() {
        // Both buttons route to this dialog's onClick, which switches on the view id.
        ivTakePhoto.setOnClickListener(this);
        ivChoosePhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other id, or a click with no listener set, does nothing beyond the base handling.
        switch (v.getId()) {
            case R.id.ivTakePhoto:
                //拍照上传
                if (listener != null) {
                    listener.onTakePhoto();
                }
                break;
            case R.id.ivChoosePhoto:
                //相册上传
                if (listener != null) {
                    listener.onChoose();
                }
                break;
        }
    }


    ////////////////////////////暴露供别人使用的接口///////////////////////////////////////////////////
    private Listener listener;

    /**
     * Callback class with no-op defaults; override only what is needed.
     */
    public static class Listener {
        public void onTakePhoto() {

        }

        public void onChoose() {

        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
    ////////////////////////////暴露供别人使用的接口///////////////////////////////////////////////////
}
