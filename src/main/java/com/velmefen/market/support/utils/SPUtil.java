/*
 * Stores and reads key-value pairs in one private SharedPreferences file, reached through a lazily
 * created singleton. Values are routed by their runtime type: put picks the typed editor method
 * from the value, and get picks the typed getter from the default value. A key must therefore be
 * read with a default of the same type it was stored with. The package-level putValue and getValue
 * helpers hold this type dispatch and are shared with SPUtilCommon.
 */
package com.velmefen.market.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmefen.market.support.base.BaseApplication;

/**
 * 应用的 SharedPreferences 存取（单个文件）
 */
public class SPUtil {

    /**
     * The one preferences file that put and get read and write; changing it loses access to values
     * saved under the old name.
     */
    private static final String FILE_NAME = "market";

    private SPUtil() {
    }

    /**
     * Looked up on every call rather than cached, so it depends on BaseApplication.getInstance()
     * being available whenever put or get runs.
     */
    private SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance() {
        return SingletonHolder.mInstance;
    }

    /**
     * 存储 String、Integer、Boolean、Long、Float，其他类型按字符串存
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        putValue(editor, key, value);
        // 同步写入：CrashHandler 写完即结束进程
        editor.commit();
    }

    /**
     * 按默认值的类型读取
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        return (T) getValue(preferences(), key, defaultValue);
    }

    static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or a custom object, is stored as its toString() text,
            // so it can only be read back through a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
    }

    /**
     * Dispatches on the default's type: get("count", 0) reads an int while get("count", "0") reads
     * a string. A default of any other type is turned into its text, and the value is read as a
     * String.
     */
    static Object getValue(SharedPreferences preferences, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * Holder idiom: the JVM creates mInstance the first time getInstance touches this class, with
     * no explicit locking.
     */
    private static class SingletonHolder {
        private static final SPUtil mInstance = new SPUtil();
    }
}
