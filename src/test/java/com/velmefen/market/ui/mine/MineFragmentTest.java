/*
 * Logs in, switches to the mine tab and checks what the mine fragment shows: the stored phone
 * number as the name, a masked phone, the store and role line, and row titles that depend on the
 * role.
 */
package com.velmefen.market.ui.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.MainActivity;

import org.junit.Test;

public class MineFragmentTest extends AppTestSupport {

    @Test
    public void showsStoredNameMaskedPhoneAndDepartment() {
        MainActivity main = login();
        main.findViewById(R.id.tv_tab_mine).performClick();
        View mine = null;
        // The fragment manager can hold several fragments, so the loop keeps the view of the last
        // MineFragment it finds. If the tab never attached one, mine stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        assertEquals(PHONE, text(mine, R.id.tv_name));
        // The masked form keeps the first three and the last four digits and puts four asterisks
        // in place of the middle digits.
        assertEquals("138****0000", text(mine, R.id.tv_phone));
        assertEquals("城东门店 | 销售顾问", text(mine, R.id.tv_info));
        // 行的显示与标题来自角色的按钮权限
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_operator).getVisibility());
        assertEquals("运营商认证", text(mine, R.id.tv_operator));
        assertEquals("帮助中心", text(mine, R.id.tv_help_title));
        assertEquals("关于我们", text(mine, R.id.tv_about_us_title));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
