/*
 * Holds app-wide constants. Its static initializer runs on first use of the class, chooses a root
 * cache folder and creates HttpCache, Update and ImageCache subfolders under it. With external
 * storage mounted, the root is "market" on shared storage. Otherwise the root is "market" under
 * the app's files dir, and that branch needs BaseApplication's instance to exist already.
 */
package com.velmefen.market.support.utils;

import android.os.Environment;

import com.velmefen.market.support.base.BaseApplication;

import java.io.File;

/**
 * 常量.
 */

public class Constants {

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, or 200 MB.
     */
    public static int CACHE_SIZE = 200 * 1024 * 1024;
    public static File ROOT_CACHE_DIR;
    public static File HTTP_CACHE_DIR;
    public static File UPDATE_DIR;
    public static File IMAGE_CACHE_DIR;
    public static String DIR_IMAGE;
    public static String DIR_UPDATE;
    public static String APP_PATH;
    public static String key = "YOUR_KEY";

    public static final int TAKE_DATA = 200;

    static {
        // Only the exact mounted state counts; any other state, including read-only mounting,
        // falls through to internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ROOT_CACHE_DIR = new File(Environment.getExternalStorageDirectory(), "market");
            APP_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "market";
            DIR_UPDATE = APP_PATH + File.separator + "Update";
        } else {
            ROOT_CACHE_DIR = new File(BaseApplication.getInstance().getFilesDir(), "market");
            // Here APP_PATH is the files dir itself, not its "market" child.
            APP_PATH = BaseApplication.getInstance().getFilesDir().getPath();
            // In this branch DIR_UPDATE is the files dir itself, not UPDATE_DIR, which sits under
            // files/market.
            DIR_UPDATE = APP_PATH;
        }

        HTTP_CACHE_DIR = new File(ROOT_CACHE_DIR, "HttpCache");
        UPDATE_DIR = new File(ROOT_CACHE_DIR, "Update");
        IMAGE_CACHE_DIR = new File(ROOT_CACHE_DIR, "ImageCache");
        // mkdirs also creates the missing root folder, so the root needs no separate creation
        // step.
        if (!HTTP_CACHE_DIR.exists()) {
            HTTP_CACHE_DIR.mkdirs();
        }
        if (!UPDATE_DIR.exists()) {
            UPDATE_DIR.mkdirs();
        }
        if (!IMAGE_CACHE_DIR.exists()) {
            IMAGE_CACHE_DIR.mkdirs();
        }
        DIR_IMAGE = IMAGE_CACHE_DIR.getPath();
    }


}
