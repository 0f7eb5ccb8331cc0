/*
 * Runs one-off app setup off the main thread. start() sends an intent tagged with a private
 * action, and IntentService hands it to onHandleIntent on its worker thread. Only that action
 * leads to perform(), which reads the packaging channel, initializes Umeng analytics with it and
 * then sets up the crash handler. A null intent, or one with any other action, is logged and
 * ignored, and the service stops itself once the queue is empty.
 */
package com.velmefen.market.support.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.walle.WalleChannelReader;
import com.velmefen.market.support.utils.CrashHandler;
import com.velmefen.market.support.utils.DebugLog;
import com.umeng.commonsdk.UMConfigure;

public class InitializeService extends IntentService {
    /**
     * The action string is private and only start() sets it, so the setup in onHandleIntent runs
     * only for intents built by start().
     */
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.velmefen.market.service.action.INIT";

    public InitializeService() {
        // The string names the IntentService worker thread, which shows up in thread dumps.
        super("InitializeService");
    }

    /**
     * Starts this service to run the app initialization work.
     *
     * @see IntentService
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.i("InitializeService", "onCreate()");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DebugLog.i("InitializeService", "onHandleIntent()");
        // IntentService can deliver a null intent when the system restarts the service, so the
        // action is read only after this check.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                perform();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.i("InitializeService", "onDestroy()");
    }

    /**
     * Initializes analytics and the crash handler in the background thread.
     */
    private void perform() {
        DebugLog.i("InitializeService", "perform()");
        //渠道包
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        CrashHandler crashHandler = CrashHandler.getInstance();
        // The handler gets the application context, so it holds no reference to this short-lived
        // service after the service is destroyed.
        crashHandler.init(getApplicationContext());
    }

    private void handleActionFoo(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void handleActionBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
