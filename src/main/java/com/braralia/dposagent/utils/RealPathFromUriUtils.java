/*
 * Turns a picked picture Uri into a file path. A file Uri gives its path directly. A document Uri
 * is resolved by its provider, and any other content Uri is queried for its DATA column. When no
 * path comes back, or the path names no existing file, copyToCache copies the content into the
 * cache folder and returns that copy's path. Null means that copy also failed.
 */
package com.braralia.dposagent.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * File path of a picture Uri handed back by the gallery or a document picker.
 */
public class RealPathFromUriUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest. For example, "primary:DCIM/a.jpg" on external
            // storage becomes the storage directory plus "/DCIM/a.jpg", and a media id "image:42"
            // is looked up by _ID 42.
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && "primary".equalsIgnoreCase(split[0])) {
                path = Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                path = dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            } else if ("com.android.providers.downloads.documents".equals(authority) && docId.matches("\\d+")) {
                path = dataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId)), null, null);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            path = dataColumn(context, uri, null, null);
        }
        if (path == null || !new File(path).exists()) {
            path = copyToCache(context, uri);
        }
        return path;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the first row is read. A failed query is logged and gives null, and the finally
            // block closes the cursor on every path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogDebug.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** When the provider names no readable file, its content is copied to a file in the cache. */
    private static String copyToCache(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                // The name comes from the current time and always ends in .jpg, whatever the
                // content is. The file sits in the cache folder that
                // DataCleanManager.clearAllCache empties.
                File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    // The output is closed before the input, and both are closed even when copying
                    // throws. Any exception is logged and gives null.
                    out.close();
                }
                return file.getPath();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogDebug.e(e);
            return null;
        }
    }
}
