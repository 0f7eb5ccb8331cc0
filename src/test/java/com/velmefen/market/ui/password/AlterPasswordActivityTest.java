/*
 * Exercises the change-password screen, reached from the main screen through settings, using the
 * helpers inherited from AppTestSupport. The first test sends field combinations that each break
 * one input rule and compares the toast. It then sends a wrong old password to the server. The
 * second test changes the password for real and follows the app back to login, where PASSWORD must
 * now fail for PHONE and the new password must succeed.
 */
package com.velmefen.market.ui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.login.LoginActivity;
import com.velmefen.market.ui.setting.SettingActivity;

import org.junit.Test;

public class AlterPasswordActivityTest extends AppTestSupport {

    @Test
    public void inputChecksAndServerAnswer() {
        AlterPasswordActivity alter = open(login());
        View button = alter.findViewById(R.id.tv_button_alter_pwd);
        assertFalse(button.isClickable());
        // Each check keeps the earlier fields valid so that only the next rule fails: an empty old
        // password, then an empty new one, then a confirmation of a single space, then new equal
        // to old, then confirmation equal to old, and finally two new entries that differ.
        check(alter, "", "", "", R.string.alter_pwd_hint_old_pwd);
        check(alter, PASSWORD, "", "", R.string.alter_pwd_hint_new_pwd);
        check(alter, PASSWORD, "654321", " ", R.string.alter_pwd_hint_verify_new_pwd);
        assertFalse(button.isClickable());
        check(alter, PASSWORD, PASSWORD, "654321", R.string.alter_pwd_hint_new_equal_old);
        // Once all three fields hold non-blank text the button reports clickable; with the blank
        // confirmation above it did not.
        assertTrue(button.isClickable());
        check(alter, PASSWORD, "654321", PASSWORD, R.string.alter_pwd_hint_new2_equal_old);
        check(alter, PASSWORD, "654321", "654322", R.string.alter_pwd_hint_new_not_equal);

        fill(alter, "111111", "654321", "654321");
        click(button);
        // "111111" passes every local rule, so this toast comes from the server's answer.
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertFalse(alter.isFinishing());
        // A refused change leaves the screen open and the stored token in place.
        assertTrue(SPUtil.getInstance().get("token", "").length() > 0);
    }

    @Test
    public void changedPasswordLeadsToLoginAndOnlyTheNewOneWorks() {
        MainActivity main = login();
        AlterPasswordActivity alter = open(main);
        fill(alter, PASSWORD, "654321", "654321");
        click(alter.findViewById(R.id.tv_button_alter_pwd));
        LoginActivity login = next(LoginActivity.class);
        assertNull(login.getIntent().getStringExtra(LoginActivity.LOGIN_TAG));
        assertTrue(main.isFinishing());
        assertTrue(alter.isFinishing());
        assertEquals("", SPUtil.getInstance().get("token", ""));
        // The id reads 0, not the default -1, so the key is stored as 0 rather than removed.
        assertEquals(0, (int) SPUtil.getInstance().get("id", -1));

        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        click(login.findViewById(R.id.tv_login));
        // The server now refuses the old password, and the same login screen is reused for the
        // retry.
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        type(login, R.id.et_pwd, "654321");
        click(login.findViewById(R.id.tv_login));
        next(MainActivity.class);
        assertTrue(SPUtil.getInstance().get("token", "").length() > 0);
    }

    /** 像用户一样：我的 → 设置 → 修改密码 */
    private static AlterPasswordActivity open(MainActivity main) {
        click(main.findViewById(R.id.rl_setting));
        SettingActivity setting = next(SettingActivity.class);
        click(setting.findViewById(R.id.ll_alter_pwd));
        return next(AlterPasswordActivity.class);
    }

    /**
     * Fills the fields, submits, and compares the latest toast with the expected string resource.
     */
    private static void check(AlterPasswordActivity alter, String old, String pwd, String pwd2, int message) {
        fill(alter, old, pwd, pwd2);
        click(alter.findViewById(R.id.tv_button_alter_pwd));
        assertEquals(alter.getString(message), lastToast());
    }

    /**
     * Writes all three fields every time, so values from an earlier check never carry over.
     */
    private static void fill(AlterPasswordActivity alter, String old, String pwd, String pwd2) {
        type(alter, R.id.et_old_pwd, old);
        type(alter, R.id.et_new_pwd, pwd);
        type(alter, R.id.et_new_pwd2, pwd2);
    }
}
