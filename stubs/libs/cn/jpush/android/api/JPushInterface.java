/*
 * Stand-in for the JPush SDK: the push service is not rebuilt, so registering an alias or tags
 * always succeeds (callback code 0 on the main thread).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        answer(callback, alias, null);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        answer(callback, null, tags);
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
