/*
 * Callback that receives an integer progress value through onProgress.
 */
package com.velmefen.market.support.glide;

public interface ProgressListener {
    void onProgress(int progress);
}
