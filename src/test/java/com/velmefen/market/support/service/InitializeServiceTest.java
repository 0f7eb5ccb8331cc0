/*
 * Replays the service intent the application sent at launch into InitializeService. This is
 * expected to install CrashHandler as the default uncaught-exception handler. A worker thread then
 * throws. The test checks that the thread name and exception text are stored under log_exception.
 * It also checks that the same exception reaches the handler installed before.
 */
package com.velmefen.market.support.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.support.utils.CrashHandler;
import com.velmefen.market.support.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InitializeServiceTest extends AppTestSupport {

    @Test
    public void appStartRunsServiceThatInstallsCrashHandler() throws InterruptedException {
        // 应用启动时发出的服务 Intent
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitializeService.class.getName(), start.getComponent().getClassName());
        assertEquals("com.velmefen.market.service.action.INIT", start.getAction());

        // Saved so finally can restore the JVM-wide handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] passedOn = new Throwable[1];
        // This lambda is the handler in place when the service runs, so passedOn shows whether
        // CrashHandler forwarded the exception to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        try {
            // create then startCommand(0, 1) drives the service the way the system would; the
            // handler may be installed later, hence the wait.
            Robolectric.buildService(InitializeService.class, start).create().startCommand(0, 1);
            waitFor(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

            // 崩溃：文字存下，再交给原来的处理器
            IllegalStateException boom = new IllegalStateException("boom in worker");
            Thread worker = new Thread(() -> {
                throw boom;
            }, "worker");
            worker.start();
            // The uncaught handler runs on the worker before it dies, so after join the stored log
            // is complete.
            worker.join();
            String log = SPUtil.getInstance().get("log_exception", "");
            assertTrue(log, log.contains("thread worker"));
            assertTrue(log, log.contains("java.lang.IllegalStateException: boom in worker"));
            assertSame(boom, passedOn[0]);
        } finally {
            // Restoring even on failure keeps CrashHandler from catching crashes in later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
