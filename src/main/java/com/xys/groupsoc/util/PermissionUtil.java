/*
 * Reports whether a permission is granted: checkPermission returns 0
 * (PackageManager.PERMISSION_GRANTED) only when granted, with ApkUtil.getMyProcessName() as
 * package.
 */
package com.xys.groupsoc.util;

import android.content.Context;

/**
 * 权限工具类
 */
public class PermissionUtil {

    /**
     * 判断某个权限是否已经授权
     */
    public static boolean isHavePermission(Context context, String permission) {
        if (context.getPackageManager().checkPermission(permission, ApkUtil.getMyProcessName()) != 0) {
            return false;
        }
        return true;
    }
}
