/*
 * Collects both sides of an ID card and runs each through the CDPDataApi OCR service before bank
 * card entry. A tap on a card image records the side, a ChoosePhotoDialog records gallery or
 * camera, and a permission check then starts a gallery pick, whose result comes back through
 * onActivityResult, or CardTakeActivity. PhotoEvent data posted on EventBus goes through
 * onPhotoTake. Each path stores the bitmap in a static field, shows it, sets type and calls
 * uploadImage, whose reply fills the name and number for a front or clears the side when
 * recognition fails. Confirm opens AgentBankCardActivity only while both static bitmaps are
 * non-null.
 */
package com.braralia.dposagent.ui.agent;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braralia.dposagent.DataTreasure.event.PhotoEvent;
import com.braralia.dposagent.DataTreasure.model.BaseModel;
import com.braralia.dposagent.DataTreasure.model.GsonUtils;
import com.braralia.dposagent.DataTreasure.model.IdCardOcrModel;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.ChoosePhotoDialog;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.utils.CharSequenceFilter;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.ImageUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.RealPathFromUriUtils;
import com.braralia.dposagent.utils.SysUtil;
import com.braralia.dposagent.widget.ClearEditText;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AgentIDCardActivity extends BaseActivity {

    /**
     * Side chosen by the last card tap: CODE_FONT (1) for the front, CODE_BACK (2) for the back.
     * goToTakePhoto compares it with those literal values.
     */
    private int CODE_REQUEST;
    /**
     * Source chosen in the dialog, CHOOSE_CODE or TAKE_CODE. goToTakePhoto reads it once
     * permissions are granted.
     */
    private int CHOOSE_TAKE_REQUEST;
    private final int CODE_FONT = 1;
    private final int CODE_BACK = 2;
    private final int CHOOSE_CODE = 3;
    private final int TAKE_CODE = 4;

    /**
     * Static, so the images and OCR results outlive this instance and other classes can reach
     * them. Z holds the front and F the back, and null means that side is not ready.
     */
    public static Bitmap mActiveBitmapZ = null;
    public static Bitmap mActiveBitmapF = null;
    public static BaseModel<IdCardOcrModel> dataZ = null;
    public static BaseModel<IdCardOcrModel> dataF = null;


    @Inject(R.id.rl_idcard_front)
    ImageView rl_idcard_front;
    @Inject(R.id.rl_idcard_back)
    ImageView rl_idcard_back;
    @Inject(R.id.etName)
    ClearEditText etName;
    @Inject(R.id.etCardNum)
    ClearEditText etCardNum;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_agent_idcard);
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

    /**
     * Active from afterOnCreate until onDestroy unregisters it.
     */
    @Subscribe
    public void onPhotoTake(PhotoEvent event){
        //拍照回调
        renderTakePhoto(event.datas,event.type);
    }

    @Override
    protected void onSetListener() {
        rl_idcard_front.setOnClickListener(this);
        rl_idcard_back.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Only the name field gets CharSequenceFilter; the ID number field has no filter.
        etName.setFilters(new InputFilter[]{new CharSequenceFilter()});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click goes on only when QuickClickUtil.isFastClick() returns true; otherwise it is
        // dropped before any branch.
        if (!QuickClickUtil.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.rl_idcard_back:
                CODE_REQUEST=CODE_BACK;
                showPhotoType();
                break;
            case R.id.rl_idcard_front:
                CODE_REQUEST=CODE_FONT;
                showPhotoType();
                break;
            case R.id.tvConfirm:
                // Both toasts can appear on one tap when neither side is set.
                if (mActiveBitmapZ!=null&&mActiveBitmapF!=null){
                    Intent intent=new Intent(this,AgentBankCardActivity.class);
                    startActivity(intent);
                }else{
                    if (mActiveBitmapZ==null){
                        showToast("请上传身份证正面");
                    }
                    if (mActiveBitmapF==null){
                        showToast("请上传身份证反面");
                    }
                }
                break;
        }
    }

    private ChoosePhotoDialog choosePhotoDialog;
    /**
     * The dialog is created once and reused, but its listener is replaced on every call. Both
     * choices go through the same permission-checked goToTakePhoto and differ only in
     * CHOOSE_TAKE_REQUEST.
     */
    private void showPhotoType() {
        if (choosePhotoDialog==null){
            choosePhotoDialog=new ChoosePhotoDialog(this);
        }
        choosePhotoDialog.setListener(new ChoosePhotoDialog.Listener() {
            @Override
            public void onTakePhoto() {
                super.onTakePhoto();
                choosePhotoDialog.dismiss();
                CHOOSE_TAKE_REQUEST=TAKE_CODE;
                // The generated dispatcher calls goToTakePhoto at once when the permissions are
                // held. Otherwise it requests them, and onRequestPermissionsResult later leads to
                // goToTakePhoto or refuseTakePhoto.
                AgentIDCardActivityPermissionsDispatcher.goToTakePhotoWithPermissionCheck(AgentIDCardActivity.this);
            }

            @Override
            public void onChoose() {
                super.onChoose();
                choosePhotoDialog.dismiss();
                CHOOSE_TAKE_REQUEST=CHOOSE_CODE;
                AgentIDCardActivityPermissionsDispatcher.goToTakePhotoWithPermissionCheck(AgentIDCardActivity.this);

            }
        });
        choosePhotoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a null intent changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            Uri mCropImageUri = data.getData();
            final String photoPath = RealPathFromUriUtils.getRealPathFromUri(this, mCropImageUri);
            switch (requestCode){
                // Gallery picks come back with the code goToTakePhoto passed: CHOOSE_CODE (3) for
                // the front and TAKE_CODE (4) for the back. So this case handles the front and the
                // next one the back.
                case CHOOSE_CODE:
                    showLoading("处理中",this);
                    GlideApp.with(this)
                            .load(photoPath)
                            .into(rl_idcard_front);
                    // Set before the upload so the OCR reply is applied to the front.
                    type=1;
                    // The file is decoded off the UI thread, and the upload is posted back with
                    // runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mActiveBitmapZ = CommonUtil.getImage(photoPath);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImage(
                                            mActiveBitmapZ
                                    );
                                }
                            });
                        }
                    }).start();
                    break;
                case TAKE_CODE:
                    showLoading("处理中",this);
                    GlideApp.with(this)
                            .load(photoPath)
                            .into(rl_idcard_back);
                    type=2;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mActiveBitmapF = CommonUtil.getImage(photoPath);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImage(
                                            mActiveBitmapF
                                    );
                                }
                            });
                        }
                    }).start();
                    break;
            }

        }
    }

    private int type;
    /**
     * Sends the bitmap for OCR. The reply is handled by the type field as it stands when the reply
     * arrives, not when the call was made. Type 1 parses into dataZ and type 2 into dataF.
     */
    private void uploadImage(Bitmap bitmap) {
        showLoading("处理中",this);
        //上传到服务器进行识别
        CDPDataApi.getInstance()
                .callCardOcrGroupApi(bitmap, new CallBackListener() {
                    @Override
                    public void onSuccess(String jsonData) {
                        Log.d("hyq",jsonData.toString());
                        dismissLoading();
                        if (type==1){
                            dataZ = GsonUtils.getInstance().fromJson(jsonData, IdCardOcrModel.class);
                            // Only code "10000" counts as recognised. Any other code shows the
                            // service's msg and keeps the image and bitmap.
                            if (dataZ.code.equals("10000")) {
                                // A recognised image with no birthday is not taken as a front: the
                                // preview returns to the placeholder and the bitmap is cleared, so
                                // Confirm refuses.
                                if (TextUtils.isEmpty(dataZ.data.birthday)){
                                    showToast("请先拍摄身份证正面");
                                    rl_idcard_front.setImageResource(R.mipmap.img_idcard_front);
                                    mActiveBitmapZ = null;
                                }else{
                                    try {
                                        etName.setText(dataZ.data.name);
                                        // Puts the cursor after the filled name. A null name
                                        // throws at length() inside the try, which skips filling
                                        // the ID number.
                                        etName.setSelection(dataZ.data.name.length());
                                        etCardNum.setText(dataZ.data.idcard);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                showToast(dataZ.msg);
                            }
                        }else if (type==2){
                            dataF = GsonUtils.getInstance().fromJson(jsonData, IdCardOcrModel.class);
                            if (dataF.code.equals("10000")) {
                                // For the back, an empty timelimit resets that side the same way.
                                // A recognised back fills no fields.
                                if (TextUtils.isEmpty(dataF.data.timelimit)){
                                    showToast("请拍摄身份证反面");
                                    rl_idcard_back.setImageResource(R.mipmap.img_idcard_back);
                                    mActiveBitmapF = null;
                                }
                            } else {
                                showToast(dataF.msg);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dismissLoading();
                        Log.e("hyq", errorMsg.toString());
                        showToast("识别失败！");
                        // On failure, only the preview and stored bitmap for the side in type are reset.
                        if (type==1){
                            rl_idcard_front.setImageResource(R.mipmap.img_idcard_front);
                            mActiveBitmapZ = null;
                        }else if (type==2){
                            rl_idcard_back.setImageResource(R.mipmap.img_idcard_back);
                            mActiveBitmapF = null;
                        }
                    }
                });
    }
    /**
     * Runs only with all three permissions granted. A gallery pick gets the request code that
     * onActivityResult maps to a side. The camera path uses plain startActivity with a prompt in
     * the "note" extra, so nothing from it returns through onActivityResult.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void goToTakePhoto() {
        if (CODE_REQUEST==1){
            switch (CHOOSE_TAKE_REQUEST) {
                case CHOOSE_CODE:
                    SysUtil.choosePhoto(this,CHOOSE_CODE);
                    break;
                case TAKE_CODE:
                    Intent center = new Intent(this, CardTakeActivity.class);
                    center.putExtra("note", "请将身份证正面放入框中");
                    startActivity(center);
                    break;
            }

        }else if (CODE_REQUEST==2){
            switch (CHOOSE_TAKE_REQUEST) {
                case CHOOSE_CODE:
                    // The back passes TAKE_CODE as its request code so onActivityResult can tell
                    // the sides apart.
                    SysUtil.choosePhoto(this,TAKE_CODE);
                    break;
                case TAKE_CODE:
                    Intent center = new Intent(this, CardTakeActivity.class);
                    center.putExtra("note", "请将身份证反面放入框中");
                    startActivity(center);
                    break;
            }
        }
    }

    /**
     * 权限请求结果的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the generated dispatcher, which then calls goToTakePhoto
        // or refuseTakePhoto.
        AgentIDCardActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * A denial opens the base class's permission settings dialog.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void refuseTakePhoto() {
        showPermissionSettingDialog("相机和内存卡读写", this);
    }

    /**
     * 相机拍照回调的处理
     */
    private void  renderTakePhoto(byte[] mDatas,int type ){
        // Stored so the reply from uploadImage is applied to the captured side.
        this.type=type;

        Bitmap bitmap=ImageUtil.Bytes2Bimap(mDatas);
        // 创建操作图片是用的matrix对象
        Matrix matrix = new Matrix();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 设置旋转角度
        matrix.setRotate(90);
        //缩放
        matrix.postScale(0.65f, 0.65f);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // Rotating by 90 degrees swaps width and height, and the 0.65 scale shrinks both. For
        // example, a 1000×800 capture becomes about 520×650.
        int screenWidth= resizedBitmap.getWidth();
        int screenHight= resizedBitmap.getHeight();
        // The crop keeps 8/9 of the width and a height of width/1.58, centred horizontally, with
        // top and bottom from fixed divisors. Continuing 520×650: width 462, height 292, left 29,
        // top (int)(358/3.28)=109, right 491, bottom (int)(942/2.48)=379, giving a 462×270 cut.
        int width=screenWidth*8/9;
        int height=(int)(width/1.58);
        int left=(screenWidth-width)/2;
        int top=(int)((screenHight-height)/3.28);
        int right=(screenWidth+width)/2;
        int bottom=(int)((screenHight+height)/2.48);
        Bitmap dst=Bitmap.createBitmap(resizedBitmap,left,top,right-left,bottom-top);
        // A type other than 1 or 2 is neither stored nor shown, but it is still uploaded and its
        // reply is ignored.
        if (type==1) {
            mActiveBitmapZ=dst;
            rl_idcard_front.setImageBitmap(dst);
        }else if (type==2){
            mActiveBitmapF=dst;
            rl_idcard_back.setImageBitmap(dst);
        }
        uploadImage(dst);
    }

    /**
     * Leaving this way does not clear the static bitmaps or OCR results.
     */
    public void back(View view) {
        onBackPressed();
    }
}
