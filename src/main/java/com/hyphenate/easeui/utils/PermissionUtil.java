package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean isHavePermission(Context context, String name
            ) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(name, "com.xys.groupsoc"));
        return permission;
    }
}
