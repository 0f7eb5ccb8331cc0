/*
 * Tests the order detail screen and the screens it opens: car configuration, final finance plan,
 * delivery info and photos, and buyer materials with photo and full-screen video. It also holds
 * helpers other tests share. texts flattens visible text, openDetail launches detail as the order
 * list does, and reseed with find rewrites the backend seed. A reseed resets the backend, so each
 * test logs in after it.
 */
package com.velmefen.market.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import cn.jzvd.JZVideoPlayer;
import stubserver.Json;

public class OrderDetailActivityTest extends AppTestSupport {

    /** 页面上看得见的全部文字 */
    static String texts(Activity a) {
        // The main looper is idled first so posted UI updates land before the text is read.
        shadowOf(a.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        // Texts are joined with "|", for example ["a","b"] becomes "a|b". A contains check
        // therefore only spans two views when the needle itself holds the separator.
        return String.join("|", out);
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE drops its whole subtree, so text inside a GONE container is
        // never collected, even from children that are VISIBLE themselves.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so their text is collected as well.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** 像订单列表那样打开订单详情，等详情到达 */
    static OrderDetailActivity openDetail(String orderId, String status) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        it.putExtra("orderId", orderId);
        it.putExtra("status", status);
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, it).setup().get();
        // The order number view stays empty until the detail response is bound, so its length is
        // the readiness signal.
        waitFor(() -> ((TextView) d.findViewById(R.id.tv_order_num)).getText().length() > 0);
        return d;
    }

    /** 改过的 data.json 副本：替身后端从它重新载入（之后要重新登录），直到下一个测试开始 */
    @SuppressWarnings("unchecked")
    static void reseed(Consumer<Map<String, Object>> change) throws IOException {
        // The path is relative to the working directory the tests run in.
        Path data = Paths.get("stubs/server/data.json");
        Map<String, Object> seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        change.accept(seed);
        // The copy is created next to data.json and deleted at JVM exit. The system property
        // points the backend at it.
        File file = File.createTempFile("seed", ".json", data.getParent().toFile());
        file.deleteOnExit();
        Files.write(file.toPath(), Json.write(seed).getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", file.getPath());
        server.reset();
    }

    /** 种子里的一项：list 中 key 为 value 的那个 */
    @SuppressWarnings("unchecked")
    static Map<String, Object> find(Map<String, Object> seed, String list, String key, Object value) {
        for (Map<String, Object> m : (List<Map<String, Object>>) seed.get(list)) {
            // equals compares against the parsed JSON value, so the argument type must match what
            // the parser yields; the cars lookup passes 5L.
            if (value.equals(m.get(key))) {
                return m;
            }
        }
        // A missing entry fails the test at once instead of returning null.
        throw new AssertionError("no " + list + " " + value);
    }

    /**
     * Clicks a detail row and returns the activity it started, obtained through next().
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        return next(type);
    }

    @Test
    public void detailShowsOrderAndOpensConfigPlanAndDelivery() {
        login();
        OrderDetailActivity d = openDetail("SO20190705005", "待绑卡");
        String t = texts(d);
        assertTrue(t, t.contains("待绑卡") && t.contains("郑洋") && t.contains("蓝色") && t.contains("2019-07-05 10:20:00"));

        // 车辆配置：分组标题和各项
        String config = texts(open(d, R.id.ll_car_config, ConfigActivity.class));
        assertTrue(config, config.contains("基本参数") && config.contains("排量") && config.contains("1.5L")
                && config.contains("座位数"));

        // 最终金融方案：资方名称按 bankId 取自银行列表
        DetermineActivity plan = open(d, R.id.ll_buyer_finance, DetermineActivity.class);
        // The funder name is looked up from the bank list by bankId, so the test waits for it
        // before reading term and store.
        waitFor(() -> "招商银行".equals(((TextView) plan.findViewById(R.id.tvZiFangName)).getText().toString()));
        assertEquals("36期", ((TextView) plan.findViewById(R.id.tvTerm)).getText().toString());
        assertEquals("城东门店", ((TextView) plan.findViewById(R.id.tvSaleShops)).getText().toString());

        // 交车信息
        JiaoCheInfoActivity info = open(d, R.id.ll_traffic_info, JiaoCheInfoActivity.class);
        waitFor(() -> texts(info).contains("京A12345"));
        String it = texts(info);
        assertTrue(it, it.contains("LSVAU2180K2123456") && it.contains("有线") && it.contains("北斗星通")
                && it.contains("平安保险"));

        // 交车照片：行驶证、合影各一张，其余分组显示暂无
        JiaoCheMaterialActivity photos = open(d, R.id.ll_traffic_material, JiaoCheMaterialActivity.class);
        // Photos load asynchronously, so the test waits on the licence grid count. It then checks
        // the group photo grid and the invoice group's none label.
        waitFor(() -> ((GridView) photos.findViewById(R.id.mgvXingshizheng)).getCount() == 1);
        assertEquals(1, ((GridView) photos.findViewById(R.id.mgvHeYing)).getCount());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.tvNoFaPiao).getVisibility());
        GridView grid = photos.findViewById(R.id.mgvHeYing);
        // getView builds a fresh item view for position 0 to pass as the clicked view. The id
        // argument 0 is not checked.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent full = shadowOf(photos).getNextStartedActivity();
        assertEquals(PhoteActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen page gets the photo URL formed from the host and the file path.
        assertEquals(HOST + "/files/seed_31.jpg", full.getStringExtra("url"));
        PhoteActivity photo = Robolectric.buildActivity(PhoteActivity.class, full).setup().get();
        waitFor(() -> ((ImageView) photo.findViewById(R.id.photoView)).getDrawable() != null);

        // 还没有交车照片的订单：五组都显示暂无
        Intent none = new Intent(RuntimeEnvironment.getApplication(), JiaoCheMaterialActivity.class)
                .putExtra("ordeid", "SO20190702002");
        JiaoCheMaterialActivity empty = Robolectric.buildActivity(JiaoCheMaterialActivity.class, none).setup().get();
        // The scroll view becomes visible once the empty response has been handled, which is when
        // all five placeholders can be checked.
        waitFor(() -> empty.findViewById(R.id.sv).getVisibility() == View.VISIBLE);
        for (int id : new int[]{R.id.tvNoXingshizheng, R.id.tvNoHeYing, R.id.tvNoFaPiao, R.id.tvNoBaoDan, R.id.tvNoGps}) {
            assertEquals(View.VISIBLE, empty.findViewById(id).getVisibility());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void missingGuidePriceOrPlansShowDetailWithoutOpeningFinance() throws IOException {
        // 车型没有指导价、订单没有金融方案：详情照常显示，金融方案一行不打开
        reseed(seed -> {
            // Removes guidePrice from car 5. 5L is used because find compares with equals against
            // parsed JSON numbers.
            find(seed, "cars", "id", 5L).remove("guidePrice");
            ((Map<String, Object>) seed.get("orderTemplate")).put("financingPlans", new ArrayList<>());
        });
        login();
        OrderDetailActivity d = openDetail("SO20190705005", "待绑卡");
        assertTrue(texts(d).contains("郑洋"));
        click(d.findViewById(R.id.ll_buyer_finance));
        // A null next activity shows that tapping the finance row started nothing.
        assertNull(shadowOf(d).getNextStartedActivity());

        // 第一个金融方案没有分期方案：同样不打开
        reseed(seed -> ((List<Map<String, Object>>) ((Map<String, Object>) seed.get("orderTemplate"))
                .get("financingPlans")).get(0).put("instalmentPlans", new ArrayList<>()));
        login();
        d = openDetail("SO20190705005", "待绑卡");
        click(d.findViewById(R.id.ll_buyer_finance));
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void buyerMaterialsOpenPhotoAndPlayVideoFullScreen() throws Exception {
        login();
        OrderDetailActivity d = openDetail("SO20190701001", "待上传合同");
        BuyerMaterialActivity m = open(d, R.id.ll_buyer_material, BuyerMaterialActivity.class);
        GridView front = m.findViewById(R.id.mgvFrontIdphote);
        // The front ID group holds one photo, while the marriage group shows its none label.
        assertEquals(1, front.getCount());
        assertEquals(View.VISIBLE, m.findViewById(R.id.tvNoMarried).getVisibility());
        front.performItemClick(front.getAdapter().getView(0, null, front), 0, 0);
        Intent full = shadowOf(m).getNextStartedActivity();
        assertEquals(PhoteActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(HOST + "/files/seed_50.jpg", full.getStringExtra("url"));

        // 视频：要录音和相机权限，给了就全屏播放，返回键先关掉播放
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA);
        GridView video = m.findViewById(R.id.mgvVideoPhote);
        video.performItemClick(video.getAdapter().getView(0, null, video), 0, 0);
        shadowOf(m.getMainLooper()).idle();
        ViewGroup content = m.findViewById(android.R.id.content);
        // The full-screen player is added as the last child of the content view, so that child is
        // the one checked.
        View player = content.getChildAt(content.getChildCount() - 1);
        assertTrue(player instanceof JZVideoPlayer);
        // 不在 Wi-Fi 下先问一句，点“继续播放”；开播后的头 300 ms 播放器不理返回键
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(m.getMainLooper()).idle();
        // Sleeping for the player's full-screen delay makes the first back press count.
        Thread.sleep(JZVideoPlayer.FULL_SCREEN_NORMAL_DELAY);
        m.onBackPressed();
        // The first back press removes the player and leaves the activity open. Only the second
        // one finishes it.
        assertTrue(player.getParent() == null);
        assertTrue(!m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }
}
