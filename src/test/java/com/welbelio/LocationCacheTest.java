/*
 * Checks LocationCache against Robolectric's shadow location manager. The first read returns empty
 * and starts a location request, which answerRequest fulfils. An expired value is still returned
 * while a refresh is requested, and turning the cache off returns empty without a request.
 * drainTasks submits a marker task to TaskExecutor and waits until it has run.
 */
package com.welbelio;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import testsupport.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationCacheTest extends ServerTest {

    private ShadowLocationManager locationManager;

    private void answerRequest(double latitude, double longitude) throws Exception {
        // A registered listener shows that the cache has asked for a fix.
        until(() -> !locationManager.getLocationUpdateListeners().isEmpty());
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current clock, so its age starts at zero.
        location.setTime(System.currentTimeMillis());
        locationManager.simulateLocation(location);
        // The listener is removed after one fix, so each request is one-shot.
        until(() -> locationManager.getLocationUpdateListeners().isEmpty());
    }

    private static void drainTasks() throws Exception {
        final boolean[] done = {false};
        TaskExecutor.getInstance().submit(new Task() {
            @Override
            void run() {
                done[0] = true;
            }
        });
        until(() -> done[0]);
    }

    @Test
    public void cachedLocationIsRequestedKeptAndRefreshed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        LocationCache cache = LocationCache.getInstance(app);

        // Nothing is cached yet, so the first read gives an empty string and starts a request.
        assertEquals("", cache.getLocation());
        answerRequest(32.0, 120.9);
        // The value is formatted as latitude,longitude.
        assertEquals("32.0,120.9", cache.getLocation());
        drainTasks();
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());

        // Moving the clock 1 ms past the expiry time makes the cached value stale.
        ShadowSystemClock.advanceBy(Duration.ofMillis(LocationConfig.cacheExpireTime + 1));
        // A stale value is still returned, and a new request answered with the next fix replaces
        // it.
        assertEquals("32.0,120.9", cache.getLocation());
        answerRequest(31.5, 121.0);
        assertEquals("31.5,121.0", cache.getLocation());

        // The flag is static, so it is restored in finally to keep other tests on the default.
        LocationConfig.cacheEnabled = false;
        try {
            assertEquals("", cache.getLocation());
            // After the task queue drains, no listener is registered, so no request was made while
            // the cache was off.
            drainTasks();
            assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
        } finally {
            LocationConfig.cacheEnabled = true;
        }
    }
}
