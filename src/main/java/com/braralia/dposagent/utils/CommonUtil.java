/*
 * Gathers stateless helpers used across the app, for strings and amounts, screen units, dates, the
 * clipboard, files and pictures. Amounts are formatted and added through BigDecimal, so the
 * results keep exact decimal digits. The picture helpers chain together: decodeFile reads a file
 * scaled by powers of two, and compressImage lowers the JPEG quality until the picture fits a
 * size. Writes go through writeJpeg, and it, byte2File and the version lookups report errors as
 * null, false, 0, an empty string or a log line instead of throwing.
 */
package com.braralia.dposagent.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.braralia.dposagent.base.App;
import com.braralia.dposagent.config.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtil {

    /**
     * Whitespace-only strings also count as empty: "  " gives true.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int dip2px(float dp, Context context) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, cast to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and then the height is
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            // Any lookup failure gives 0, and getVersionName gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** An amount with two decimals, e.g. "12.5" gives "12.50"; empty gives "0.00". */
    public static String getDoubleDigit(String number) {
        return scale(number, 2);
    }

    /** A rate with three decimals, e.g. "0.6" gives "0.600". */
    public static String getThirdDigit(String number) {
        return scale(number, 3);
    }

    /** Adds two amounts in decimal, so 90.1 + 0.2 gives 90.3, not 90.299995. */
    public static float addAmount(float amount, float delta) {
        // String.valueOf gives the float's shortest decimal text, so BigDecimal adds 90.1 and 0.2
        // exactly before the result is turned back into a float.
        return new BigDecimal(String.valueOf(amount)).add(new BigDecimal(String.valueOf(delta))).floatValue();
    }

    private static String scale(String number, int digits) {
        if (isEmpty(number)) {
            // Zero has no fraction, so setScale needs no rounding mode here.
            return new BigDecimal(0).setScale(digits).toPlainString();
        }
        try {
            // HALF_UP rounds halves away from zero: "1.005" at two digits gives "1.01".
            return new BigDecimal(number.trim()).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", is returned unchanged.
            return number;
        }
    }

    /** A card number masked by the app's own rule, Constant.getCardString; one too short to mask as it is. */
    public static String getCardString(String cardNumber) {
        // Null gives "", and numbers under 10 characters, such as "123456789", are returned
        // unmasked.
        if (cardNumber == null || cardNumber.length() < 10) {
            return cardNumber == null ? "" : cardNumber;
        }
        return Constant.getCardString(cardNumber);
    }

    public static String getCurrentDate(String format) {
        return dateBefore(format, 0);
    }

    public static String getYesdayDate(String format) {
        return dateBefore(format, 1);
    }

    public static String getLastWeekDate(String format) {
        return dateBefore(format, 7);
    }

    private static String dateBefore(String format, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries across months: one day back from the 1st of a month gives the last day
        // of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        // The fixed locale keeps month and day names the same on every device language.
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    public static boolean copy(String text, Context context) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            // Any clipboard failure gives false instead of an exception.
            return false;
        }
    }

    public static void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) App.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cm.clearPrimaryClip();
        } else {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Turns the arrow back to its first position (true) or half a turn (false). */
    public static void rotateArrow(ImageView arrow, boolean back) {
        // The rotation is absolute, not added to the current angle, so repeated calls with the
        // same flag do not keep turning the arrow.
        arrow.animate().rotation(back ? 0 : 180).setDuration(200).start();
    }

    public static void hideBottomUIMenu(Window window) {
        // With IMMERSIVE_STICKY, a swipe shows the hidden bars for a moment and they hide again on
        // their own.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so only folders recurse; children go first
        // because a folder that still holds files cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void byte2File(byte[] bytes, String dirPath, String fileName) {
        try {
            File dir = new File(dirPath);
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // fails and the error is only logged.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                out.write(bytes);
            }
        } catch (Exception e) {
            LogDebug.e(e);
        }
    }

    /** Path of a new picture file (for the camera to write), named by the given name. */
    public static String getExternalDirectory(String name) {
        File dir = App.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is not available, and the internal
        // cache is used instead.
        if (dir == null) {
            dir = App.getApp().getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, name + ".jpg").getPath();
    }

    /** JPEG-compresses the picture until it is no larger than maxKb (quality goes down to 10). */
    public static Bitmap compressImage(Bitmap image, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The size uses whole kilobytes, so 100.9 KB passes a limit of 100. For example, a 500 KB
        // picture steps down from 90 to at most 10 and stops there even if it is still too large.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The result is decoded from the compressed bytes, so it carries the JPEG loss, not the
        // input's pixels.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap getImage(String path) {
        return getImage(path, 100);
    }

    /** Reads a picture file scaled down to at most 1280 pixels a side and compressed to maxKb. */
    public static Bitmap getImage(String path, int maxKb) {
        Bitmap bitmap = decodeFile(path, 1280);
        return bitmap == null ? null : compressImage(bitmap, maxKb);
    }

    /** Reads a picture file scaled down by powers of two to at most maxSide pixels a side; null when it is none. */
    public static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the picture's size; it decodes no pixels.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // For example, 4000x3000 with maxSide 1280: 4000/1 and 4000/2 are too large, 4000/4 = 1000
        // fits, so sample is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String imgToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP leaves out line breaks, so the text is one unbroken Base64 line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Writes the picture as a JPEG file in the app's cache; null on failure. */
    public static File saveBitmap(Bitmap bitmap, String name) {
        // The external cache is preferred, with the internal cache used when external storage
        // gives null.
        File dir = App.getApp().getExternalCacheDir();
        if (dir == null) {
            dir = App.getApp().getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        return writeJpeg(bitmap, file) ? file : null;
    }

    /** Saves the picture to the phone's Pictures folder and tells the gallery about it. */
    public static boolean saveBitmapBoolean(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        if (!writeJpeg(bitmap, file)) {
            return false;
        }
        // The scan broadcast makes the new file show up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Returns compress's own result, and the stream is closed by try-with-resources on
                // every path.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            LogDebug.e(e);
            return false;
        }
    }
}
