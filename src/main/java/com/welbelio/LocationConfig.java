/*
 * Process-wide, mutable switches for the location cache; 10 * 60 * 1000 is 600000 ms, or ten
 * minutes.
 */
package com.welbelio;

public class LocationConfig {

    /**
     * 关闭后 LocationCache 总是返回空字符串，也不再请求定位
     */
    public static boolean cacheEnabled = true;

    /**
     * 缓存定位的有效期，毫秒
     */
    public static long cacheExpireTime = 10 * 60 * 1000;
}
