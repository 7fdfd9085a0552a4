/*
 * Displays a poster image loaded from the URL in the intent, and lets the user send it, share it
 * or save it to local storage. Tapping the share area takes the Bitmap from the loaded ImageView
 * and opens ShareTypeDialog. Each dialog action records its code in CODE_PERMISSION before the
 * storage permission check runs. getReadAndWrite runs once the permission is held, either at once
 * or after the dispatcher receives a grant, and branches on that recorded code. Saving runs on a
 * background thread and reports back on the UI thread through a result dialog.
 */
package com.braralia.dposagent.ui.ui_qz.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.CopySuccessDialog;
import com.braralia.dposagent.dialog.ShareTypeDialog;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.ui.agent.ShareUtil;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.Inject;

//海报
public class ShowShareImgActivity extends BaseActivity {
    @Inject(R.id.ivShareImg)
    ImageView ivShareImg;
    @Inject(R.id.rlShare)
    RelativeLayout rlShare;

    /**
     * Holds "" only until onGetIntent runs; there getStringExtra yields null if the extra is
     * missing.
     */
    String imgUrl="";
    /**
     * Captured from the ImageView on the first tap after the image has loaded, then reused for
     * every action.
     */
    Bitmap bitmap;
    private ShareTypeDialog shareTypeDialog;
    private final int CODE_SendToF = 1;//发送给朋友
    private final int CODE_ShareToQ =2;//分享到朋友圈
    private final int CODE_SaveToL =3;//保存到本地
    private CopySuccessDialog copySuccessDialog;
    /**
     * Keeps the pending dialog action while the permission request is answered; it is 0 before any
     * choice, and getReadAndWrite then does nothing.
     */
    private int CODE_PERMISSION;

    @Override
    protected void onGetIntent(Intent mIntent) {
        super.onGetIntent(mIntent);
        imgUrl=mIntent.getStringExtra("imgUrl");
    }

    @Override
    protected void onSetContentView() {
        CommonUtil.hideBottomUIMenu(getWindow());
        setContentView(R.layout.activity_shareimg);
    }

    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        try {
            if (ivShareImg != null) {
                // Memory caching is skipped and only the downloaded source data is cached on disk.
                GlideApp.with(ShowShareImgActivity.this).load(imgUrl).
                        skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).into(ivShareImg);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSetListener() {
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the ImageView holds a BitmapDrawable, a tap does nothing; once captured,
                // the bitmap is kept.
                if (bitmap == null && ivShareImg.getDrawable() instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) ivShareImg.getDrawable()).getBitmap();
                }
                if (bitmap!= null){
                    showShareTypeDialog();
                }
            }
        });
    }


    private void showShareTypeDialog() {
        if (shareTypeDialog==null){
            shareTypeDialog=new ShareTypeDialog(ShowShareImgActivity.this);
        }
        // The dialog instance is reused, but its listener is replaced on each show; every action
        // dismisses it, stores its code, then asks the dispatcher for the storage permission.
        shareTypeDialog.setListener(new ShareTypeDialog.Listener(){
            @Override
            public void onSendToF() {
                super.onSendToF();
                shareTypeDialog.dismiss();
                //发送给朋友
                CODE_PERMISSION=CODE_SendToF;
                ShowShareImgActivityPermissionsDispatcher.getReadAndWriteWithPermissionCheck(ShowShareImgActivity.this);
            }

            @Override
            public void onShareToQ() {
                super.onShareToQ();
                shareTypeDialog.dismiss();
                //分享到朋友圈
                CODE_PERMISSION=CODE_ShareToQ;
                ShowShareImgActivityPermissionsDispatcher.getReadAndWriteWithPermissionCheck(ShowShareImgActivity.this);

            }

            @Override
            public void onSaveToL() {
                super.onSaveToL();
                shareTypeDialog.dismiss();
                //保存到本地
                CODE_PERMISSION=CODE_SaveToL;
                ShowShareImgActivityPermissionsDispatcher.getReadAndWriteWithPermissionCheck(ShowShareImgActivity.this);

            }
        });
        shareTypeDialog.show();
    }
    private void showCopySuccessDialog(String content) {
        if (copySuccessDialog==null){
            copySuccessDialog=new CopySuccessDialog(this);
        }
        copySuccessDialog.setContent(content);
        copySuccessDialog.show();
    }
    public void back(View view) {
        onBackPressed();
    }

    void  getReadAndWrite() {
        // The case labels are the literal values of CODE_SendToF, CODE_ShareToQ and CODE_SaveToL.
        switch (CODE_PERMISSION){
            case 1://发送给朋友
                ShareUtil.shareWxChat(this, bitmap);
                break;
            case 2://分享到朋友圈
                ShareUtil.shareWxToQ(ShowShareImgActivity.this,bitmap);
                break;
            case 3://保存到本地
                showLoading("保存中",ShowShareImgActivity.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //以图片地址中的文件名保存bitmap
                            boolean b=CommonUtil.saveBitmapBoolean(ShowShareImgActivity.this,bitmap,imgUrl.substring(imgUrl.lastIndexOf("/")+1,imgUrl.lastIndexOf("."))
                            );
                            if (b){
                                // Dialog work is posted back to the main thread because this code
                                // runs on the worker thread.
                                ShowShareImgActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        showCopySuccessDialog("图片保存成功");
                                        // The success dialog is closed after 2000 ms if it is
                                        // still open; the failure dialogs are not closed here.
                                        rlShare.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (copySuccessDialog.isShowing()){
                                                    copySuccessDialog.dismiss();
                                                }
                                            }
                                        },2000);

                                    }
                                });
                            }else {
                                ShowShareImgActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        showCopySuccessDialog("图片保存失败");
                                    }
                                });
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            ShowShareImgActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    showCopySuccessDialog("图片保存失败");
                                }
                            });
                        }
                    }
                }).start();
                break;
        }

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run the pending action or handle a refusal.
        ShowShareImgActivityPermissionsDispatcher.onRequestPermissionsResult(ShowShareImgActivity.this, requestCode, grantResults);
    }
    /**
     * Reached from the dispatcher only after a denial for which no rationale should be shown, and
     * opens the settings prompt for storage access.
     */
    void  refusedPermission() {
        showPermissionSettingDialog("内存卡读写", ShowShareImgActivity.this);
    }
}
