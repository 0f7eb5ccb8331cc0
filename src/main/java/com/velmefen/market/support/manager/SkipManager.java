/*
 * Opens JSWebActivity to show a web page, passing the address and display options as intent extras
 * named link_url, title, cover and hasViedo.
 */
package com.velmefen.market.support.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velmefen.market.ui.JSWebActivity;

/**
 * 页面跳转管理类
 */
public class SkipManager {
    /**
     * 跳转H5
     *
     * @param context
     * @param title
     * @param url
     */
    public static void gotoH5(Context context, String url, String title) {
        // A null or empty url starts nothing and gives the caller no signal.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, JSWebActivity.class);
            intent.putExtra("link_url", url);
            intent.putExtra("title", title);
            // Defaults for the short overload: an empty cover and hasViedo set to false.
            intent.putExtra("cover", "");
            intent.putExtra("hasViedo", false);
            context.startActivity(intent);
        }
    }

    public static void gotoH5finish(Activity context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, JSWebActivity.class);
            intent.putExtra("link_url", url);
            intent.putExtra("title", title);
            intent.putExtra("cover", "");
            intent.putExtra("hasViedo", false);
            context.startActivity(intent);
            // finish runs only after startActivity and only when a page was opened; an empty url
            // leaves the current activity open.
            context.finish();
        }
    }

    /**
     * 给url追加source=2参数
     */
    private static String processUrl(String url) {
        // Appends source=2 with the right separator: "a?b=1" becomes "a?b=1&source=2", and "a"
        // becomes "a?source=2".
        String param = "source=";
        if (url.contains("?")) {
            param = "&" + param;
        } else {
            param = "?" + param;
        }
        param += "2";
        return url + param;
    }


    /**
     * Same as the three-argument gotoH5, but the caller sets cover and hasViedo.
     */
    public static void gotoH5(Context context, String url, String title, String cover, boolean hasViedo) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, JSWebActivity.class);
            intent.putExtra("link_url", url);
            intent.putExtra("title", title);
            intent.putExtra("cover", cover);
            intent.putExtra("hasViedo", hasViedo);
            context.startActivity(intent);
        }
    }

}
