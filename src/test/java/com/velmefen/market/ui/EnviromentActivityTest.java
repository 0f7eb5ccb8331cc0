/*
 * Drives the environment setup screen. It checks that incomplete input is refused, picks a preset
 * from the wheel and overwrites it, and checks that saving stores the environment code and both
 * addresses. The screen ends the process on save, so NoExit turns System.exit into a
 * SecurityException. The test then checks that WebApi's URL constants are built from the saved
 * addresses.
 */
package com.velmefen.market.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.WebApi;
import com.velmefen.market.support.view.pickview.lib.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

public class EnviromentActivityTest extends AppTestSupport {

    /**
     * These addresses differ from every preset, so the WebApi checks show the saved values are
     * used.
     */
    private static final String MARKET = "http://market.test";
    private static final String BASE = "http://base.test";

    /**
     * 保存后页面结束进程，下次启动时 WebApi 读取保存的地址。
     * 本类中 WebApi 首次被用到是在保存之后，其静态块就相当于下次启动。
     */
    @Test
    public void savedUrlsAreCheckedStoredAndUsedByWebApiAtNextStart() {
        EnviromentActivity env = Robolectric.buildActivity(EnviromentActivity.class).setup().get();
        type(env, R.id.etMarketUrl, MARKET);
        // A field holding only a space counts as empty, so this pair is refused with the toast.
        type(env, R.id.etAppVersionUrl, " ");
        env.findViewById(R.id.tvNext).performClick();
        assertEquals("请填写完整的地址", lastToast());
        // The reverse case, market empty and base filled, is refused as well.
        type(env, R.id.etMarketUrl, "");
        type(env, R.id.etAppVersionUrl, BASE);
        env.findViewById(R.id.tvNext).performClick();
        // A null default means a null result proves the key was never written.
        assertNull(SPUtil.getInstance().get("environmentCode", (String) null));

        // 选“测试环境”：两栏填入预设地址，再改成自定义地址
        env.findViewById(R.id.tvIsCustomUrl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(2);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals(env.getString(R.string.url_test_market), text(env, R.id.etMarketUrl));
        assertEquals(env.getString(R.string.url_test_base), text(env, R.id.etAppVersionUrl));
        // The spaces around the market address check that saving trims it: the stored value is
        // MARKET without them.
        type(env, R.id.etMarketUrl, " " + MARKET + " ");
        type(env, R.id.etAppVersionUrl, BASE);

        SecurityManager before = System.getSecurityManager();
        // NoExit is in place only around the save click, and the previous manager is restored in
        // finally.
        System.setSecurityManager(new NoExit());
        try {
            // System.exit is reached inside performClick, so the SecurityException comes out of
            // the click itself; reaching fail means exit was never called.
            env.findViewById(R.id.tvNext).performClick();
            fail("the screen ends the process after saving");
        } catch (SecurityException exit) {
            assertEquals("exit", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The save and finish come before the exit call, so both are already done when the
        // exception arrives.
        assertTrue(env.isFinishing());
        assertEquals("3", SPUtil.getInstance().get("environmentCode", ""));
        assertEquals(MARKET, SPUtil.getInstance().get(env.getString(R.string.sp_url_market), ""));
        assertEquals(BASE, SPUtil.getInstance().get(env.getString(R.string.sp_url_base), ""));

        // For example, LOGIN is MARKET followed by /sales/login, and the version and exception
        // URLs start from BASE.
        assertEquals(MARKET + "/sales/login", WebApi.LOGIN);
        assertEquals(MARKET + "/push", WebApi.GET_MESSAGE);
        assertEquals(BASE + "/version", WebApi.UPDATE_APK);
        assertEquals(BASE + "/exception", WebApi.UPLOAD_CRASH_INFO);
    }

    private static String text(EnviromentActivity env, int id) {
        return ((android.widget.EditText) env.findViewById(id)).getText().toString();
    }

    /** 把 System.exit 变成异常，其余一概放行 */
    private static class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // The "exit" message is what the test asserts on, telling this apart from any other
            // SecurityException.
            throw new SecurityException("exit");
        }
    }
}
