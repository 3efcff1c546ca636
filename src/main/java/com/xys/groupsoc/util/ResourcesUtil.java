/*
 * Looks up colors, dimensions and strings by resource id through the application's Resources, so
 * callers need no Context of their own.
 */
package com.xys.groupsoc.util;

import com.xys.groupsoc.app.MyApplication;

/**
 * 资源获取类
 */
public class ResourcesUtil {
    public static int getColor(int colorId){
       return MyApplication.getInstance().getResources().getColor(colorId);
    }

    public static float getDimension(int dimenId){
        return MyApplication.getInstance().getResources().getDimension(dimenId);
    }

    public static String getString(int valId){
        return MyApplication.getInstance().getResources().getString(valId);
    }
}
