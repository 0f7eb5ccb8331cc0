/*
 * Reports device facts: Android release string, model, brand, primary ABI and screen size in
 * pixels. Each is read directly from Build or the context's DisplayMetrics on every call, with no
 * caching.
 */
package com.velmefen.market.support.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class SystemUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getCpu() {
        // The first supported ABI is the preferred one; an empty array yields "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * 屏幕分辨率，如 "1080*1920"
     */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
