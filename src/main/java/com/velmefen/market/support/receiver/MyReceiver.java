/*
 * Declares a BroadcastReceiver whose onReceive override returns at once, reading neither the
 * context nor the intent.
 */
package com.velmefen.market.support.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
