/*
 * Reads the package name and version name out of an APK file on disk through the application's
 * PackageManager. It returns them as an ApkInfo, or null when the archive cannot be parsed.
 */
package com.velmefen.market.support.utils;

import android.content.pm.PackageInfo;

import com.velmefen.market.support.base.BaseApplication;

import java.io.File;

/**
 * 读取安装包
 */
public class ReadUtil {

    /**
     * 读取 apk 的包名和版本名，无法解析时返回 null
     */
    public static ApkInfo getApkInfo(File apk) {
        PackageInfo info = BaseApplication.getInstance().getPackageManager()
                .getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null) {
            return null;
        }
        return new ApkInfo(info.packageName, info.versionName);
    }
}
