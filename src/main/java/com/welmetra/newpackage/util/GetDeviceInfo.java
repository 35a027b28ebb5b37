package com.welmetra.newpackage.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class GetDeviceInfo {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The ANDROID_ID, or when the device has none a random id made once and kept in the
     * preferences.
     */
    public static String getId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SpUtil sp = SpUtil.getInstance(context);
        id = sp.restore(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.store(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
