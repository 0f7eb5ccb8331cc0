/*
 * Tests for the operator-authorisation screen opened from the mine tab: the phone field prefilled
 * from login, local and server checks on it, the JSWebActivity page it opens, tel: links and the
 * completion link. The page HTML is fetched here over HTTP, its first href is unescaped and handed
 * to the WebViewClient through a hand-built WebResourceRequest, which should end the page with a
 * success toast.
 */
package com.velmefen.market.ui.authphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.ui.JSWebActivity;
import com.velmefen.market.ui.MainActivity;
import com.velmefen.market.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthPhoneActivityTest extends AppTestSupport {

    @Test
    public void authorisationPageClosesWithSuccessOnCompletionUrl() throws IOException {
        // open() clicks the operator row in MineFragment and returns the started
        // AuthPhoneActivity.
        AuthPhoneActivity auth = open(login());
        // 预填登录手机号
        assertEquals(PHONE, ((android.widget.EditText) auth.findViewById(R.id.etPhone)).getText().toString());
        auth.findViewById(R.id.tvAuth).performClick();

        Intent intent = waitForWebPage();
        String link = intent.getStringExtra("link_url");
        // The page link carries the login phone as the mobile query parameter, and the title extra
        // is 运营商授权.
        assertEquals(HOST + "/h5/operator?mobile=" + PHONE, link);
        assertEquals("运营商授权", intent.getStringExtra("title"));
        JSWebActivity web = Robolectric.buildActivity(JSWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        assertEquals("运营商授权", ((android.widget.TextView) web.findViewById(R.id.tv_title)).getText().toString());

        // WebView 在这里不加载页面：按页面自己的链接驱动 WebViewClient
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The page's own URL is not intercepted (null) and leaves the activity open.
        assertNull(client.shouldInterceptRequest(webView, request(link)));
        assertFalse(web.isFinishing());

        // 页面里的电话链接：没有权限时只提示，有权限时打开拨号盘，不直接拨出；WebView 都不再加载它
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4008001234"));
        assertNull(shadowOf(web).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4008001234"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // The first href in the page is taken; HTML escapes & as &amp; inside attributes, so it is
        // unescaped to match the real query string.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(link));
        assertTrue(m.find());
        client.shouldInterceptRequest(webView, request(m.group(1).replace("&amp;", "&")));
        waitFor(() -> "认证成功".equals(lastToast()));
        assertTrue(web.isFinishing());
    }

    @Test
    public void phoneIsCheckedBeforeAndByTheServer() {
        AuthPhoneActivity auth = open(login());
        // A phone of only whitespace leaves the button disabled.
        type(auth, R.id.etPhone, " ");
        assertFalse(auth.findViewById(R.id.tvAuth).isEnabled());

        // Ten digits are refused locally with a toast before any request.
        type(auth, R.id.etPhone, "1380000000");
        auth.findViewById(R.id.tvAuth).performClick();
        assertEquals("手机号必须为11位", lastToast());

        // 11 位但不是手机号：服务器拒绝，显示其 errmsg，不开页面
        type(auth, R.id.etPhone, "23800000000");
        auth.findViewById(R.id.tvAuth).performClick();
        waitFor(() -> "请输入正确的手机号".equals(lastToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 从“我的”页的运营商认证行进入 */
    private static AuthPhoneActivity open(MainActivity main) {
        // Clicks the operator row in every MineFragment the activity holds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.rl_operator).performClick();
            }
        }
        return next(AuthPhoneActivity.class);
    }

    /**
     * Drains all started intents, keeping the last one aimed at JSWebActivity; any other intents
     * are discarded.
     */
    private static Intent waitForWebPage() {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(JSWebActivity.class.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4096-byte chunks until read returns -1 at end of stream, then decodes the
            // whole body as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A main-frame GET with a user gesture and no headers, enough for shouldInterceptRequest to
     * inspect the URL.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
