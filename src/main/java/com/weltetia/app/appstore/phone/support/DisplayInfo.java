/*
 * Holds screen width, height and density in static fields that stay 0 until some caller sets them,
 * and converts 5 dp to pixels.
 */
package com.weltetia.app.appstore.phone.support;

import android.util.DisplayMetrics;

import com.weltetia.app.appstore.phone.LeApplication;

/**
 * 屏幕显示信息
 */
public final class DisplayInfo {
    private static float screenWidth;
    private static float screenHeight;
    private static float screenDensity;

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static void setScreenWidth(float screenWidth) {
        DisplayInfo.screenWidth = screenWidth;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenHeight(float screenHeight) {
        DisplayInfo.screenHeight = screenHeight;
    }

    public static float getScreenDensity() {
        return screenDensity;
    }

    public static void setScreenDensity(float screenDensity) {
        DisplayInfo.screenDensity = screenDensity;
    }

    public static int getFivePx() {
        // 得到当前屏幕的像素比例
        DisplayMetrics dm = LeApplication.getInstance().getResources().getDisplayMetrics();
        float density = dm.density;
        // Reads the live display density rather than screenDensity and rounds to the nearest
        // pixel: density 1.5 gives 8.0, so 8 px, and 2.75 gives 14.25, so 14 px.
        int fivePx = (int) (5.0f * density + 0.5f);
        return fivePx;
    }
}
