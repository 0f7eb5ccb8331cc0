/*
 * An immutable snapshot of a download: the bytes received so far, the total content length and
 * whether the transfer has finished, all set once in the constructor and read through getters.
 */
package com.velmefen.market.support.view.update;

/**
 * 下载进度
 */
public class ProgressModel {

    private long currentBytes;
    private long contentLength;
    private boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
