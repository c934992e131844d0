// Stand-in for the Banner library (com.youth.banner 1.x, not served for android.support): the page click listener.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
