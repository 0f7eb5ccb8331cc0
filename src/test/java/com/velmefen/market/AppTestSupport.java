/*
 * Base class for the Robolectric tests. It keeps one static stub server and resets its data before
 * each test. It also provides helpers that type, click, drag and answer permission dialogs the way
 * a user would. Most helpers rest on waitFor, which advances the main looper until a condition
 * holds: httpIdle, next and both login helpers wait through it. login chains typing, a click and
 * next to reach MainActivity with a stored token.
 */
package com.velmefen.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.SplashActivity;
import com.velmefen.market.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/**
 * 测试公共部分：替身后端在本进程启动一次，OkHttp 的回调经主线程 Looper 到达。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /** 种子数据里的销售顾问 */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    /** 替身后端端口，默认与 url_* 字符串一致；另给端口时经环境切换保存的地址指向它 */
    public static final int PORT = Integer.getInteger("stub.port", 18080);
    /**
     * For example, the default port gives the localhost URL on port 18080; this is also used for
     * the upload property and the stored addresses.
     */
    public static final String HOST = "http://localhost:" + PORT;

    /**
     * Static and shared by all subclasses. BaseActivityTest reassigns it after a restart, so later
     * tests see the new instance.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The null check makes this run once, even though @BeforeClass calls it for every test
        // class.
        if (server == null) {
            server = StubServer.start(PORT);
            // Sets the upload address property to the stub's /qiniu/upload route.
            System.setProperty("qiniu.upload.url", HOST + "/qiniu/upload");
        }
    }

    @Before
    public void resetServer() {
        // 每个测试都从 data.json 开始（别的测试可能换过种子）
        System.clearProperty("stub.data");
        server.reset();
        if (PORT != 18080) {
            SPUtil.getInstance().put(RuntimeEnvironment.getApplication().getString(R.string.sp_url_market), HOST);
            SPUtil.getInstance().put(RuntimeEnvironment.getApplication().getString(R.string.sp_url_base), HOST);
        }
    }

    /** ButterKnife 的防连点在主线程恢复：测试结束前处理完，下一个测试的点击才有效 */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 让主线程处理已到达的消息，直到条件成立 */
    public static void waitFor(BooleanSupplier condition) {
        // A 10 s real-time limit: a condition that never holds fails the test with "timed out"
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the looper clock 50 ms, running delayed posts. It then sleeps 20 ms
            // of real time so background threads such as OkHttp's can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 等 OkHttp 的请求都结束，再处理已送到主线程的回调 */
    public static void httpIdle() {
        OkHttpClient client;
        try {
            // The client is a private field of the OkHttpUtil singleton, so reflection reads it.
            // If the field is missing, this becomes an AssertionError.
            Field f = OkHttpUtil.class.getDeclaredField("okHttpClient");
            f.setAccessible(true);
            client = (OkHttpClient) f.get(OkHttpUtil.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Both counts must be zero, because a queued call has not started running yet.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0);
        // This final idle runs callbacks the last call posted just as it finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等待页面启动下一个 Activity 并把它建出来 */
    public static <T extends Activity> T next(Class<T> type) {
        // A one-element array lets the lambda hand the matched intent out.
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents for other classes, or with no component, are popped and dropped. An
            // unrelated launch therefore does not end the wait, but it is consumed.
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName()))) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        // The matched intent is passed in so the new activity sees its extras; setup brings it to
        // the resumed state.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 点击后处理主线程消息，ButterKnife 的防连点随之放开下一次点击 */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 手指在下拉刷新控件上拖动 dy 像素（正数下拉，负数上拉）后松开 */
    public static void pull(View ptr, float dy) {
        // Touches start at the view's centre; for example, a 1000 px tall view starts at y = 500.
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() / 2f;
        // With a slop of 16 this is 18, so the first move clears the touch slop and the gesture
        // counts as a drag.
        float slop = ViewConfiguration.get(ptr.getContext()).getScaledTouchSlop() + 2;
        // For dy = 300 from y = 500 the points are 500, 518, 800, 800; the last move and the UP
        // share y so the release lands where the drag stopped.
        float[] ys = {y, y + Math.signum(dy) * slop, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Event times step 20 ms from one base time; each event is recycled after dispatch
            // because obtain takes it from a pool.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            ptr.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** 像系统一样交回权限弹窗的结果：走 Activity 自己的结果通道，这次请求随之结束 */
    public static void answerPermissions(Activity activity, ShadowActivity.PermissionsRequest request, int[] results) {
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The permission-request who string and request code route this into
        // onRequestPermissionsResult, the same path the platform uses.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
    }

    /**
     * Replaces the whole text; if the view is not an EditText, the cast throws ClassCastException.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 像 App 启动时那样先由启动页存好字典，再登录 */
    public static MainActivity loginWithDictionaries() {
        // The splash Activity is thrown away; only what it stores in preferences matters.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A non-empty customerLevelJson is taken as the sign that the dictionaries were saved.
        waitFor(() -> !SPUtil.getInstance().get("customerLevelJson", "").isEmpty());
        return login();
    }

    /** 在登录页输入种子账号登录，返回登录后进入的首页 */
    public static MainActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        // No idle follows the click, because next runs the looper while it waits for MainActivity.
        login.findViewById(R.id.tv_login).performClick();
        MainActivity main = next(MainActivity.class);
        assertEquals(true, SPUtil.getInstance().get("token", "").length() > 0);
        assertNotNull(main);
        return main;
    }
}
