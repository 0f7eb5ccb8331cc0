/*
 * Stand-in for the Qiniu upload SDK: upload progress (0..1).
 */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
