/*
 * Dialog where a user reviews one month's organization profit figures and confirms them by
 * attaching a photo of a confirmation letter. The caller sets the record id, and the detail
 * request fills seven labels. Tapping the photo opens ChoosePhotoDialog, which starts the camera
 * (request 1) or the gallery (request 2). Android does not deliver onActivityResult to a Dialog,
 * so the host must forward results to the public method here. That method shows the image and
 * Base64-encodes it on a worker thread into confirmPhoto. Confirm posts the id and that encoding;
 * on status "00" it closes the dialog and reports success to the Listener.
 */
package com.braralia.dposagent.ui.ui_qz.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseDialog;
import com.braralia.dposagent.dialog.ChoosePhotoDialog;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.qz.ConfirmOrgProfitsDetailResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.RealPathFromUriUtils;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;

import java.io.File;

public class OrgProfitsDetailDialog extends BaseDialog {

    @Inject(R.id.tvCancle)
    TextView tvCancle;
    @Inject(R.id.ivConfirmPhoto)
    ImageView ivConfirmPhoto;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.tvMonthProfitsTotal)
    TextView tvMonthProfitsTotal;
    @Inject(R.id.tvMonthSettShareMoney)
    TextView tvMonthSettShareMoney;
    @Inject(R.id.tvMonthSettReturnMoney)
    TextView tvMonthSettReturnMoney;
    @Inject(R.id.tvDaySettShareMoney)
    TextView tvDaySettShareMoney;
    @Inject(R.id.tvDaySettReturnMoney)
    TextView tvDaySettReturnMoney;
    @Inject(R.id.tvMonthSettAwardMoney)
    TextView tvMonthSettAwardMoney;
    @Inject(R.id.tvDaySettAwardMoney)
    TextView tvDaySettAwardMoney;
    private ChoosePhotoDialog choosePhotoDialog;
    /**
     * Path handed to the camera for the current pick. For request 1, onActivityResult loads and
     * encodes from this path, and it scans the path when no Intent comes back.
     */
    private String currentPath = "";
    /**
     * Base64 of the latest chosen image. Worker threads write it and the UI thread reads it, hence
     * volatile. It is empty while no photo is chosen or while the latest one is still being
     * encoded.
     */
    private volatile String confirmPhoto = "";
    /**
     * Counts chosen photos, so that only the encoding of the latest one is kept in confirmPhoto.
     */
    private int photoSeq;
    private Listener listener;
    /**
     * Record id sent with both the detail request and the confirm request.
     */
    private String orgMonthEarnStatID;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * If the views are already injected (tvMonthProfitsTotal is set), the detail loads right away.
     * Otherwise the id is only stored, and onGetConfirmOrgProfitsDetail has to trigger the load
     * later.
     */
    public void setOrgMonthEarnStatID(String orgMonthEarnStatID) {
        this.orgMonthEarnStatID = orgMonthEarnStatID;
        if (tvMonthProfitsTotal!=null){
            getConfirmOrgProfitsDetail(orgMonthEarnStatID);
        }
    }

    public OrgProfitsDetailDialog(Context context) {
        super(context);
    }
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_org_profit_detail);
    }

    @Override
    protected void initViews() {
        initWindow(0.85f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener() {
        ivConfirmPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh path from the current time in milliseconds on every tap, so
                // successive camera shots get distinct paths.
                currentPath = CommonUtil.getExternalDirectory(String.valueOf(System.currentTimeMillis()));
                showPhotoType(currentPath);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOrgProfits();
            }
        });
    }

    private void confirmOrgProfits() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgMonthEarnStatID", orgMonthEarnStatID);
        // BodyID and the id are added first, but nothing is sent until an encoded photo exists. A
        // tap while encoding is still running also stops here, because confirmPhoto was cleared
        // when the pick started.
        if (TextUtils.isEmpty(confirmPhoto)) {
            showToast("请上传确认函");
            return;
        }
        requestParam.addNotSignString("ConfirmPhoto", confirmPhoto);
        showLoading("请稍后",getThis());
        HttpUtils.getInstance()
                .method("ConfirmOrgProfits")
                .params(requestParam)
                .executePost("https://api.agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        dismissLoading();
                        // The server message is shown whatever the status. Only "00" closes the
                        // dialog and calls the listener with true; an exception just hides the
                        // loading indicator.
                        ResponseResult response = GsonUtil.GsonToBean(string, ResponseResult.class);
                        showToast(response.getMsg());
                        if ("00".equals(response.getStatus())){
                            dismiss();
                            if (listener!=null){
                                listener.onConfirm(true);
                            }
                        }
                    }
                });
    }

    /**
     * Reuses one ChoosePhotoDialog and rebinds its listener each time, so the camera writes to the
     * path chosen for this tap. Request code 1 means camera and 2 means gallery, matching
     * onActivityResult.
     */
    private void showPhotoType(final String path) {
        if (choosePhotoDialog == null) {
            choosePhotoDialog = new ChoosePhotoDialog(getThis());
        }
        choosePhotoDialog.setListener(new ChoosePhotoDialog.Listener() {
            @Override
            public void onTakePhoto() {
                super.onTakePhoto();
                SysUtil.startCamera(getThis(), new File(path), 1);
                choosePhotoDialog.dismiss();
            }

            @Override
            public void onChoose() {
                super.onChoose();
                SysUtil.choosePhoto(getThis(),2);
                choosePhotoDialog.dismiss();
            }
        });
        choosePhotoDialog.show();
    }



    /**
     * Results other than RESULT_OK are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            // Each new pick bumps photoSeq and clears confirmPhoto under the lock, then encodes
            // off the UI thread; the worker stores its result only if no newer pick has happened
            // since. For example, pick A gets sequence 1 and pick B gets 2. If A finishes encoding
            // last, it sees 1 != 2 and is dropped, so confirmPhoto ends up holding B.
            if (requestCode == 1){
                GlideApp.with(getThis()).load(currentPath).into(ivConfirmPhoto);
                // Copied into a final local because the next tap can change currentPath before the
                // worker reads it.
                final String cameraPath = currentPath;
                final int cameraSeq;
                synchronized (this) {
                    cameraSeq = ++photoSeq;
                    confirmPhoto = "";
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String base64 = CommonUtil.imgToBase64(CommonUtil.getImage(cameraPath));
                        synchronized (OrgProfitsDetailDialog.this) {
                            if (cameraSeq == photoSeq) {
                                confirmPhoto = base64;
                            }
                        }
                    }
                }).start();
            }
            // When no Intent comes back, currentPath is handed to the media scanner for request
            // codes up to 4, and the method returns. The switch below therefore runs only with
            // data.
            if (data==null){
                if (requestCode <= 4) {
                    MediaScannerConnection.scanFile(getThis(), new String[]{currentPath}, null, null);
                }
                return;
            }
            switch (requestCode){
                case 2:
                    // Resolves the gallery Uri to a file path, which is both loaded into the
                    // preview and encoded in the same sequence-guarded way as camera shots.
                    final String photoPath = RealPathFromUriUtils.getRealPathFromUri(getThis(), data.getData());
                    GlideApp.with(getThis()).load(photoPath).into(ivConfirmPhoto);
                    final int gallerySeq;
                    synchronized (this) {
                        gallerySeq = ++photoSeq;
                        confirmPhoto = "";
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String base64 = CommonUtil.imgToBase64(CommonUtil.getImage(photoPath));
                            synchronized (OrgProfitsDetailDialog.this) {
                                if (gallerySeq == photoSeq) {
                                    confirmPhoto = base64;
                                }
                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * Each amount falls back to "0" when the server leaves it empty, and is shown with its label
     * and a yuan suffix.
     */
    @SuppressLint("SetTextI18n")
    private void setConfirmOrgProfitsDetail(ConfirmOrgProfitsDetailResponse.DataBean data) {
        tvMonthProfitsTotal.setText("月结总收益："+(TextUtils.isEmpty(data.getMonthProfitsTotal())?"0":data.getMonthProfitsTotal())+"元");
        tvMonthSettShareMoney.setText("月结分润金额："+(TextUtils.isEmpty(data.getMonthSettShareMoney())?"0":data.getMonthSettShareMoney())+"元");
        tvMonthSettReturnMoney.setText("月结返现金额："+(TextUtils.isEmpty(data.getMonthSettReturnMoney())?"0":data.getMonthSettReturnMoney())+"元");
        tvDaySettShareMoney.setText("日结分润金额："+(TextUtils.isEmpty(data.getDaySettShareMoney())?"0":data.getDaySettShareMoney())+"元");
        tvDaySettReturnMoney.setText("日结返现金额："+(TextUtils.isEmpty(data.getDaySettReturnMoney())?"0":data.getDaySettReturnMoney())+"元");
        tvMonthSettAwardMoney.setText("月结奖励金额："+(TextUtils.isEmpty(data.getMonthSettAwardMoney())?"0":data.getMonthSettAwardMoney())+"元");
        tvDaySettAwardMoney.setText("日结奖励金额："+(TextUtils.isEmpty(data.getDaySettAwardMoney())?"0":data.getDaySettAwardMoney())+"元");
    }

    /**
     * With status "00" and data present, the labels are filled. Any other status shows the server
     * message, and "00" without data changes nothing.
     */
    private void getConfirmOrgProfitsDetail(String orgMonthEarnStatID) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgMonthEarnStatID", orgMonthEarnStatID);
        showLoading("加载中",getThis());
        HttpUtils.getInstance()
                .method("GetConfirmOrgProfitsDetail")
                .params(requestParam)
                .executePost("https://api.agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String string) {
                        super.onHttpSuccess(string);
                        dismissLoading();
                        ConfirmOrgProfitsDetailResponse response = GsonUtil.GsonToBean(string, ConfirmOrgProfitsDetailResponse.class);
                        if ("00".equals(response.getStatus())){
                            if (response.getData()!=null){
                                setConfirmOrgProfitsDetail(response.getData());
                            }
                        }else {
                            showToast(response.getMsg());
                        }
                    }
                });
    }


    /**
     * Triggers the load that setOrgMonthEarnStatID skips before the views are injected, and does
     * nothing while no id has been set.
     */
    public void onGetConfirmOrgProfitsDetail() {
        if (!TextUtils.isEmpty(orgMonthEarnStatID)){
            getConfirmOrgProfitsDetail(orgMonthEarnStatID);
        }
    }

    /**
     * Callbacks with empty defaults; onConfirm is called with true after a successful confirm.
     */
    public static class Listener{
        public void onConfirm(boolean isConfirm) {

        }

        public void onDismiss() {

        }
    }

    public void setListener(Listener listener) {

        this.listener = listener;
    }
}
