/*
 * Tests contract upload for an order. Picking gallery photos and recording a video fill two grids,
 * and uploading finishes the screen. Reopening then shows both files under the backend's file
 * domain. Other tests cover full-screen photo and video viewing, deleting a picked photo before
 * upload, and an expired session: logging in again reloads the grids and keeps the local pick.
 * openPurchase, tap and recordVideo are shared helpers built on Robolectric activity setup.
 */
package com.velmefen.market.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import com.velmefen.market.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import cn.jzvd.JZVideoPlayer;

public class PurchaseActivityTest extends AppTestSupport {

    /**
     * The order opened when no id is given.
     */
    private static final String ORDER = "SO20190702002";

    /** 像订单查询的“合同上传”那样打开，等订单资料到达 */
    private static PurchaseActivity openPurchase() {
        return openPurchase(ORDER);
    }

    private static PurchaseActivity openPurchase(String order) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        it.putExtra("orderid", order);
        PurchaseActivity a = Robolectric.buildActivity(PurchaseActivity.class, it).setup().get();
        // The test waits until the media grid has any item, the sign that the order's files were
        // bound.
        waitFor(() -> ((GridView) a.findViewById(R.id.mgvPurchaseMedia)).getCount() > 0);
        return a;
    }

    private static void tap(GridView grid, int position) {
        // A fresh item view is built and the position is passed as the id. Idling afterwards lets
        // any started activity or dialog be posted.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(grid.getContext().getMainLooper()).idle();
    }

    /** 点视频加号进录像页，录一段，停下后带着 1000 和视频路径回到合同页 */
    private static void recordVideo(PurchaseActivity a) throws Exception {
        // Both permissions are granted up front so the tap goes straight to the recorder with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        GridView media = a.findViewById(R.id.mgvPurchaseMedia);
        // The last media tile is the one that opens the recorder.
        tap(media, media.getCount() - 1);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RecordVideoActivity.class.getName(), req.intent.getComponent().getClassName());
        // The request uses code 200, and the recorder answers with result code 1000, checked
        // below.
        assertEquals(200, req.requestCode);
        // The recorder writes to this path from the request and must hand back the same path.
        String path = req.intent.getStringExtra("video_path");
        RecordVideoActivity rec = Robolectric.buildActivity(RecordVideoActivity.class, req.intent).setup().get();
        rec.findViewById(R.id.tv_record).performClick();
        assertEquals("停止", ((android.widget.TextView) rec.findViewById(R.id.tv_record)).getText().toString());
        // 录像机写出的内容（Robolectric 的 MediaRecorder 不写文件）
        try (OutputStream out = new FileOutputStream(path)) {
            // The bytes include the "ftyp" marker that the last check of the first test looks for
            // in the uploaded file.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // A second tap stops recording and finishes the recorder with its result set.
        rec.findViewById(R.id.tv_record).performClick();
        assertTrue(rec.isFinishing());
        assertEquals(1000, shadowOf(rec).getResultCode());
        assertEquals(path, shadowOf(rec).getResultIntent().getStringExtra("TAKE_VIDEO_PATH"));
        // The recorder's result is handed back to the contract screen as if returning from it.
        shadowOf(a).receiveResult(req.intent, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
    }

    @Test
    public void contractPhotoAndRecordedVideoAreUploadedAndServerHoldsThem() throws Exception {
        // External storage is reported mounted before the screen opens, in each upload test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadJiaoCheActivityTest.loginForUpload();
        PurchaseActivity a = openPurchase();
        // With nothing picked, the upload button only shows the empty-material toast.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("上传材料不能为空", lastToast());

        UploadJiaoCheActivityTest.pickFromGallery(a, R.id.mgvPurchasePhote,
                UploadJiaoCheActivityTest.galleryPhoto("contract.jpg"));
        recordVideo(a);
        // One pick and one recording leave each grid at two items.
        assertEquals(2, ((GridView) a.findViewById(R.id.mgvPurchasePhote)).getCount());
        assertEquals(2, ((GridView) a.findViewById(R.id.mgvPurchaseMedia)).getCount());

        a.findViewById(R.id.tv_right).performClick();
        // The screen finishes on success, and the toast is checked after that.
        waitFor(a::isFinishing);
        assertEquals("您已成功上传合同", lastToast());

        // 再打开：照片和视频都来自后端，文件在后端的文件域名下
        PurchaseActivity again = openPurchase();
        // domain is the stored file domain prefix. Stripping it from a URL gives the key the
        // backend stores the file under.
        String domain = SPUtil.getInstance().get("domain", "");
        for (int id : new int[]{R.id.mgvPurchasePhote, R.id.mgvPurchaseMedia}) {
            GridView grid = again.findViewById(id);
            assertEquals(2, grid.getCount());
            MediaInfo m = (MediaInfo) grid.getAdapter().getItem(0);
            assertTrue(m.getUrl(), m.getUrl().startsWith(domain));
            // A non-null result from getFile confirms the backend holds the file.
            assertNotNull(m.getUrl(), server.getFile(m.getUrl().substring(domain.length())));
        }
        // ISO-8859-1 maps every byte to one char, so the binary upload can be searched for the
        // marker without decoding errors.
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
        // A down event and an up event at the view's centre, 50 ms apart, form a single tap.
        long t = SystemClock.uptimeMillis();
        float x = pv.getWidth() / 2f, y = pv.getHeight() / 2f;
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time is idled so any delayed tap handling runs before finishing is
        // checked.
        shadowOf(photo.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(photo.isFinishing());

        // 视频全屏播放，返回键先退出播放，再按才离开
        tap(again.findViewById(R.id.mgvPurchaseMedia), 0);
        ViewGroup content = again.findViewById(android.R.id.content);
        View player = content.getChildAt(content.getChildCount() - 1);
        assertTrue(player instanceof JZVideoPlayer);
        // 不在 Wi-Fi 下先问一句，点“继续播放”；开播后的头 300 ms 播放器不理返回键
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(again.getMainLooper()).idle();
        // Sleeping for the player's full-screen delay makes the first back press count.
        Thread.sleep(JZVideoPlayer.FULL_SCREEN_NORMAL_DELAY);
        again.onBackPressed();
        // The first back press removes the player but keeps the screen open.
        assertTrue(player.getParent() == null && !again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void deletingOnePickedPhotoStillUploadsTheOther() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadJiaoCheActivityTest.loginForUpload();
        PurchaseActivity a = openPurchase();
        GridView photos = a.findViewById(R.id.mgvPurchasePhote);
        UploadJiaoCheActivityTest.pickFromGallery(a, R.id.mgvPurchasePhote,
                UploadJiaoCheActivityTest.galleryPhoto("a.jpg"), UploadJiaoCheActivityTest.galleryPhoto("b.jpg"));
        // Two picked photos plus one other item make 3.
        assertEquals(3, photos.getCount());
        // 点第一张的删除
        long t = SystemClock.uptimeMillis();
        // A single up event is sent to the delete area of item 0, and that alone removes the item.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.llQuery)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(2, photos.getCount());

        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("您已成功上传合同", lastToast());
        // Reopening shows 2 items, the one photo that was uploaded plus the other item.
        assertEquals(2, ((GridView) openPurchase().findViewById(R.id.mgvPurchasePhote)).getCount());
    }

    @Test
    public void loginAfterExpiryReloadsTheGridsOnce() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadJiaoCheActivityTest.loginForUpload();
        // This order's photo grid starts with one more item than the default order's grid.
        PurchaseActivity a = openPurchase("SO20190703003");
        GridView photos = a.findViewById(R.id.mgvPurchasePhote);
        GridView media = a.findViewById(R.id.mgvPurchaseMedia);
        assertEquals(2, photos.getCount());
        UploadJiaoCheActivityTest.pickFromGallery(a, R.id.mgvPurchasePhote,
                UploadJiaoCheActivityTest.galleryPhoto("local.jpg"));

        // 登录失效后点上传：合同页弹出重新登录，同一账号登录后合同页重新加载，选好的本地照片还在
        server.reset();
        // The contract screen is registered as the top activity of the running task before upload
        // is tapped.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), PurchaseActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        a.findViewById(R.id.tv_right).performClick();
        // The wait looks for a showing dialog that has the right-hand button, so an earlier dialog
        // without it is not taken.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, PASSWORD);
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        // The scroll view becoming visible marks the reload after login.
        waitFor(() -> a.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals(3, photos.getCount());
        // The third item is still the local pick, with the ui type "upload".
        assertEquals("upload", ((MediaInfo) photos.getAdapter().getItem(2)).getUiType());
        // The media grid has one item, because this order has no video.
        assertEquals(1, media.getCount());
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        // After uploading, the reopened grid also shows 3 items.
        assertEquals(3, ((GridView) openPurchase("SO20190703003").findViewById(R.id.mgvPurchasePhote)).getCount());
    }
}
