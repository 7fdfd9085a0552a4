package com.braralia.dposagent.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /** Empties Glide's disk cache on a background thread (Glide does not allow it on the main one). */
    public static void clearFileCache(final Activity activity) {
        final Context app = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
            }
        }).start();
    }

    /** Empties Glide's memory cache; call on the main thread. */
    public static void clearMemoryCache(Activity activity) {
        Glide.get(activity).clearMemory();
    }

    /**
     * Shows a picture with rounded corners of the given radius in pixels (0: square corners). A
     * path without a scheme is read from the app's assets, anything else (http...) is loaded as is.
     */
    public static void showFromAssetsCorner(Context context, String path, ImageView imageView, int radius) {
        String model = path != null && !path.contains("://") ? "file:///android_asset/" + path : path;
        RequestOptions options = radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(radius)) : new RequestOptions();
        Glide.with(context).load(model).apply(options).into(imageView);
    }
}
