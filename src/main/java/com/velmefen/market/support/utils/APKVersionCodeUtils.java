/*
 * Reads this app's own version code and version name from PackageManager, and its channel from the
 * APK through Walle. The version methods fall back to 0 or an empty string when the package lookup
 * fails.
 */
package com.velmefen.market.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.android.walle.WalleChannelReader;

/**
 * 版本号、版本名、渠道
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 渠道包写入的渠道，没有时为 null
     */
    public static String getChannelName(Context context) {
        return WalleChannelReader.getChannel(context);
    }

    /**
     * Looks up the context's own package with flags 0. NameNotFoundException becomes null, so the
     * callers above return their fallbacks instead of throwing.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
