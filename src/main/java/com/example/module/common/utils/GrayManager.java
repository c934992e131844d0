/*
 * Shared singleton that recolors a whole view subtree by drawing it through a hardware layer whose
 * paint carries a saturation color matrix.
 */
package com.example.module.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 页面置灰: 饱和度 0 变灰, 1 还原。
 */
public class GrayManager {

    private static final GrayManager instance = new GrayManager();

    public static GrayManager getInstance() {
        return instance;
    }

    public void saturationView(View view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The layer stays hardware even at saturation 1.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
