/*
 * Shows short toasts so that a new message replaces the previous one instead of queueing behind
 * it. Calls from background threads are re-posted to the main looper through a shared Handler. The
 * static toast field is touched only on the main thread and holds the toast currently shown.
 */
package com.velmefen.market.support.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.velmefen.market.support.base.BaseApplication;
import com.velmefen.market.support.bean.BaseResponse;

/**
 * 提示，同一时间只显示一个 Toast；可在任意线程调用
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void showText(final String text) {
        // Toast creation has to happen on the main thread, so the post re-enters showText there
        // and this call returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showText(text);
                }
            });
            return;
        }
        // Cancelling the old toast first means rapid calls show only the latest text.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示接口返回的 errmsg，没有时只记日志
     */
    public static void showErrorMsg(BaseResponse response, String json) {
        if (response != null && !TextUtils.isEmpty(response.getErrmsg())) {
            showText(response.getErrmsg());
        } else {
            // Without a usable errmsg the raw json is only logged, and the user sees nothing.
            DebugLog.e("ToastUtil", json);
        }
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
