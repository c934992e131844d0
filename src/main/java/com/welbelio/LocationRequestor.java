/*
 * Single shared object that asks the GPS provider for one fix. It delivers the fix on the main
 * thread and stores it through LocationUtils as text. Only onLocationChanged acts; the other
 * listener methods are left empty.
 */
package com.welbelio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 向系统请求一次定位，结果（"纬度,经度"）写入 LocationUtils 的缓存
 */
public class LocationRequestor {

    private static LocationRequestor instance;

    private final Context context;

    private LocationRequestor(Context context) {
        // The static instance lives as long as the process, so it keeps the application context
        // instead of the Activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context of later
     * calls is ignored.
     */
    public static synchronized LocationRequestor getInstance(Context context) {
        if (instance == null) {
            instance = new LocationRequestor(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS only, with at most one callback per request, run on the main looper. Without
        // location permission the system throws SecurityException.
        manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Stored as "latitude,longitude"; for example 31.2 and 121.5 become "31.2,121.5".
                LocationUtils.saveLocation(context, location.getLatitude() + "," + location.getLongitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }
}
