/*
 * Adds a menu panel over the layout's own children. setMenu builds a horizontal strip of the
 * inflated menu plus a shadow view, hides it, and adds it as the last child so it draws above the
 * content. setMode, setShadowWidthRes and setShadowDrawable only store values that setMenu reads,
 * so they must be called before it. toggle flips the strip between shown and gone, and it needs
 * setMenu to have run first.
 */
package com.example.module.common.slidingmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 侧滑菜单: 布局里的子控件是内容, setMenu 的布局是菜单, toggle 打开或关闭菜单
 * (菜单盖在内容的左侧, 右边是阴影)。
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;

    private int mode = LEFT;
    private int shadowWidth;
    private int shadowDrawable;
    private LinearLayout menuFrame;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = resId;
    }

    public void setMenu(int layoutRes) {
        menuFrame = new LinearLayout(getContext());
        menuFrame.setOrientation(LinearLayout.HORIZONTAL);
        View menu = LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, false);
        menu.setBackgroundColor(Color.WHITE);
        // The menu takes four fifths of the screen width, e.g. a screen 1080 px wide gives 864 px.
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        menuFrame.addView(menu, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        View shadow = new View(getContext());
        // A resource id of 0 leaves the shadow without a background, but it still takes
        // shadowWidth.
        if (shadowDrawable != 0) {
            shadow.setBackgroundResource(shadowDrawable);
        }
        menuFrame.addView(shadow, new LinearLayout.LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT));
        menuFrame.setVisibility(GONE);
        // Any mode other than LEFT pins the strip to the right edge, while the shadow still
        // follows the menu.
        addView(menuFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                mode == LEFT ? Gravity.LEFT : Gravity.RIGHT));
    }

    public void toggle() {
        menuFrame.setVisibility(menuFrame.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
