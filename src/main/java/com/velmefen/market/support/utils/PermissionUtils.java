/*
 * Checks runtime permission state for an Activity held through a WeakReference, so a kept
 * PermissionUtils does not keep the Activity alive. Once the Activity has been collected, the
 * checks return fixed defaults.
 */
package com.velmefen.market.support.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * 权限申请封装类
 */

public class  PermissionUtils {
    private WeakReference<Activity> activityWeakReference;

    public PermissionUtils(Activity activity) {
        activityWeakReference =new WeakReference<>(activity);
    }
    /**
     * 判断是否缺少权限（true 表示缺少权限）
     * @param permissions 不定个数的权限字段
     */
    public boolean lackPermissions(String... permissions) {
        // Stops at the first missing permission; called with no arguments, it returns false.
        boolean isLack=false;
        for (String permission : permissions) {
            if (lackPermission(permission)) {
                isLack= true;
                break;
            }
        }
        return isLack;
    }

    /**
     * 判断是否缺少权限
     * @param permission 权限字段名称
     * @return 如果没有拥有该权限，则返回true,其余返回false
     */
    private boolean lackPermission(String permission) {
        // Once the Activity is gone, the permission counts as held.
        if (activityWeakReference.get()!=null){
            return ContextCompat.checkSelfPermission(activityWeakReference.get(),
                    permission) != PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * 该权限是否已拒绝且不再提示
     * @param permission 权限字段名称
     * @return 如果拒绝且没有提示则返回true，其余返回false
     */
    public boolean rejectPermission(String permission){
        if (activityWeakReference.get()!=null){
            // Also returns true for a permission that was never requested, because the rationale
            // flag is false then too. Returns true as well once the Activity is gone.
            return !ActivityCompat.shouldShowRequestPermissionRationale(activityWeakReference.get(),permission);
        }
        return true;
    }
}
