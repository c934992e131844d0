/*
 * Returns a device identifier, preferring the telephony device id and otherwise using the system's
 * ANDROID_ID.
 */
package com.example.module_video.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ImeiUtils {

    /**
     * 设备 IMEI；系统不给（无权限或无电话模块）时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            // Without phone-state permission this throws SecurityException; it is caught so that
            // the fallback below is used.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A null or empty id, whether from the exception path or a device without a phone,
        // switches to ANDROID_ID.
        return TextUtils.isEmpty(imei) ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : imei;
    }
}
