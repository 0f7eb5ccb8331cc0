/*
 * Same typed storage as SPUtil, but against a SharedPreferences file named by the caller, such as
 * one file per order. It reuses SPUtil's type dispatch and writes asynchronously with apply().
 * clear empties a whole named file.
 */
package com.velmefen.market.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 指定文件名的 SharedPreferences 存取（如每个订单一个 "carinfo"+订单号）
 */
public class SPUtilCommon {

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        SPUtil.putValue(editor, key, value);
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        return SPUtil.getValue(prefs(context, fileName), key, defaultValue);
    }

    public static void clear(Context context, String fileName) {
        prefs(context, fileName).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // Resolves through the application context, so any Context passed in, including an
        // Activity, maps to the same file.
        return context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
