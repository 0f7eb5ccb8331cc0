package com.velmefen.market.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.bean.MediaInfo;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.ui.car.UploadJiaoCheActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.jzvd.JzVideoPlayer;

public class PurchaseActivityTest extends AppTestSupport {

    private static final String ORDER = "SO20190702002";

    /** 像订单查询的“合同上传”那样打开，等订单资料到达 */
    private static PurchaseActivity openPurchase() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        it.putExtra("orderid", ORDER);
        PurchaseActivity a = Robolectric.buildActivity(PurchaseActivity.class, it).setup().get();
        waitFor(() -> ((GridView) a.findViewById(R.id.mgvPurchaseMedia)).getCount() > 0);
        return a;
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(grid.getContext().getMainLooper()).idle();
    }

    /** 点视频加号进录像页，录一段，停下后带着 1000 和视频路径回到合同页 */
    private static void recordVideo(PurchaseActivity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        GridView media = a.findViewById(R.id.mgvPurchaseMedia);
        tap(media, media.getCount() - 1);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecordVideoActivity.class.getName(), req.intent.getComponent().getClassName());
        assertEquals(200, req.requestCode);
        String path = req.intent.getStringExtra("video_path");
        RecordVideoActivity rec = Robolectric.buildActivity(RecordVideoActivity.class, req.intent).setup().get();
        rec.findViewById(R.id.tv_record).performClick();
        assertEquals("停止", ((android.widget.TextView) rec.findViewById(R.id.tv_record)).getText().toString());
        // 录像机写出的内容（Robolectric 的 MediaRecorder 不写文件）
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        rec.findViewById(R.id.tv_record).performClick();
        assertTrue(rec.isFinishing());
        assertEquals(1000, shadowOf(rec).getResultCode());
        assertEquals(path, shadowOf(rec).getResultIntent().getStringExtra("TAKE_VIDEO_PATH"));
        shadowOf(a).receiveResult(req.intent, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
    }

    @Test
    public void contractPhotoAndRecordedVideoAreUploadedAndServerHoldsThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadJiaoCheActivityTest.loginForUpload();
        PurchaseActivity a = openPurchase();
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("上传材料不能为空", lastToast());

        UploadJiaoCheActivityTest.pickFromGallery(a, R.id.mgvPurchasePhote,
                UploadJiaoCheActivityTest.galleryPhoto("contract.jpg"));
        recordVideo(a);
        assertEquals(2, ((GridView) a.findViewById(R.id.mgvPurchasePhote)).getCount());
        assertEquals(2, ((GridView) a.findViewById(R.id.mgvPurchaseMedia)).getCount());

        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("您已成功上传合同", lastToast());

        // 再打开：照片和视频都来自后端，文件在后端的文件域名下
        PurchaseActivity again = openPurchase();
        String domain = SPUtil.getInstance().get("domain", "");
        for (int id : new int[]{R.id.mgvPurchasePhote, R.id.mgvPurchaseMedia}) {
            GridView grid = again.findViewById(id);
            assertEquals(2, grid.getCount());
            MediaInfo m = (MediaInfo) grid.getAdapter().getItem(0);
            assertTrue(m.getUrl(), m.getUrl().startsWith(domain));
            assertNotNull(m.getUrl(), server.getFile(m.getUrl().substring(domain.length())));
        }
        assertTrue(new String(server.getFile(((MediaInfo) ((GridView) again.findViewById(R.id.mgvPurchaseMedia))
                .getAdapter().getItem(0)).getUrl().substring(domain.length())), "ISO-8859-1").contains("ftyp"));
    }

    @Test
    public void uploadedPhotoOpensFullScreenAndTapClosesVideoPlaysAndBackLeaves() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadJiaoCheActivityTest.loginForUpload();
        PurchaseActivity a = openPurchase();
        UploadJiaoCheActivityTest.pickFromGallery(a, R.id.mgvPurchasePhote,
                UploadJiaoCheActivityTest.galleryPhoto("contract.jpg"));
        recordVideo(a);
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        PurchaseActivity again = openPurchase();

        // 照片全屏，点一下关掉
        tap(again.findViewById(R.id.mgvPurchasePhote), 0);
        PhoteActivity photo = next(PhoteActivity.class);
        View pv = photo.findViewById(R.id.photoView);
        waitFor(() -> ((android.widget.ImageView) pv).getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        float x = pv.getWidth() / 2f, y = pv.getHeight() / 2f;
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(photo.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(photo.isFinishing());

        // 视频全屏播放，返回键先退出播放，再按才离开
        tap(again.findViewById(R.id.mgvPurchaseMedia), 0);
        ViewGroup content = again.findViewById(android.R.id.content);
        View player = content.getChildAt(content.getChildCount() - 1);
        assertTrue(player instanceof JzVideoPlayer);
        again.onBackPressed();
        assertTrue(player.getParent() == null && !again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
