/*
 * Covers the bank signing page opened from the card-binding screen. openBankPage logs in, fills in
 * the card on BindBankActivity and follows it to JSWebBindBankActivity. link fetches the stub's
 * HTML for the loaded page and pulls out an anchor by id, so a test can pass that URL to the
 * WebViewClient as if the user had tapped it. One test follows the signing link and expects the
 * binding stored in preferences and on the stub. The other checks that tel and sms links start
 * dial and SENDTO intents, and that the back key leaves the card unbound.
 */
package com.velmefen.market.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.SPUtilCommon;
import com.velmefen.market.ui.order.BindBankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSWebBindBankActivityTest extends AppTestSupport {

    /**
     * Used both as the orderid extra and in the preferences file name carinfo plus order id.
     */
    private static final String ORDER = "SO20190705005";

    /** 从绑卡页填好卡号签约，打开银行页 */
    private JSWebBindBankActivity openBankPage() {
        login();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BindBankActivity.class);
        it.putExtra("orderid", ORDER);
        BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class, it).setup().get();
        // Runs the looper for about 1.5 s of real time so the screen's start-up work finishes
        // before the fields are typed.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        type(bind, R.id.etBankNo, "6225880112345678");
        type(bind, R.id.etBank, "招商银行");
        bind.findViewById(R.id.tvBindCard).performClick();
        return next(JSWebBindBankActivity.class);
    }

    /** 银行页（替身后端的 H5）上 id 为 id 的链接地址 */
    private static String link(String page, String id) throws Exception {
        String html;
        try (InputStream in = new URL(page).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Matches only when href directly follows id in that order, and captures the href value.
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(html);
        // On no match, the failure message is the whole page, showing what was served.
        assertTrue(html, m.find());
        return m.group(1);
    }

    private static WebView webView(JSWebBindBankActivity a) {
        return a.findViewById(R.id.webview);
    }

    @Test
    public void signedLinkStoresBindingAndReturns() throws Exception {
        JSWebBindBankActivity a = openBankPage();
        WebView web = webView(a);
        // The page loads the link_url extra it was started with, unchanged.
        assertEquals(a.getIntent().getStringExtra("link_url"), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // 用户在银行页点了签约，页面跳到返回地址（ret_code=0000）
        client.shouldOverrideUrlLoading(web, link(shadowOf(web).getLastLoadedUrl(), "sign"));
        // Waiting instead of asserting at once lets any request and callback run before the page
        // finishes.
        waitFor(a::isFinishing);
        assertEquals("绑卡成功", lastToast());
        // The binding is stored per order in a preferences file named carinfo plus the order id.
        assertEquals(true, SPUtilCommon.get(a, "carinfo" + ORDER, "isBind", false));
        assertEquals("6225880112345678", SPUtilCommon.get(a, "carinfo" + ORDER, "bankNo", ""));

        // 后端已保存：再进绑卡页，带出这张卡
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BindBankActivity.class);
        it.putExtra("orderid", ORDER);
        BindBankActivity again = Robolectric.buildActivity(BindBankActivity.class, it).setup().get();
        // The new screen fills the card from the stub's stored binding once its request returns,
        // so the test waits on the field text.
        waitFor(() -> "6225880112345678".equals(
                ((android.widget.EditText) again.findViewById(R.id.etBankNo)).getText().toString()));
        assertEquals("招商银行", ((android.widget.EditText) again.findViewById(R.id.etBank)).getText().toString());
    }

    @Test
    public void phoneAndSmsLinksUseTheNumberAndBackLeavesUnbound() throws Exception {
        JSWebBindBankActivity a = openBankPage();
        WebView web = webView(a);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Granting these up front means no permission prompt appears, so the links go straight to
        // intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        String page = shadowOf(web).getLastLoadedUrl();

        // 应用自己处理电话、短信链接，WebView 不再加载它们
        assertTrue(client.shouldOverrideUrlLoading(web, link(page, "tel")));
        // Read from the activity's own queue: these intents have no component, so next() would
        // skip them.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, link(page, "sms")));
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:4008001234", sms.getDataString());
        // Neither link ends the page.
        assertTrue(!a.isFinishing());

        // 返回键：没有绑上
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A default of true means reading false proves isBind was written as false, not just left
        // unset.
        assertEquals(false, SPUtilCommon.get(a, "carinfo" + ORDER, "isBind", true));
    }
}
