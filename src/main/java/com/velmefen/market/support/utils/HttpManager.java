/*
 * Thin entry points that forward GET and POST requests to the OkHttpUtil singleton, tagging each
 * one with the context's hash code. A null context drops the request without calling back.
 */
package com.velmefen.market.support.utils;

import android.content.Context;

import java.util.Map;

public class HttpManager {

    public static void loadForGet(String api, Context context, Map<String, String> params, OkHttpUtil.HttpCallBack myCallBack) {
        if (context != null) {
            // context.hashCode() is passed as the second argument, so all requests from the same
            // context carry the same value.
            OkHttpUtil.getInstance().addRequestGet(api, context.hashCode(), params, myCallBack);
        }
    }

    public static void loadForPost(String api, Context context, Map<String, String> params, OkHttpUtil.HttpCallBack myCallBack) {
        if (context != null) {
            // The same forwarding as loadForGet, but through addRequest for POST; the parameters
            // pass through unchanged.
            OkHttpUtil.getInstance().addRequest(api, context.hashCode(), params, myCallBack);
        }
    }
}
