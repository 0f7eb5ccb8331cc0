/*
 * Shared helpers and a test for the handover photo upload page. The helpers write JPEG files into
 * DCIM, tap a group's plus cell and answer the image-selector or camera intent with results.
 * TrafficCarActivityTest reuses the public static helpers; mountStorage mounts external storage
 * only for this class, so other callers mount it themselves. The test covers empty submit,
 * compression, a stale token, a failed upload after a server reset, a token that expires
 * mid-batch, and the per-order cache of uploaded photos.
 */
package com.velmefen.market.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdetro.library.utils.ImageSelectorActivity;
import com.ixdetro.library.utils.FileUtils;
import com.velmefen.market.AppTestSupport;
import com.velmefen.market.R;
import com.velmefen.market.support.utils.Constants;
import com.velmefen.market.support.utils.SPUtil;
import com.velmefen.market.support.utils.SPUtilCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class UploadJiaoCheActivityTest extends AppTestSupport {

    /**
     * Encodes a 64x48 RGB image, all black because the buffer is never drawn on, as real JPEG
     * bytes that image decoding accepts; IOException is rethrown unchecked.
     */
    public static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** 相册里的一张照片 */
    public static String galleryPhoto(String name) {
        try {
            // Creates DCIM under external storage if absent and overwrites any file with the same
            // name.
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
            dir.mkdirs();
            File f = new File(dir, name);
            try (OutputStream out = new FileOutputStream(f)) {
                out.write(jpeg());
            }
            return f.getAbsolutePath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** 点分组里的加号，在弹出菜单里选相册或拍照（menuId 为 0 时只弹出菜单） */
    public static void tapPlus(Activity a, int gridId, int menuId) {
        GridView grid = a.findViewById(gridId);
        // The plus cell is the grid's last item, so with no photos it is position 0.
        int last = grid.getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        if (menuId == 0) {
            return;
        }
        // The menu entry is clicked in the most recent popup window, the one opened by the plus
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(menuId).performClick();
    }

    /** 图片选择页选中 paths 后返回 */
    public static void pickFromGallery(Activity a, int gridId, String... paths) {
        tapPlus(a, gridId, R.id.popup_tv_album);
        // The album entry must start ImageSelectorActivity for a result; the reply returns the
        // chosen paths under select_result and repeats the request's type extra.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), req.intent.getComponent().getClassName());
        Intent data = new Intent();
        ArrayList<String> list = new ArrayList<>();
        java.util.Collections.addAll(list, paths);
        data.putExtra("select_result", list);
        data.putExtra("type", req.intent.getStringExtra("type"));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data);
    }

    /** 在弹出菜单里选拍照（gridId 不为 0 时先点该分组的加号），相机把照片写进 EXTRA_OUTPUT 后返回 */
    public static void takePhoto(Activity a, int gridId) throws IOException {
        // CAMERA is granted first so the camera entry starts capture with no permission request in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        if (gridId != 0) {
            tapPlus(a, gridId, 0);
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_tv_camera).performClick();
        // Runs queued main-looper work so the capture intent has been started before it is read.
        shadowOf(a.getMainLooper()).idle();
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        Uri out = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT 是 FileProvider 给缓存目录里那个文件的 Uri
        File file = new File(Constants.IMAGE_CACHE_DIR, out.getLastPathSegment());
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(jpeg());
        }
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, null);
    }

    /** 手机有共享存储（相机、相册和压缩件都在其下，App 只上传这里的本地文件） */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** 首页取到七牛 token 和文件域名后再进上传页（与 App 一样） */
    public static void loginForUpload() {
        // Waits until both the upload token and the file domain are stored.
        login();
        waitFor(() -> SPUtil.getInstance().get("mytoken", "").length() > 0
                && SPUtil.getInstance().get("domain", "").length() > 0);
    }

    static UploadJiaoCheActivity openUpload(String orderId) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), UploadJiaoCheActivity.class);
        it.putExtra("orderid", orderId);
        return Robolectric.buildActivity(UploadJiaoCheActivity.class, it).setup().get();
    }

    @Test
    public void galleryAndCameraPhotosAreCompressedUploadedAndCachedByGroup() throws IOException {
        loginForUpload();
        // 上传凭证过期：七牛答 401 时重新取 token 再传，照样传上去
        SPUtil.getInstance().put("mytoken", "stale");
        UploadJiaoCheActivity a = openUpload("SO20190703003");
        a.findViewById(R.id.tv_right).performClick();
        // Submitting with no photos only shows the empty-material toast.
        assertEquals("上传材料不能为空", lastToast());

        // 先在设置里清过缓存：相机照样拍得进缓存目录
        FileUtils.deleteFileUnderFolder(Constants.ROOT_CACHE_DIR);
        // 用户自己在共享 Pictures 里的照片：压缩拍下的照片后还在
        File own = new File(Environment.getExternalStorageDirectory(), "Pictures/own.jpg");
        own.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(own)) {
            out.write(jpeg());
        }
        pickFromGallery(a, R.id.mgvBaoDan, galleryPhoto("policy.jpg"));
        takePhoto(a, R.id.mgvGps);
        // Each grid counts its photos plus the plus cell, so 2 means one photo in each group.
        waitFor(() -> ((GridView) a.findViewById(R.id.mgvGps)).getCount() == 2);
        assertEquals(2, ((GridView) a.findViewById(R.id.mgvBaoDan)).getCount());
        assertTrue(own.exists());

        // 后台重启：登录和上传凭证都失效，七牛答 401 后重取 token 也失败，要告诉用户；重新登录后再传
        server.reset();
        // After the reset this submit fails; the page stays open with a toast.
        a.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "上传失败，请重新上传".equals(lastToast()));
        assertFalse(a.isFinishing());
        loginForUpload();

        // 传完第一个文件后凭证又过期：第二个答 401，重新取 token 后整批重传，每个文件只记一次
        server.expireUploadTokenAfter(1);
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);

        String domain = SPUtil.getInstance().get("domain", "");
        // The cache lives under "carinfo" plus the order id; after re-uploading the whole batch it
        // must still hold exactly two entries, one per photo, with types 33 and 34.
        JSONArray cached = JSON.parseArray((String) SPUtilCommon.get(a, "carinfo" + "SO20190703003", "photoCacheVideo", ""));
        assertEquals(2, cached.size());
        java.util.Set<String> types = new java.util.HashSet<>();
        for (int i = 0; i < cached.size(); i++) {
            JSONObject m = cached.getJSONObject(i);
            types.add(m.getString("type"));
            assertTrue(m.getString("url"), m.getString("url").startsWith(domain));
            // The part of each URL after the domain is the key the server stored the file under,
            // and it must be non-empty.
            byte[] stored = server.getFile(m.getString("url").substring(domain.length()));
            assertNotNull(stored);
            assertTrue(stored.length > 0);
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("33", "34")), types);
        // uploadComplete is set for this order once the batch finishes.
        assertEquals(true, SPUtilCommon.get(a, "carinfo" + "SO20190703003", "uploadComplete", false));
    }
}
