/*
 * A process-wide singleton that launches the system camera to write a photo into a new file under
 * the image cache directory, then reports the outcome to the listener most recently given to init.
 * openCamera stores the target file in a shared field, and onActivityResult reads it back. The
 * calling activity must forward its results to onActivityResult for that to happen.
 */
package com.velmefen.market.ui.car;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.velmefen.market.support.utils.Constants;

import java.io.File;

/**
 * 拍照：相机把照片写进缓存目录下的文件，成功后以 file:// Uri 交给监听。
 * 没有可用的裁剪库，拍下的照片原样返回。
 */
public class SimpleRxGalleryFinal {

    /**
     * The request code is checked in onActivityResult so that results meant for other requests are
     * ignored.
     */
    public static final int REQUEST_CAMERA = 1111;

    private RxGalleryFinalCropListener listener;
    private File imageFile;

    /**
     * The holder class defers creating the instance until get is first called.
     */
    private static class Holder {
        private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();
    }

    public static SimpleRxGalleryFinal get() {
        return Holder.INSTANCE;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    public void openCamera(Activity activity) {
        // 清除缓存会删掉这个目录
        Constants.IMAGE_CACHE_DIR.mkdirs();
        imageFile = new File(Constants.IMAGE_CACHE_DIR, System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCropCancel();
        } else if (resultCode == Activity.RESULT_OK && imageFile != null && imageFile.length() > 0) {
            listener.onCropSuccess(Uri.fromFile(imageFile));
        } else {
            listener.onCropError("拍照失败");
        }
    }

    public interface RxGalleryFinalCropListener {
        @NonNull
        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMessage);
    }
}
