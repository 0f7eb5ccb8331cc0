/*
 * Groups file helpers: a folder for compressed images, recursive cache size reporting as
 * B/KB/MB/GB text, emptying a folder, JPEG and Base64 conversion, and APK installation. Subfolders
 * are removed through DeleteFileUtil. getPath reads BaseApplication's instance, which is only set
 * once its onCreate has run. Installation sends an ACTION_VIEW intent, using a FileProvider
 * content URI on Android 7.0 and later.
 */
package com.ixdetro.library.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.velmefen.market.support.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * 文件工具：压缩目录、缓存大小与清理、图片转 Base64、安装 APK
 */
public class FileUtils {

    /**
     * 与 AndroidManifest 中 FileProvider 的 authorities 一致
     */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    /**
     * 质量压缩的目标大小
     */
    private static final int MAX_KB = 200;

    /**
     * 图片压缩后的存放目录（应用自己的缓存目录下），不存在则创建；用完后整个删除
     */
    public static String getPath() {
        Context context = BaseApplication.getInstance();
        File root = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used instead.
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 文件夹（含子文件夹）的总大小，格式化后返回
     */
    public static String getAllFileSize(File dir) {
        return getTotalSize(getFolderSize(dir));
    }

    private static long getFolderSize(File file) {
        // A null or missing entry counts as 0 bytes, so a missing folder reports 0B.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, and that subtree then adds nothing.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 字节数格式化：B / KB / MB / GB
     */
    public static String getTotalSize(long bytes) {
        // Each unit is 1024 of the one below: 1023 gives 1023B, 1536 gives 1.50KB and 3,145,728
        // gives 3.00MB. Locale.US keeps the decimal separator a dot whatever the device language.
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    /**
     * 删除文件夹下的所有内容，保留文件夹本身
     */
    public static void deleteFileUnderFolder(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Subfolders go through DeleteFileUtil recursively, since File.delete cannot remove a
        // non-empty folder. Failures are not reported to the caller.
        for (File f : files) {
            if (f.isDirectory()) {
                DeleteFileUtil.deleteDirectory(f.getAbsolutePath());
            } else {
                f.delete();
            }
        }
    }

    /**
     * 安装前放开 APK 及其所在目录的读写权限（相当于 chmod 777），安装程序才能读取
     */
    public static void getAllPermission(String path) {
        File file = new File(path);
        File[] targets = {file, file.getParentFile()};
        for (File f : targets) {
            if (f != null && f.exists()) {
                // Passing false as ownerOnly applies each permission to all users, not just the
                // owner.
                f.setReadable(true, false);
                f.setWritable(true, false);
                f.setExecutable(true, false);
            }
        }
    }

    /**
     * 打开系统安装界面；7.0 及以上通过 FileProvider 共享文件
     */
    public static void installApp(Context context, File apk, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below 7.0 the URI is built from path, not from apk.
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Bitmap 转 JPEG 后的 Base64（不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP produces a single line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 质量压缩：逐步降低质量直到不超过 MAX_KB，返回压缩后的图片
     */
    public static Bitmap compressBmpToQuenty(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division rounds down, so 200.9 KB counts as 200 and ends the loop. Quality steps
        // 100, 90 and so on down to 10, and stops at 10 even if the result is still over MAX_KB.
        // For example, 350 KB at 100 and then 190 KB at 90 stops at 90.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Decoding the compressed bytes gives a new bitmap with the same pixel size but with the
        // JPEG loss applied.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
