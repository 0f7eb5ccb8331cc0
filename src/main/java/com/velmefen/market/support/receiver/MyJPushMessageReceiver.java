/*
 * Declares a BroadcastReceiver subclass; every broadcast the system routes to it arrives at the
 * single onReceive override below.
 */
package com.velmefen.market.support.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyJPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
