/*
 * Wraps an OkHttp response body so that every read from its source posts the running byte count to
 * the main thread. There the listener receives the current bytes, the total length and a done
 * flag. The wrapper only counts the bytes that pass through; the caller still reads the body as
 * usual.
 */
package com.velmefen.market.support.view.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velmefen.market.support.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 带进度条的ResponseBody
 */
public class ProgressResponseBody extends ResponseBody {

    public static final String TAG = ProgressResponseBody.class.getName();
    public static final int UPDATE = 1;
    private ResponseBody responseBody;
    private OkHttpUtil.ProgressListener mListener;
    private BufferedSource bufferedSource;
    private Handler myHandler;

    public ProgressResponseBody(ResponseBody body, OkHttpUtil.ProgressListener listener) {
        this.responseBody = body;
        this.mListener = listener;
        if (myHandler == null)
            myHandler = new MyHandler(this);
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapping source is built once and cached, so all calls to source() share one running
        // total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(mySource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source mySource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long res = super.read(sink, byteCount);
                // At end of stream super.read returns -1, which adds nothing to the total, but a
                // message is still posted.
                totalBytesRead += res != -1 ? res : 0;
                Message msg = Message.obtain();
                msg.what = UPDATE;
                // done is true only when the total equals the declared length, so with an unknown
                // length of -1 it stays false. Example: with 4096 bytes declared, reads of 2048
                // and then 2048 report done on the second read.
                msg.obj = new ProgressModel(totalBytesRead, contentLength(), totalBytesRead == contentLength());
                myHandler.sendMessage(msg);
                return res;
            }
        };
    }

    /**
     * Static, and holds the body only through a WeakReference, so queued messages do not keep the
     * body alive; once the body is collected, pending updates are dropped.
     */
    static class MyHandler extends Handler {

        private WeakReference<ProgressResponseBody> bodyWeakReference;

        public MyHandler(ProgressResponseBody progressResponseBody) {
            // Bound to the main looper, so onProgress always runs on the UI thread, whichever
            // thread reads the body.
            super(Looper.getMainLooper());
            this.bodyWeakReference = new WeakReference<>(progressResponseBody);
        }

        @Override
        public void handleMessage(Message msg) {
            if (bodyWeakReference.get() != null) {

                switch (msg.what) {
                    case UPDATE:
                        ProgressModel progressModel = (ProgressModel) msg.obj;
                        if (bodyWeakReference.get().mListener != null) {
                            bodyWeakReference.get().mListener
                                    .onProgress(progressModel.getCurrentBytes(), progressModel.getContentLength(),
                                            progressModel.isDone());
                        }
                        break;
                }
            }
        }
    }
}
