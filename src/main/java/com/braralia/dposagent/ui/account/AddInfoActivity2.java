/*
 * Lets the user photograph the front and back of an ID card and submit both images as Base64 to
 * the "ReplenishAptitude" request. A tap on either card area records the side in currentRequstType
 * and goes through AddInfoActivity2PermissionsDispatcher, which calls addHandInfo to launch
 * CardTakeActivity once camera and storage access is held. Captured images come back as PhotoEvent
 * posts on EventBus, registered in afterOnCreate and unregistered in onDestroy, and are decoded,
 * shown and encoded into the front or back string. Confirm runs upAddInfo on a new thread, and a
 * successful reply shows a dialog that closes the screen.
 */
package com.braralia.dposagent.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.dposagent.DataTreasure.event.PhotoEvent;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.agent.CardTakeActivity;
import com.braralia.dposagent.utils.CBitmapUtil;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：补充资料
 */
public class AddInfoActivity2 extends BaseActivity {

    @Inject(R.id.rl_idcard_front)
    RelativeLayout rl_idcard_front;
    @Inject(R.id.rl_idcard_back)
    RelativeLayout rl_idcard_back;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    @Inject(R.id.idcard_front)
    ImageView mImgFront;
    @Inject(R.id.idcard_back)
    ImageView mImgBack;
    /**
     * bitmap1 and b64Str1 hold the front side, bitmap2 and b64Str2 the back; the strings stay null
     * until a photo for that side arrives, which upAddInfo uses to detect a missing side.
     */
    private Bitmap bitmap1 = null;
    private Bitmap bitmap2 = null;
    private String b64Str1 = null, b64Str2 = null;
    private CommonConfirmDialog commonConfirmDialog;
    /**
     * Set before the permission check so addHandInfo, which may run later from the permission
     * result, still knows which side to shoot; it also serves as the request code.
     */
    private int currentRequstType = 1; //1 正面 2 反面

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_add_info2);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {

        // The event's own type picks the side to fill, independent of currentRequstType; any other
        // type is ignored.
        if (event.type == 1 || event.type == 2) {
            renderTakePhoto(event.datas, event.type, event.isCrop);
        }
    }

    private void renderTakePhoto(byte[] imageData, int type, boolean isCrop) {
        showLoading("处理中", this);
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, since the ImageViews must be updated there; the Base64 string is built from
        // the same processed bitmap that is displayed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap cBitmap = CBitmapUtil.getCBitmap(imageData, isCrop);
                if (type == 1) {
                    bitmap1 = cBitmap;
                    mImgFront.setImageBitmap(bitmap1);
                    b64Str1 = CommonUtil.imgToBase64(bitmap1);
                } else if (type == 2) {
                    bitmap2 = cBitmap;
                    mImgBack.setImageBitmap(bitmap2);
                    b64Str2 = CommonUtil.imgToBase64(bitmap2);
                }
            }
        });
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A false result from isFastClick drops the click, so rapid repeated taps do nothing.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_idcard_front:
                currentRequstType = 1;
                AddInfoActivity2PermissionsDispatcher.addHandInfoWithPermissionCheck(this);
                break;
            case R.id.rl_idcard_back:
                currentRequstType = 2;
                AddInfoActivity2PermissionsDispatcher.addHandInfoWithPermissionCheck(this);
                break;
            case R.id.tvConfirm:
                // A new thread is started on each confirm tap to run the upload.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upAddInfo();
                    }
                });
                thread.start();
                break;
        }
    }

    @Override
    protected void onSetListener() {
        rl_idcard_front.setOnClickListener(this);
        rl_idcard_back.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    /**
     * Checks the front image first and then the back; the first missing one shows a toast and
     * returns without sending anything. Status "00" counts as success and opens the result dialog,
     * any other status shows the server message, and an exception only hides the loading
     * indicator.
     */
    private void upAddInfo() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        if (b64Str1 != null) {
            params.add("cardfront", b64Str1);
        } else {
            showToast("请上传身份证正面照片");
            return;
        }
        if (b64Str2 != null) {
            params.add("cardback", b64Str2);
        } else {
            showToast("请上传身份证国徽面照片");
            return;
        }
        showLoading("提交中", this);
        HttpUtils.getInstance().method("ReplenishAptitude").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                ResponseResult responseResult = GsonUtil.GsonToBean(s, ResponseResult.class);
                if ("00".equals(responseResult.getStatus())) {
                    showResultDialog("提交成功", AddInfoActivity2.this);
                } else {
                    showToast(responseResult.getMsg());
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }
        });
    }

    /**
     * Reached only after permissions are held; the side number doubles as the
     * startActivityForResult request code, and values other than 1 or 2 launch nothing.
     */
    void addHandInfo() {
        if (currentRequstType == 1) {
            Intent intent = new Intent(this, CardTakeActivity.class);
            intent.putExtra("note", "请将身份证正面放入框中");
            startActivityForResult(intent, currentRequstType);
        } else if (currentRequstType == 2) {
            Intent intent = new Intent(this, CardTakeActivity.class);
            intent.putExtra("note", "请将身份证反面放入框中");
            startActivityForResult(intent, currentRequstType);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can either launch the camera or call refuse.
        AddInfoActivity2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when access was denied and no rationale should be shown, pointing
     * the user to the settings for camera and storage access.
     */
    void refuse() {
        showPermissionSettingDialog("相机和内存卡读写", this);
    }


    private void showResultDialog(String text, Activity activity) {
        try {
            // The dialog is created once and reused, while its content and listener are replaced
            // on every call; confirming dismisses it and finishes the activity, and any exception
            // while showing is only printed.
            if (commonConfirmDialog == null) {
                commonConfirmDialog = new CommonConfirmDialog(activity);
            }
            commonConfirmDialog.setContent(text);
            commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    commonConfirmDialog.dismiss();
                    AddInfoActivity2.this.finish();
                }
            });
            commonConfirmDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
