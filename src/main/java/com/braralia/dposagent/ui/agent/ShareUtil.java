/*
 * Shares a bitmap with one of two outside chat apps through an ACTION_SEND intent: each public
 * method builds an intent aimed at its target and hands it to share. share first checks that the
 * target resolves, so nothing is written when the app is missing. It then has savePicture write
 * the bitmap as a JPEG under the cache folder's share subfolder and fills in the content Uri it
 * gets back. Every failure, from a missing app to a file write or launch error, ends in a toast
 * instead of an exception.
 */
package com.braralia.dposagent.ui.agent;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.braralia.dposagent.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sends a picture to WeChat (a chat or Moments) or QQ with ACTION_SEND. The picture is written to
 * the cache folder and handed over through the app's FileProvider. When the target app is not
 * installed the user gets a toast instead.
 */
public class ShareUtil {

    /**
     * Package and activity names of the targets; the first package is used with two explicit
     * activities, one for a chat and one for the timeline.
     */
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String WX_CHAT_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WX_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /** To a WeChat chat. */
    public static void shareWxChat(BaseActivity activity, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WX_PACKAGE, WX_CHAT_UI));
        share(activity, bitmap, intent, "请先安装微信");
    }

    /** To WeChat Moments. */
    public static void shareWxToQ(BaseActivity activity, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WX_PACKAGE, WX_TIMELINE_UI));
        share(activity, bitmap, intent, "请先安装微信");
    }

    /** To QQ. */
    public static void shareToQQ(BaseActivity activity, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only a package is set here, not a component, so the system picks the matching
        // ACTION_SEND activity inside that package.
        intent.setPackage(QQ_PACKAGE);
        share(activity, bitmap, intent, "请先安装QQ");
    }

    private static void share(BaseActivity activity, Bitmap bitmap, Intent intent, String notInstalled) {
        // The check runs before any file is written, so a missing app costs no disk work and gets
        // the caller's own not-installed message.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            activity.showToast(notInstalled);
            return;
        }
        Uri uri;
        try {
            uri = savePicture(activity, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            activity.showToast("分享失败！");
            return;
        }
        // The type must be an image type, or the receiving activity may not accept the
        // EXTRA_STREAM Uri.
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The Uri is a FileProvider content Uri, so the target can read it only with this read
        // grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("分享失败！");
        }
    }

    private static Uri savePicture(BaseActivity activity, Bitmap bitmap) throws IOException {
        File dir = new File(activity.getCacheDir(), "share");
        // mkdirs is tried only when the folder is missing; if it still fails, the IOException goes
        // to share, which shows the failure toast.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The timestamp gives each share its own file name, so a new share does not overwrite a
        // file another app may still be reading.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        // The authority is the package name plus ".FileProvider"; the cache share folder must be
        // among that provider's paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
    }
}
