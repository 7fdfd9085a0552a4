/*
 * Holds two ready-built scanner configurations from the cn.bertsir.zbar QrConfig builder, kept as
 * static constants so that callers share one instance of each. Both use the same corner and line
 * colours, line speed and line style. Both turn off sound, zoom, album picking, cropping, looped
 * scanning and the light button, and both turn on vibration and centre-only scanning.
 */
package com.braralia.dposagent.config;

import android.graphics.Color;

import cn.bertsir.zbar.QrConfig;

public class ScanConfig {
    /**
     * cn 库特定配置
     */
    public static final QrConfig qrConfig1 = new QrConfig.Builder()
            .setDesText("请将二维码放置框内").setShowDes(true).setShowLight(false).setShowTitle(true)
            .setShowAlbum(false).setNeedCrop(false).setCornerColor(Color.parseColor("#27A4FF"))
            .setLineColor(Color.parseColor("#27A4FF")).setLineSpeed(2000).setScanType(1)
            .setScanViewType(1).setPlaySound(false).setIsOnlyCenter(true)
            .setTitleText("扫二维码").setTitleBackgroudColor(Color.parseColor("#262020")).setTitleTextColor(Color.WHITE)
            .setShowZoom(false).setAutoZoom(false).setFingerZoom(false)
            .setDoubleEngine(false)
            .setScreenOrientation(1).setOpenAlbumText("选择要识别的图片").setLooperScan(false)
            .setScanLineStyle(3)
            .setAutoLight(false).setShowVibrator(true).create();
    /**
     * Identical to qrConfig1 except for its description and title text, and for the values passed
     * to setScanType and setScanViewType, which are 2 here instead of 1.
     */
    public static final QrConfig qrConfig2 = new QrConfig.Builder()
            .setDesText("请将条形码放置框内").setShowDes(true).setShowLight(false).setShowTitle(true)
            .setShowAlbum(false).setNeedCrop(false).setCornerColor(Color.parseColor("#27A4FF"))
            .setLineColor(Color.parseColor("#27A4FF")).setLineSpeed(2000).setScanType(2)
            .setScanViewType(2).setPlaySound(false).setIsOnlyCenter(true)
            .setTitleText("扫条形码").setTitleBackgroudColor(Color.parseColor("#262020")).setTitleTextColor(Color.WHITE)
            .setShowZoom(false).setAutoZoom(false).setFingerZoom(false)
            .setDoubleEngine(false)
            .setScreenOrientation(1).setOpenAlbumText("选择要识别的图片").setLooperScan(false)
            .setScanLineStyle(3)
            .setAutoLight(false).setShowVibrator(true).create();
}
