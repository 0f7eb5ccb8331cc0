/*
 * Tests login end to end against the test server. A successful login stores the phone, user id and
 * token and loads the home page's button permissions, while empty or wrong answers store no token.
 * Other tests check the push alias and tags, and the ways an expired session on the home page
 * leads back through re-login or a password change. The PushService shadow replaces
 * JPushInterface's alias and tag calls and records their arguments in static fields, which a test
 * resets before reading. expiredHome logs in and then reopens the home page against a reset
 * server; submit fills and sends the form, and nextLogin fetches the next started LoginActivity
 * intent.
 */
package com.velmefen.market.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.event.EventLoginSuccess;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.password.AlterPasswordActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import okhttp3.OkHttpClient;

/**
 * Robolectric shadows only instrumented classes, so the push API package is listed here so that
 * JPushInterface's static calls reach PushService.
 */
@Config(shadows = LoginActivityTest.PushService.class, instrumentedPackages = "cn.jpush.android.api")
public class LoginActivityTest extends AppTestSupport {

    /** 推送服务这一端：记下 App 设置的别名和标签 */
    @Implements(JPushInterface.class)
    public static class PushService {
        /**
         * The static fields keep the last values passed in. They survive from one test to the
         * next, so a test that reads them resets them first.
         */
        static String alias;
        static Set<String> tags;

        @Implementation
        protected static void setAlias(Context context, String alias, TagAliasCallback callback) {
            PushService.alias = alias;
        }

        @Implementation
        protected static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
            PushService.tags = tags;
        }
    }

    @Test
    public void seededAccountLogsInAndOpensHome() {
        // 非调试包：OkHttp 的请求日志里没有 token、签名和应答内容
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures what OkHttpClient's java.util.logging logger writes during login. The handler
        // is flushed, because StreamHandler buffers, and removed in finally so it does not stay
        // attached to the logger.
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger okHttpLog = Logger.getLogger(OkHttpClient.class.getName());
        okHttpLog.addHandler(handler);
        try {
            login();
        } finally {
            handler.flush();
            okHttpLog.removeHandler(handler);
        }
        assertEquals(PHONE, SPUtil.getInstance().get("mobile", ""));
        assertEquals(1, (int) SPUtil.getInstance().get("id", 0));
        assertNotNull(DBManager.getInstance().queryControlButton("index", "1"));
        // The stored token must not appear anywhere in the captured log, and neither may a "sign:
        // " header line.
        assertFalse(log.toString().contains(SPUtil.getInstance().get("token", "")));
        assertFalse(log.toString().contains("sign: "));
    }

    @Test
    public void emptyAnswerEndsTheLoginAttempt() {
        // Only the next login request gets an empty body. The progress dialog closing marks the
        // attempt as over; no token is stored and the screen stays open.
        server.answerEmptyOnce("/sales/login");
        LoginActivity login = submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), PHONE);
        waitFor(() -> !login.kProgressHUD.isShowing());
        assertEquals("", SPUtil.getInstance().get("token", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusesEmptyFieldsAndShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = (TextView) login.findViewById(R.id.tv_login);
        // The button stays unclickable until both fields hold non-blank text, and a
        // whitespace-only password counts as empty. A click still reports the first empty field
        // through a toast.
        assertFalse(button.isClickable());
        click(button);
        assertEquals(login.getString(R.string.login_hint_phone), lastToast());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "   ");
        assertFalse(button.isClickable());
        click(button);
        assertEquals(login.getString(R.string.login_hint_pwd), lastToast());

        type(login, R.id.et_pwd, "654321");
        assertTrue(button.isClickable());
        click(button);
        // A wrong password shows the server's message and stores nothing: no token and no home
        // button permissions.
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        assertEquals("", SPUtil.getInstance().get("token", ""));
        assertFalse(login.isFinishing());
        assertNull(DBManager.getInstance().queryControlButton("index", "1"));
    }

    @Test
    public void pushAliasAndTagsAreSetAfterLogin() throws Exception {
        // Reset because the static fields may still hold values from earlier tests.
        PushService.alias = null;
        PushService.tags = null;
        LoginActivity login = submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), PHONE);
        next(MainActivity.class);
        assertEquals("stub_5f2c9a1e7b3d4c6a8e01", PushService.alias);
        assertEquals(Collections.singleton("stub"), PushService.tags);

        // 设置超时（6002）且有网络：一分钟后用回调带回的别名重设；其他错误码不重试
        Field field = LoginActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Constructor<?> constructor = LoginActivity.MyTagAlias.class.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        TagAliasCallback callback = (TagAliasCallback) constructor.newInstance(field.get(login));
        PushService.alias = null;
        // Code 6001 must schedule nothing. Only the alias passed with 6002 may come back.
        callback.gotResult(6001, "stub_x", null);
        callback.gotResult(6002, "stub_5f2c9a1e7b3d4c6a8e01", null);
        // Nothing is set after 59 seconds, and the alias from the 6002 callback is set after two
        // more (61 in all), which places the retry between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        assertNull(PushService.alias);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("stub_5f2c9a1e7b3d4c6a8e01", PushService.alias);
    }

    @Test
    public void expiredSessionAsksToLogInAgainAndSameUserReturns() {
        // Expiry clears the token, records MainActivity as the top activity, and removes the home
        // page's button permissions.
        MainActivity main = expiredHome();
        assertEquals("", SPUtil.getInstance().get("token", ""));
        // The stored name matches the task list faked in expiredHome.
        assertEquals(MainActivity.class.getName(), SPUtil.getInstance().get("topActivity", ""));
        waitFor(() -> DBManager.getInstance().queryControlButton("index", "1") == null);

        // The dialog's right button starts LoginActivity tagged "login"; the left one, used in the
        // next tests, tags it "pwd".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        Intent intent = nextLogin();
        assertEquals("login", intent.getStringExtra(LoginActivity.LOGIN_TAG));
        Events events = new Events();
        // The Events subscriber is registered only around the re-login so that it captures the
        // EventLoginSuccess sent for it.
        EventBus.getDefault().register(events);
        LoginActivity login = submit(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), PHONE);
        waitFor(() -> events.loginSuccess != null);
        EventBus.getDefault().unregister(events);
        // Logging back in as the same user sends the event naming MainActivity and finishes only
        // the login screen. The old home page stays alive and no new activity is started.
        assertEquals(MainActivity.class.getName(), events.loginSuccess.getClassName());
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
        assertTrue(SPUtil.getInstance().get("token", "").length() > 0);
        assertNotNull(DBManager.getInstance().queryControlButton("index", "1"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void expiredSessionChangePasswordButtonAndOtherUser() {
        MainActivity main = expiredHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left).performClick();
        Intent intent = nextLogin();
        assertEquals("pwd", intent.getStringExtra(LoginActivity.LOGIN_TAG));
        // With the "pwd" tag the login screen starts AlterPasswordActivity as soon as it is set
        // up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals(AlterPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // 换了一个账号：关闭全部页面，重新进入首页
        submit(login, "13800000001");
        // A different account closes the old home page and opens a new one, and the stored user id
        // becomes 2.
        next(MainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(2, (int) SPUtil.getInstance().get("id", 0));
    }

    @Test
    public void expiredSessionPasswordChangeNeedsOnlyTheOldPassword() {
        MainActivity main = expiredHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextLogin()).setup().get();
        AlterPasswordActivity alter = Robolectric.buildActivity(AlterPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // token 已清掉：原密码不对仍答登录失效，对上了就改成
        type(alter, R.id.et_old_pwd, "111111");
        type(alter, R.id.et_new_pwd, "654321");
        type(alter, R.id.et_new_pwd2, "654321");
        click(alter.findViewById(R.id.tv_button_alter_pwd));
        waitFor(() -> "登录已失效".equals(lastToast()));
        assertFalse(alter.isFinishing());
        type(alter, R.id.et_old_pwd, PASSWORD);
        click(alter.findViewById(R.id.tv_button_alter_pwd));
        // The correct old password changes the password, opens LoginActivity and closes the old
        // home page; the new password then logs in and reaches the home page.
        login = next(LoginActivity.class);
        assertTrue(main.isFinishing());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "654321");
        click(login.findViewById(R.id.tv_login));
        next(MainActivity.class);
    }

    /** 登录后过期：重新打开首页时，它的请求被答以 1002，首页弹出重新登录对话框 */
    private MainActivity expiredHome() {
        // Logs in normally first and waits for the token, so that there is a session to expire.
        submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), PHONE);
        waitFor(() -> SPUtil.getInstance().get("token", "").length() > 0);
        // Resetting the server is what makes the reopened home page's request be refused.
        server.reset();
        // Clears the activity started by the login, so nextLogin later sees only the intent
        // started from the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Fakes the running task list so that MainActivity is reported on top; the expiry handling
        // stores that name.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for any dialog to be showing, then checks that its message is the login tip
        // string.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_tip),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        return main;
    }

    /**
     * Fills the phone and the shared test password and presses login, without waiting for the
     * answer.
     */
    private static LoginActivity submit(LoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, PASSWORD);
        click(login.findViewById(R.id.tv_login));
        return login;
    }

    /**
     * getNextStartedActivity also removes the intent from the queue, so each call sees the next
     * start.
     */
    private static Intent nextLogin() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The onEvent method is public so that EventBus can deliver to it; it keeps only the last
     * EventLoginSuccess.
     */
    public static class Events {
        EventLoginSuccess loginSuccess;

        @Subscribe
        public void onEvent(EventLoginSuccess event) {
            loginSuccess = event;
        }
    }
}
