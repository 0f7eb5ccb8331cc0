/*
 * Callback contract through which a video recorder reports its start, elapsed time, output path,
 * photo bytes and errors.
 */
package com.velmefen.market.support.record;

public interface RecordVideoInterface {
    void startRecord();

    void onRecording(long timeMillis);

    void onRecordFinish(String videoSrcPath);

    void onTakePhoto(byte[] photoData);

    void onRecordError();
}
