/*
 * Logs in, opens the about page from the mine tab, then checks the version text and that the back
 * control closes the page.
 */
package com.velmefen.market.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.mine.MineFragment;

import org.junit.Test;

public class AboutUsActivityTest extends AppTestSupport {

    @Test
    public void showsTheAppVersion() {
        MainActivity main = login();
        // The mine tab is found by type among the fragments MainActivity has added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.rl_about_us).performClick();
            }
        }
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.ll_back).performClick();
        // isFinishing is true as soon as finish() is called, with no looper run needed.
        assertTrue(about.isFinishing());
    }
}
