package com.velmefen.market.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.login.LoginActivity;

import org.junit.Test;

public class SettingActivityTest extends AppTestSupport {

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        MainActivity main = login();
        main.findViewById(R.id.rl_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = next(LoginActivity.class);
        assertNull(login.getIntent().getExtras());
        assertEquals("", SPUtil.getInstance().get("token", ""));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        waitFor(() -> DBManager.getInstance().queryControlButton("index", "1") == null);
    }
}
