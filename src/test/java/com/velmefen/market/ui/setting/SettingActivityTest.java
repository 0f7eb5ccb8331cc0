/*
 * Checks the two actions of the settings screen. Logout, reached from a logged-in main screen,
 * must open a login screen with no extras, clear the token and finish both earlier screens; the
 * stored control button must then go away later. Clear-cache is checked against one 2048-byte file
 * in the cache root, first cancelled and then confirmed.
 */
package com.velmefen.market.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.Constants;
import com.velmefen.market.support.utils.DBManager;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingActivityTest extends AppTestSupport {

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        MainActivity main = login();
        main.findViewById(R.id.rl_setting).performClick();
        // Runs the work the click posted on the main looper before looking for the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = next(LoginActivity.class);
        // Unlike the change-password path, logout starts login with no extras at all.
        assertNull(login.getIntent().getExtras());
        assertEquals("", SPUtil.getInstance().get("token", ""));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        // The database row disappears later than the screen switch, so it is polled.
        waitFor(() -> DBManager.getInstance().queryControlButton("index", "1") == null);
    }

    @Test
    public void clearCacheEmptiesTheFolderOnlyAfterConfirming() throws IOException {
        File image = new File(Constants.ROOT_CACHE_DIR, "ImageCache/a.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_cache_size);
        // 2048 bytes / 1024 = 2, shown with two decimals and a KB unit.
        assertEquals("2.00KB", size.getText().toString());

        // 取消：什么都不删
        setting.findViewById(R.id.ll_clear_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_left).performClick();
        // Cancelling must delete nothing.
        assertTrue(image.exists());
        // Drains the main looper so the cancelled dialog is fully handled before the second click.
        shadowOf(Looper.getMainLooper()).idle();

        setting.findViewById(R.id.ll_clear_cache).performClick();
        // The latest dialog is now the one opened by the second click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        assertTrue(Constants.ROOT_CACHE_DIR.isDirectory());
        // Confirming empties the cache root, subfolders included, but keeps the folder itself, and
        // the size label then reads 0B.
        assertEquals(0, Constants.ROOT_CACHE_DIR.listFiles().length);
        assertEquals("0B", size.getText().toString());
    }
}
