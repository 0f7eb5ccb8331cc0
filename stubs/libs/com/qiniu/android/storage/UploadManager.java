/*
 * Stand-in for the Qiniu upload SDK: Qiniu's cloud is not reachable, so put() POSTs the bytes to
 * the upload route of this project's stub server:
 *   POST <qiniu.upload.url>?key=<key>&token=<token>, body application/octet-stream
 * where the Java system property qiniu.upload.url defaults to http://localhost:18080/qiniu/upload.
 * The server answers 200 {"key":..,"hash":..} (401 for a bad token).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    public static final String DEFAULT_UPLOAD_URL = "http://localhost:18080/qiniu/upload";
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private final OkHttpClient client;

    public UploadManager(Configuration config) {
        client = BASE_CLIENT.newBuilder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(byte[] data, final String key, String token, final UpCompletionHandler handler, final UploadOptions options) {
        HttpUrl url = HttpUrl.get(System.getProperty("qiniu.upload.url", DEFAULT_UPLOAD_URL)).newBuilder()
                .addQueryParameter("key", key)
                .addQueryParameter("token", token)
                .build();
        String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.get(mimeType), data))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(key, new ResponseInfo(-1, e.toString()), null, handler, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                String error = response.isSuccessful() ? null : body;
                try {
                    json = body.isEmpty() ? null : new JSONObject(body);
                } catch (Exception e) {
                    error = "bad response: " + body;
                }
                finish(key, new ResponseInfo(response.code(), error), json, handler,
                        options == null ? null : options.progressHandler);
            }
        });
    }

    private static void finish(final String key, final ResponseInfo info, final JSONObject json,
                               final UpCompletionHandler handler, final UpProgressHandler progress) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Progress is reported once, as 1.0 after a successful answer, unlike the Qiniu
                // SDK, which reports progress while the bytes are sent.
                if (progress != null && info.isOK()) {
                    progress.progress(key, 1.0);
                }
                handler.complete(key, info, json);
            }
        });
    }
}
