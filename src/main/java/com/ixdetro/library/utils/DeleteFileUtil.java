/*
 * Deletes a single file, or a folder with everything under it by depth-first recursion. It can
 * also remove matching image rows from the media store. The boolean results tell whether every
 * delete succeeded.
 */
package com.ixdetro.library.utils;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * 删除文件或文件夹
 */
public class DeleteFileUtil {

    /**
     * 删除文件或整个文件夹，成功返回 true；不存在返回 false
     */
    public static boolean delete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        return deleteDirectory(path);
    }

    /**
     * 递归删除文件夹及其内容
     */
    public static boolean deleteDirectory(String dir) {
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File f : files) {
                // A failed child does not stop the loop, so as much as possible is removed, and ok
                // records that something failed.
                ok &= f.isDirectory() ? deleteDirectory(f.getAbsolutePath()) : f.delete();
            }
        }
        // The folder is deleted last because File.delete fails on a non-empty folder. It comes
        // first in the && so it is still tried when a child failed.
        return dirFile.delete() && ok;
    }

    /**
     * 删除媒体库中该路径下的图片记录，相册里不再显示已删的文件
     */
    public static void deleteCamera(Context context, String path) {
        // The LIKE pattern (path followed by %) matches every row whose stored path starts with
        // path, so a folder path clears all images under it.
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + " like ?", new String[]{path + "%"});
    }
}
