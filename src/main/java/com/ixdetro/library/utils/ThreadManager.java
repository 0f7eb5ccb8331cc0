/*
 * Provides one process-wide cached thread pool for background work. The holder class creates it on
 * the first getInstance call.
 */
package com.ixdetro.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的后台线程池
 */
public class ThreadManager {

    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so tasks do not
     * wait in a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The JVM initialises this nested class once, on first use, so concurrent first calls still
     * get a single instance without locks.
     */
    private static class ThreadManagerHolder {
        private static final ThreadManager mInstance = new ThreadManager();
    }

    public static ThreadManager getInstance() {
        return ThreadManagerHolder.mInstance;
    }

    private ThreadManager() {
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
