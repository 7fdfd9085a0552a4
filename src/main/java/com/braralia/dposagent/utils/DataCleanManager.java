/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize adds up
 * both trees with the recursive folderSize and turns the byte count into text with formatSize.
 * clearAllCache deletes each direct child of both folders through CommonUtil.deleteFile and leaves
 * the folders themselves in place. A null or missing folder counts as zero bytes and is skipped
 * when clearing.
 */
package com.braralia.dposagent.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so that file's own length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    private static void clearFolder(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                CommonUtil.deleteFile(child);
            }
        }
    }

    /** 0 to 1023 bytes give "0K", then KB, MB and GB with two decimals. */
    static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Example: 3,145,728 bytes is 3072 KB, divided once to 3.00MB. GB is the last unit, so
        // larger sizes stay in GB.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
