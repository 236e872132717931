/*
 * Renders a view into a new ARGB_8888 bitmap by drawing it onto a canvas backed by that bitmap.
 */
package com.core.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取view的画面
 */
public class SDKSnapshot {

    private final View view;

    public SDKSnapshot(View view) {
        this.view = view;
    }

    public Bitmap apply() {
        int width = view.getWidth();
        int height = view.getHeight();
        // Before layout the size is 0, so the code falls back to the measured size, and then to 1
        // pixel, because createBitmap rejects zero sizes.
        if (width == 0 || height == 0) {
            width = Math.max(view.getMeasuredWidth(), 1);
            height = Math.max(view.getMeasuredHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
