/*
 * Checks how a crash report stored in preferences is uploaded when a screen opens. With the stub
 * up, it is sent once with its text and source and the stored copy is emptied. With the stub down,
 * it stays stored and is sent when the next screen opens.
 */
package com.velmefen.market.support.base;

import static org.junit.Assert.assertEquals;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class BaseActivityTest extends AppTestSupport {

    private static final String CRASH = "2019-07-01 09:00:00 java.lang.NullPointerException\n\tat a.b.C.d(C.java:1)";

    @Test
    public void storedCrashIsSentByNextScreenAndCleared() {
        SPUtil.getInstance().put("log_exception", CRASH);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The default "x" makes a missing key read as non-empty, so the wait ends only once the
        // value is stored as empty.
        waitFor(() -> SPUtil.getInstance().get("log_exception", "x").isEmpty());
        assertEquals(1, server.getCrashLogs().size());
        assertEquals(CRASH, server.getCrashLogs().get(0).get("errmsg"));
        assertEquals("5", server.getCrashLogs().get(0).get("fromBy"));
    }

    @Test
    public void crashIsKeptWhenUploadFailsAndSentLater() {
        SPUtil.getInstance().put("log_exception", CRASH);
        // Stopping the stub makes the upload fail, which the app reports with the network-error
        // toast.
        server.stop();
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            waitFor(() -> "网络出错了".equals(lastToast()));
            assertEquals(CRASH, SPUtil.getInstance().get("log_exception", ""));
        } finally {
            // Restarting in finally reassigns the shared server, so resetServer and later tests
            // still have a stub on PORT.
            server = StubServer.start(PORT);
        }
        // Opening a second screen retries the kept report.
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> server.getCrashLogs().size() == 1);
        assertEquals(CRASH, server.getCrashLogs().get(0).get("errmsg"));
    }
}
