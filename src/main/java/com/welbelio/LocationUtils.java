/*
 * Reads and writes the cached location and its timestamp in a private preferences file; the
 * timestamp is saved in the same edit as the location.
 */
package com.welbelio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * 缓存的定位文字及其记录时间（SystemClock.elapsedRealtime）
 */
public class LocationUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("location_cache", Context.MODE_PRIVATE);
    }

    public static String getCachedLocation(Context context) {
        // Returns "" when no location has been saved.
        return preferences(context).getString("location", "");
    }

    public static long getCacheTime(Context context) {
        // Returns 0 when nothing has been saved. The value counts from boot, so it has to be
        // compared with elapsedRealtime, not wall-clock time.
        return preferences(context).getLong("time", 0);
    }

    public static void saveLocation(Context context, String location) {
        preferences(context).edit()
                .putString("location", location)
                .putLong("time", SystemClock.elapsedRealtime())
                .apply();
    }
}
