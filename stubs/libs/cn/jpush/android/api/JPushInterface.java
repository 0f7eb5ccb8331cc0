/*
 * Stand-in for the JPush SDK: the push service is not rebuilt, so registering an alias or tags
 * always succeeds (callback code 0 on the main thread); the last alias and tags set are kept.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        answer(callback, alias, null);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.tags = tags;
        answer(callback, null, tags);
    }

    /** 本机当前的别名 */
    public static String getAlias() {
        return alias;
    }

    /** 本机当前的标签 */
    public static Set<String> getTags() {
        return tags;
    }

    private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
