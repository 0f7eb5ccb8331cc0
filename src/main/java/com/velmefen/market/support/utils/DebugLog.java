/*
 * Wraps android.util.Log and checks the application's debuggable flag on every call, dropping the
 * message when it is off. The one-argument i uses the fixed tag.
 */
package com.velmefen.market.support.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.velmefen.market.support.base.BaseApplication;

/**
 * 日志，只在可调试的包里输出
 */
public class DebugLog {

    private static final String TAG = "market";

    public static boolean isDebuggable() {
        BaseApplication app = BaseApplication.getInstance();
        // False when BaseApplication has no instance yet, so anything logged before then is
        // dropped.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebuggable()) {
            // String.valueOf turns a null message into the text "null" rather than passing null to
            // Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebuggable()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
