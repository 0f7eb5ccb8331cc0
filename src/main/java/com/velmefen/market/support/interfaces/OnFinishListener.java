/*
 * Callback with one no-argument method, called to signal completion.
 */
package com.velmefen.market.support.interfaces;

public interface OnFinishListener {
	void onFinish();
}
