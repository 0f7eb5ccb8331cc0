/*
 * Stand-in for the Qiniu upload SDK: end of one upload, called on the main thread.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /**
     * @param response 服务器返回的 JSON（如 {"key":..,"hash":..}），失败时可能为 null
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
