/*
 * Installs itself as the process-wide uncaught-exception handler and remembers the previous one.
 * On a crash it builds a text report with the time, device brand and model, Android release,
 * thread name and stack trace. It stores that report under one preference key, then passes the
 * same exception to the previous handler, or kills the process if there was none.
 */
package com.velmefen.market.support.utils;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常：把崩溃信息存到 SPUtil "log_exception"（BaseActivity 下次启动时上传），再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    /**
     * The holder class creates the single instance on the first call, and the JVM's class
     * initialization runs that creation exactly once.
     */
    public static CrashHandler getInstance() {
        return SingletonHolder.mInstance;
    }

    public void init(Context context) {
        // The handler captured here is the one every later crash is passed on to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while building or saving the report is logged and swallowed, so the original
        // exception still reaches the step below.
        try {
            StringWriter writer = new StringWriter();
            writer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                    .append(' ').append(Build.BRAND).append(' ').append(Build.MODEL)
                    .append(" Android ").append(Build.VERSION.RELEASE)
                    .append(" thread ").append(thread.getName()).append('\n');
            ex.printStackTrace(new PrintWriter(writer, true));
            SPUtil.getInstance().put("log_exception", writer.toString());
        } catch (Throwable e) {
            DebugLog.e("CrashHandler", e.toString());
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the process is killed and the VM exits with status 1.
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    private static class SingletonHolder {
        private static final CrashHandler mInstance = new CrashHandler();
    }
}
