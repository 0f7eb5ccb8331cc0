/*
 * Stand-in for the LitePal ORM: runs one database job on a single background thread (so jobs keep
 * their order) and hands the result to the listener on the main thread.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

abstract class AsyncExecutor<R, C> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "litepal-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private C callback;
    private R result;
    private boolean done;

    AsyncExecutor(final Callable<R> job, final R failure) {
        // The job is queued as soon as the executor is built, whether or not listen() is ever
        // called; LitePal starts it only when listen() is called.
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                R r;
                try {
                    r = job.call();
                } catch (Exception e) {
                    e.printStackTrace();
                    r = failure;
                }
                synchronized (AsyncExecutor.this) {
                    result = r;
                    done = true;
                }
                deliver();
            }
        });
    }

    void setCallback(C callback) {
        synchronized (this) {
            this.callback = callback;
        }
        deliver();
    }

    abstract void onFinish(C callback, R result);

    /**
     * 结果与回调都齐了才在主线程回调一次
     */
    private void deliver() {
        final C c;
        final R r;
        synchronized (this) {
            if (!done || callback == null) {
                return;
            }
            c = callback;
            r = result;
            callback = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFinish(c, r);
            }
        });
    }
}
