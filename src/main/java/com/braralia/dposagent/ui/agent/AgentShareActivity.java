/*
 * Shows the agent's promotional poster and share code, and lets the user share or save a
 * screenshot of them. On create it posts "GetExtendPic" for the poster. Only when that returns a
 * URL containing "http" does it chain "GetSharePic" for the code image. A long press on the code,
 * or a choice in ShareTypeDialog, records the wanted action in CODE_PERMISSION and goes through
 * AgentShareActivityPermissionsDispatcher. Once storage access is held, getExteralPermission
 * screenshots the scroll view, recompresses the image and hands it to ShareUtil or writes it to
 * external storage.
 */
package com.braralia.dposagent.ui.agent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.ShareTypeDialog;
import com.braralia.dposagent.glide.GlideApp;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class AgentShareActivity extends BaseActivity {
    @Inject(R.id.ivShareCodeAgent)
    ImageView ivShareCodeAgent;
    @Inject(R.id.ivShareAgent)
    ImageView ivShareAgent;
    @Inject(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    @Inject(R.id.rlShare)
    RelativeLayout rlShare;
    private ShareTypeDialog shareTypeDialog;
    private final int CODE_SendToF = 1;
    private final int CODE_ShareToQ = 2;
    private final int CODE_SaveToL = 3;
    /**
     * Holds the pending action. It must be set before the permission check, because
     * getExteralPermission reads it later, possibly after the system permission dialog returns.
     */
    private int CODE_PERMISSION;
    /**
     * Shared by both requests; the share-code response overwrites the poster URL.
     */
    String picUrl = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_agent_share);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        getAgentSharBgData();
    }

    private void getAgentSharBgData() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetExtendPic").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataobj = jsonObject.getJSONObject("data");
                    picUrl = dataobj.optString("picUrl");
                    // The URL must be non-empty and contain "http"; otherwise the image is not
                    // loaded and the share-code request is never made.
                    if (!TextUtils.isEmpty(picUrl) && picUrl.contains("http")) {
                        GlideApp.with(AgentShareActivity.this).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//保存最终图片
                                .priority(Priority.HIGH)
                                .override(CommonUtil.getDisplayMetrics(AgentShareActivity.this).widthPixels,
                                        CommonUtil.getDisplayMetrics(AgentShareActivity.this).widthPixels * 8 / 5)//设置图片大小
                                .load(picUrl)
                                .into(ivShareAgent);
                        ivShareAgent.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The cast expects a FrameLayout parent. A ClassCastException here is
                        // caught below, and then the share code is never requested.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivShareAgent.getLayoutParams();
                        // Negative 2 dp margins let the poster extend 2 dp past each side of its
                        // parent.
                        params.leftMargin = -CommonUtil.dip2px(2, AgentShareActivity.this);
                        params.rightMargin = -CommonUtil.dip2px(2, AgentShareActivity.this);
                        ivShareAgent.setLayoutParams(params);
                        // Chained only after the poster succeeds; its own loading dialog replaces
                        // the one just dismissed.
                        getAgentShareCodeData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    private void getAgentShareCodeData() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetSharePic").params(requestParam).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataobj = jsonObject.getJSONObject("data");
                    picUrl = dataobj.optString("picUrl");
                    if (!TextUtils.isEmpty(picUrl) && picUrl.contains("http")) {
                        // No override here, so the code image is loaded at the size Glide picks
                        // for the view.
                        GlideApp.with(AgentShareActivity.this).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//保存最终图片
                                .priority(Priority.HIGH)
                                .load(picUrl)
                                .into(ivShareCodeAgent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onSetListener() {
        ivShareCodeAgent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CODE_PERMISSION = CODE_SaveToL;
                AgentShareActivityPermissionsDispatcher.getExteralPermissionWithPermissionCheck(AgentShareActivity.this);
                return false;
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareTypeDialog();
            }
        });
    }

    private void showShareTypeDialog() {
        // The dialog is created once and reused, but a new listener is set on every show.
        if (shareTypeDialog == null) {
            shareTypeDialog = new ShareTypeDialog(this);
        }
        shareTypeDialog.setListener(new ShareTypeDialog.Listener() {
            @Override
            public void onSendToF() {
                super.onSendToF();
                // Each option closes the dialog and sets the action code before the permission
                // check, which may call getExteralPermission right away.
                shareTypeDialog.dismiss();
                CODE_PERMISSION = CODE_SendToF;
                AgentShareActivityPermissionsDispatcher.getExteralPermissionWithPermissionCheck(AgentShareActivity.this);
            }

            @Override
            public void onShareToQ() {
                super.onShareToQ();
                shareTypeDialog.dismiss();
                CODE_PERMISSION = CODE_ShareToQ;
                AgentShareActivityPermissionsDispatcher.getExteralPermissionWithPermissionCheck(AgentShareActivity.this);
            }

            @Override
            public void onSaveToL() {
                super.onSaveToL();
                shareTypeDialog.dismiss();
                CODE_PERMISSION = CODE_SaveToL;
                AgentShareActivityPermissionsDispatcher.getExteralPermissionWithPermissionCheck(AgentShareActivity.this);
            }
        });
        shareTypeDialog.show();
    }

    /**
     * 获取NestedScrollView截图
     *
     * @param nestedScrollView NestedScrollView
     * @return 截图
     */
    public Bitmap getBitmapByView(NestedScrollView nestedScrollView) {
        // h adds up the children's full heights rather than the visible height, so the bitmap
        // covers all scrollable content.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
            h += nestedScrollView.getChildAt(i).getHeight();
            // The RGB_565 bitmap has no alpha, so children are painted white first; otherwise
            // transparent areas would come out black. The white background stays on the views
            // afterwards.
            nestedScrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Bitmap.createBitmap throws IllegalArgumentException if the width or the summed height is
        // 0, for example before layout.
        bitmap = Bitmap.createBitmap(nestedScrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        nestedScrollView.draw(canvas);
        return bitmap;
    }

    /***
     * 压缩bitmap，直到JPEG数据不超过100KB
     */
    public Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division means this stops at 103423 bytes or less (under 101 KB). The qualities
        // tried are 100, 100 again, then 90, 80 and so on down to 0; after the quality-0 pass
        // options is -10 and the loop ends whatever the size.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The JPEG bytes are decoded back into a new Bitmap, so the caller gets the compression
        // loss but an uncompressed in-memory image.
        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap1;
    }

    /***
     * 保存到磁盘
     */
    public String savePic(Bitmap bitmap) {
        String format = "yyyy-MM-dd_HH-mm-ss";
        // Locale.US keeps the timestamp digits and separators ASCII whatever the device locale, so
        // the file name is stable.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        FileOutputStream fos;
        //获取ExternalStorageDirectory路径
        File file = Environment.getExternalStorageDirectory();
        if (!file.isDirectory()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The Pictures folder is not created here; if it does not exist, FileOutputStream throws
        // and the catch block shows the failure toast.
        String filePath = file.getAbsolutePath() + "/Pictures/" + simpleDateFormat.format(new Date()) + "_order.png";
        File pictureFile = new File(filePath);
        try {
            fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so Android ignores the quality value of 90.
            boolean flag = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            if (flag) {
                showCommonDialog("保存成功", this);
                // On success the user sees a dialog, and the media scanner is told about the file
                // so it appears in the gallery.
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri localUri = Uri.fromFile(pictureFile);
                localIntent.setData(localUri);
                sendBroadcast(localIntent);
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
            fos.flush();
            fos.close();
            // This second scan broadcast is sent after the stream closes, whether or not compress
            // reported success.
            Intent localIntent = new Intent();
            localIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri localUri = Uri.fromFile(pictureFile);
            localIntent.setData(localUri);
            sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
        //返回路径
        return filePath;
    }

    public void back(View view) {
        onBackPressed();
    }

    void getExteralPermission() {
        // The screenshot and its compression are redone for every action, so they reflect whatever
        // is on screen when permission is confirmed.
        Bitmap bitmap = compressImage(getBitmapByView(nestedscrollview));
        switch (CODE_PERMISSION) {
            case CODE_SendToF:
                ShareUtil.shareWxChat(AgentShareActivity.this, bitmap);
                break;
            case CODE_ShareToQ:
                ShareUtil.shareWxToQ(AgentShareActivity.this, bitmap);
                break;
            case CODE_SaveToL:
                // Saving runs on the calling thread, so the loading dialog brackets blocking file
                // I/O.
                showLoading("保存中", this);
                savePic(bitmap);
                dismissLoading();
                break;
        }
    }

    void refuseExteralPermission() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the dispatcher can resume the pending action after the system
        // permission dialog.
        AgentShareActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
