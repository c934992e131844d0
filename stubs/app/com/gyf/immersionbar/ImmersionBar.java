// Stand-in for the ImmersionBar library (not served for android.support): sets the status bar colour.
package com.gyf.immersionbar;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ImmersionBar {

    private final Activity activity;
    private int statusBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public void init() {
        activity.getWindow().setStatusBarColor(statusBarColor);
    }
}
