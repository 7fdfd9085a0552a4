/*
 * Gives a device id: the system ANDROID_ID when it is non-empty, and otherwise a random UUID with
 * its dashes removed. That UUID is made on first use and saved under "uuid" in the private
 * "device" preferences, so later calls return the same value.
 */
package com.braralia.dposagent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /** The device's ANDROID_ID; without one, a random id made once and kept. */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
