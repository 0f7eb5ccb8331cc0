/*
 * Robolectric tests for the home activity: a menu grid and tabs that follow permission rows stored
 * through LitePal, back-press exit timing, and the start-up calls that upload device info, store
 * an upload token and file domain, replace the nation list and check for updates. Each test logs
 * in first, then either builds a fresh MainActivity or waits on the shared server object for the
 * effect. The update and nation cases rewrite a copy of the seed JSON, point the "stub.data"
 * property at it and reset the server before logging in. restoreSeed clears that property after
 * every test so the next one starts from data.json again.
 */
package com.velmefen.market.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.bean.HomeMenu;
import com.velmefen.market.support.table.ButtonControl;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.view.update.AlertDiaLogs;
import com.velmefen.market.ui.customer.ShopCustomerActivity;
import com.velmefen.market.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


public class MainActivityTest extends AppTestSupport {

    @Test
    public void menusFollowTheSavedRoleTree() {
        MainActivity main = login();
        // After login the grid holds these six names in this order; menu() reads them from the
        // adapter, so entries scrolled off screen still count.
        assertEquals(Arrays.asList("新建客户", "我的客户", "门店客户", "订单管理", "库存查看", "客户资料"), menu(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_right_second).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tab_mine).getVisibility());
        assertEquals("帮助中心", text(main, R.id.tv_help_title));
        assertEquals("运营商认证", text(main, R.id.tv_operator));

        // 角色树里少了这些权限：下次进首页时对应入口都不显示，三个以内改为两列
        removeControls("message", "orders", "stocks", "customerDetail", "help");
        // A new activity is built so the reduced set of ButtonControl rows is read; the first
        // instance keeps its old grid.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("新建客户", "我的客户", "门店客户"), menu(main));
        assertEquals(2, ((GridView) main.findViewById(R.id.gridView)).getNumColumns());
        assertEquals(View.GONE, main.findViewById(R.id.ll_right_second).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_help).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_about_us).getVisibility());
        // 入口按标签打开页面，而不是按格子位置
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // In the three-entry list position 2 is 门店客户, so ShopCustomerActivity must be the next
        // started activity.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(ShopCustomerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Dropping the "home" control hides the mine tab and leaves the pager with one page,
        // checked on yet another fresh activity.
        removeControls("home");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.tv_tab_mine).getVisibility());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.my_viewpager)).getAdapter().getCount());
    }

    @Test
    public void tabsSwitchAndSecondBackWithinTwoSecondsExits() {
        MainActivity main = login();
        ViewPager pager = (ViewPager) main.findViewById(R.id.my_viewpager);
        // The mine tab moves the pager to page 1 and the home tab back to page 0.
        main.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.tv_tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.rl_setting).performClick();
        // Running main-looper tasks due now records the settings start, so next() can return
        // SettingActivity, whose finishing is checked at the end.
        idle(0);
        SettingActivity setting = next(SettingActivity.class);
        // The first press only shows the exit hint toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.main_activity_back), lastToast());
        assertFalse(main.isFinishing());
        // 间隔按墙上时钟计
        sleep(2100);
        // After 2100 ms the earlier press has expired, so this one counts as a first press again;
        // only the immediate third press finishes MainActivity and the open SettingActivity with
        // it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }

    /**
     * Collects HomeMenu names in adapter order; an empty adapter gives an empty list.
     */
    private static List<String> menu(MainActivity main) {
        ListAdapter adapter = ((GridView) main.findViewById(R.id.gridView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((HomeMenu) adapter.getItem(i)).getName());
        }
        return names;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Each delete runs asynchronously; the one-element array lets the listener flag completion,
     * and waitFor holds the test until it does, so all rows are gone before the next activity
     * reads them. A tag with no rows still completes, deleting zero rows.
     */
    private static void removeControls(String... tags) {
        for (String tag : tags) {
            final boolean[] done = new boolean[1];
            LitePal.deleteAllAsync(ButtonControl.class, "tag = ?", tag).listen(rows -> done[0] = true);
            waitFor(() -> done[0]);
        }
    }

    /**
     * Real wall-clock sleep; interruption is rethrown unchecked so callers need no throws clause.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Advances Robolectric's main looper by millis; with 0 it runs only the tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @After
    public void restoreSeed() {
        System.clearProperty("stub.data");
    }

    @Test
    public void startUploadsDeviceInfo() {
        login();
        // The device-info request arrives asynchronously after login; exactly one is expected.
        waitFor(() -> server.getDeviceInfos().size() == 1);
        Map<String, String> sent = server.getDeviceInfos().get(0);
        assertEquals("5", sent.get("fromBy"));
        assertEquals(PHONE, sent.get("mobile"));
        assertTrue(sent.containsKey("phoneRemark"));
        JSONObject info = JSON.parseObject(sent.get("info"));
        // versionName is sent as the package name followed by the version, and versionCode as 1.
        assertEquals("com.velmefen.market 1.0.0", info.getString("versionName"));
        assertEquals(1, info.getIntValue("versionCode"));
        assertFalse(info.getString("systemVersions").isEmpty());
    }

    @Test
    public void startStoresQiniuTokenAndDomain() {
        login();
        // The token is stored only after the reply arrives, so the test waits until the saved
        // mytoken equals the server's token.
        waitFor(() -> server.getUploadToken().equals(SPUtil.getInstance().get("mytoken", "")));
        assertEquals(HOST + "/files/", SPUtil.getInstance().get("domain", ""));
    }

    @Test
    public void newerServerVersionOpensUpdateDialog() throws IOException {
        // Version 1.0.1 with type 1 gives an update dialog whose cancel button is visible and
        // closes it.
        seedUpdate("{\"num\":\"1.0.1\",\"url\":\"" + HOST + "/files/market.apk\",\"type\":1,\"app_name\":\"com.velmefen.market\"}");
        login();
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_content), ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        View cancel = dialog.findViewById(R.id.alert_cancle);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHasNoCancelAndSameOrNoVersionShowsNothing() throws IOException {
        login();
        // httpIdle lets pending requests finish, so the null below means no dialog at all rather
        // than a reply still on its way.
        httpIdle();
        assertEquals(null, updateDialog());

        // 服务器版本号数字不大于本机 versionCode：不提示
        seedUpdate("{\"num\":\"1\",\"url\":\"" + HOST + "/files/market.apk\",\"type\":10,\"app_name\":\"com.velmefen.market\"}");
        login();
        httpIdle();
        assertEquals(null, updateDialog());

        // Number 2 is above versionCode 1, and type 10 gives the forced form: no cancel button and
        // the dialog cannot be cancelled.
        seedUpdate("{\"num\":\"2\",\"url\":\"" + HOST + "/files/market.apk\",\"type\":10,\"app_name\":\"com.velmefen.market\"}");
        login();
        waitFor(() -> updateDialog() != null);
        assertEquals(View.GONE, updateDialog().findViewById(R.id.alert_cancle).getVisibility());
        assertFalse(shadowOf(updateDialog()).isCancelable());
    }

    @Test
    public void startAppliesTheServersNationList() throws IOException {
        // 服务器答的是 JSON 数组：它替换包里自带的民族表
        reseed("\"基诺族\"]", "\"基诺族\",\"外国血统\"]");
        login();
        // Waits until the stored nationJson holds the new name with code 57.
        waitFor(() -> SPUtil.getInstance().get("nationJson", "").contains("\"code\":\"57\",\"codeName\":\"外国血统\""));
    }

    /** 把 data.json 的 update 换成给定内容，替身后端重新载入（之后再登录） */
    private static void seedUpdate(String update) throws IOException {
        // Matches the literal text "update": null; if the seed spells it differently, replace
        // changes nothing and the server still answers with no update.
        reseed("\"update\": null", "\"update\": " + update);
    }

    private static void reseed(String target, String replacement) throws IOException {
        // data.json itself is never written; a temp copy beside it gets the edit, is deleted when
        // the JVM exits, and becomes the server's data on reset.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        File file = File.createTempFile("seed", ".json", new File("stubs/server"));
        file.deleteOnExit();
        Files.write(file.toPath(), seed.replace(target, replacement).getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", file.getPath());
        server.reset();
    }

    /**
     * Returns the first AlertDiaLogs still showing, so dismissed update dialogs are skipped; null
     * when none is shown.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDiaLogs && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
