/*
 * Reads the MAC address reported by the Wi-Fi service's current connection info, looked up through
 * the application context.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MacUtil {

    /**
     * 本机 WLAN 的 MAC 地址，登录和退出登录时作为 Mac 参数上传
     */
    public static String getAdresseMAC(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
