/*
 * Returns a cached location string from a single shared instance. When the cache is empty or stale
 * it queues a background task that asks LocationRequestor for a new location, and still returns
 * the cached value at once. A cache's age is the stored cache time subtracted from
 * SystemClock.elapsedRealtime().
 */
package com.welbelio;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

public class LocationCache {
    Context context;
    private static volatile LocationCache instance = null;
    static boolean initialized = false;
    static  boolean enabled = false;
    private LocationCache(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field keeps only the first caller's context; contexts
     * passed later are ignored.
     */
    public static LocationCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationCache.class) {
                if (instance == null) {
                    instance = new LocationCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取缓存的定位
     * @return 缓存的定位，没有时为空字符串
     */
    public final String getLocation() {
        String location = "";
        try {
            // With caching disabled, the method returns an empty string and requests nothing.
            if (!LocationConfig.cacheEnabled) {
                return location;
            }
            location = LocationUtils.getCachedLocation(this.context);
            // For example, a cache time of 1000 ms, a current time of 7000 ms and an expiry of
            // 5000 ms give an age of 6000 ms, so a refresh is queued and the old location is still
            // returned.
            long cacheTime = LocationUtils.getCacheTime(this.context);
            long currentTime = SystemClock.elapsedRealtime();
            if (TextUtils.isEmpty(location)) {
                // 还没有缓存定位
                // 异步请求一次定位
                TaskExecutor.getInstance().submit(new Task() {
                    @Override
                    void run() {
                        LocationRequestor.getInstance(context).requestLocation();
                    }
                });
            } else if (currentTime - cacheTime > LocationConfig.cacheExpireTime) {
                // 缓存定位已过期
                // 异步刷新，仍返回旧的定位
                TaskExecutor.getInstance().submit(new Task() {
                    @Override
                    void run() {
                        LocationRequestor.getInstance(context).requestLocation();
                    }
                });
            } else {
                // 缓存未过期
                // 直接返回
            }
        } catch (Throwable ignore) {
        }
        // Any Throwable is swallowed, so the caller gets whatever was read before the failure,
        // possibly an empty string.
        return location;
    }
}
