/*
 * addListener stores a listener in a static map keyed by the full URL string. After each response
 * arrives, intercept looks up the request URL and, on a hit, wraps the body in ProgressBody. That
 * body counts bytes as they are read and calls the listener each time the whole-number percentage
 * changes. Entries stay in the map until removeListener is called.
 */
package com.velmefen.market.support.glide;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 图片下载进度：按 url 登记监听，响应体读取时回调百分比（在网络线程）
 */
public class ProgressInterceptor implements Interceptor {

    private static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    /**
     * A second listener for the same URL replaces the first one. A null url or listener throws,
     * because ConcurrentHashMap rejects nulls.
     */
    public static void addListener(String url, ProgressListener listener) {
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The key must equal url().toString() exactly, so a URL registered with different encoding
        // finds no listener.
        ProgressListener listener = LISTENER_MAP.get(chain.request().url().toString());
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {

        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalRead = 0;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // contentLength is -1 when the length is unknown, and then the total > 0
                        // check below skips every callback.
                        long total = contentLength();
                        if (read == -1) {
                            // At end of stream the count is set to the full length, so the last
                            // callback reports 100.
                            totalRead = total;
                        } else {
                            totalRead += read;
                        }
                        if (total > 0) {
                            // Multiplying before dividing keeps precision in long arithmetic: 5000
                            // of 20000 bytes gives 500000 / 20000 = 25.
                            int progress = (int) (100 * totalRead / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onProgress(progress);
                            }
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
