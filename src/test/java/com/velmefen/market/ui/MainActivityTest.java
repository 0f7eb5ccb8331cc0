package com.velmefen.market.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.OkHttpUtil;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.view.update.AlertDiaLogs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import okhttp3.OkHttpClient;

public class MainActivityTest extends AppTestSupport {

    @After
    public void restoreSeed() {
        System.clearProperty("stub.data");
    }

    @Test
    public void startUploadsDeviceInfo() {
        login();
        waitFor(() -> server.getDeviceInfos().size() == 1);
        Map<String, String> sent = server.getDeviceInfos().get(0);
        assertEquals("5", sent.get("fromBy"));
        assertEquals(PHONE, sent.get("mobile"));
        assertTrue(sent.containsKey("phoneRemark"));
        JSONObject info = JSON.parseObject(sent.get("info"));
        assertEquals("com.velmefen.market 1.0.0", info.getString("versionName"));
        assertEquals(1, info.getIntValue("versionCode"));
        assertFalse(info.getString("systemVersions").isEmpty());
    }

    @Test
    public void startStoresQiniuTokenAndDomain() {
        login();
        waitFor(() -> server.getUploadToken().equals(SPUtil.getInstance().get("mytoken", "")));
        assertEquals(HOST + "/files/", SPUtil.getInstance().get("domain", ""));
    }

    @Test
    public void newerServerVersionOpensUpdateDialog() throws IOException {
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
        httpIdle();
        assertEquals(null, updateDialog());

        // 服务器版本号数字不大于本机 versionCode：不提示
        seedUpdate("{\"num\":\"1\",\"url\":\"" + HOST + "/files/market.apk\",\"type\":10,\"app_name\":\"com.velmefen.market\"}");
        login();
        httpIdle();
        assertEquals(null, updateDialog());

        seedUpdate("{\"num\":\"2\",\"url\":\"" + HOST + "/files/market.apk\",\"type\":10,\"app_name\":\"com.velmefen.market\"}");
        login();
        waitFor(() -> updateDialog() != null);
        assertEquals(View.GONE, updateDialog().findViewById(R.id.alert_cancle).getVisibility());
        assertFalse(shadowOf(updateDialog()).isCancelable());
    }

    /** 把 data.json 的 update 换成给定内容，替身后端重新载入（之后再登录） */
    private static void seedUpdate(String update) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.replace("\"update\": null", "\"update\": " + update).getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", file.getPath());
        server.reset();
    }

    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDiaLogs && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** 等 OkHttp 的请求都结束，再处理已送到主线程的回调 */
    private static void httpIdle() {
        OkHttpClient client;
        try {
            Field f = OkHttpUtil.class.getDeclaredField("okHttpClient");
            f.setAccessible(true);
            client = (OkHttpClient) f.get(OkHttpUtil.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
