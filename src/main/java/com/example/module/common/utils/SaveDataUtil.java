/*
 * Wraps the private SharedPreferences file "SaveData"; setOutLogin stores its flag under the key
 * "outLogin".
 */
package com.example.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveDataUtil {

    private SharedPreferences preferences;

    public SaveDataUtil(Context context) {
        preferences = context.getSharedPreferences("SaveData", Context.MODE_PRIVATE);
    }

    /**
     * 记录用户是否已主动退出登录
     */
    public void setOutLogin(boolean outLogin) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putBoolean("outLogin", outLogin).apply();
    }
}
