/*
 * Stand-in for the Qiniu upload SDK: per-upload options; only the mime type and the progress
 * handler are used here.
 */
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final String mimeType;
    final UpProgressHandler progressHandler;

    /**
     * @param params             自定义变量（不支持，忽略）
     * @param checkCrc           是否校验 crc（忽略）
     * @param cancellationSignal 取消信号（不支持，忽略）
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, Object cancellationSignal) {
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
    }
}
