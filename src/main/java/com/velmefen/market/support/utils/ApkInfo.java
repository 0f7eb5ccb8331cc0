/*
 * Holds a package name and a version name, both set in the constructor and read-only afterwards,
 * since there are no setters.
 */
package com.velmefen.market.support.utils;

/**
 * 安装包信息
 */
public class ApkInfo {

    private String apkPackage;
    private String versionName;

    public ApkInfo(String apkPackage, String versionName) {
        this.apkPackage = apkPackage;
        this.versionName = versionName;
    }

    public String getApkPackage() {
        return apkPackage;
    }

    public String getVersionName() {
        return versionName;
    }
}
