/*
 * Turns raw image bytes into a bitmap and either only compresses it (local) or rotates it 90
 * degrees, scales it to screen width, crops a centered band at a 1.58 ratio and compresses it.
 * getCBitmap2 trims 50dp from the top and 130dp from the bottom of an existing bitmap.
 */
package com.braralia.dposagent.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.braralia.dposagent.base.App;

public class CBitmapUtil {

    public static Bitmap getCBitmap(byte[] bitimageBytes,boolean local) {
        Bitmap bitmap = ImageUtil.Bytes2Bimap(bitimageBytes);
        Matrix matrix = new Matrix();
        // Returns null when the bytes do not decode, before any matrix work.
        if (bitmap == null) return null;
        if (local){
            return CommonUtil.compressImage(bitmap,400);
        }
        matrix.preRotate(90, bitmap.getWidth()/2f, bitmap.getHeight()/2f);
        Bitmap bitmapRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        matrix.reset();
        float screenWidth = CommonUtil.getDisplayMetrics(App.getCurActivity()).widthPixels;
        // A uniform scale that makes the width equal the screen width; for example, 480 wide on a
        // 1080 screen gives 2.25 on both axes.
        matrix.postScale(screenWidth / bitmapRotate.getWidth(),screenWidth / bitmapRotate.getWidth(), bitmapRotate.getWidth()/2f, bitmapRotate.getHeight()/2f);
        bitmapRotate = Bitmap.createBitmap(bitmapRotate, 0, 0, bitmapRotate.getWidth(), bitmapRotate.getHeight(), matrix, true);
        int width = bitmapRotate.getWidth();
        int height = bitmapRotate.getHeight();
        // For a 1080x1920 bitmap: mWidth 960, mHeight 607, x 60, x2 1020, y 400, y2 1018, so the
        // crop is 960x618.
        int mWidth = width * 8 / 9;
        int mHeight = (int) (mWidth / 1.58);
        int x = (width - mWidth) / 2;
        int x2 = (width + mWidth) / 2;
        int y = (int) ((height - mHeight) / 3.28);
        int y2 = (int) ((height + mHeight) / 2.48);
        Bitmap mBitmap = Bitmap.createBitmap(bitmapRotate, x, y, x2 - x, y2 - y);
        mBitmap = CommonUtil.compressImage(mBitmap,900);

        return mBitmap;
    }


    public static Bitmap getCBitmap2(Bitmap mBitmap){

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int x = 0;
        int y = CommonUtil.dip2px(50,App.getCurActivity());
        int mWidth = width;
        // The height must be more than 180dp in pixels, or createBitmap gets a non-positive height
        // and throws.
        int mHeight = height - CommonUtil.dip2px(130,App.getCurActivity()) - y ;
        Bitmap newBitmap = Bitmap.createBitmap(mBitmap,x, y, mWidth, mHeight);
        return newBitmap;

    }
}
