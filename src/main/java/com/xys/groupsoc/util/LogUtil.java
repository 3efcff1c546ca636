/*
 * Wraps android.util.Log behind one on/off switch. While the switch is false, every method returns
 * without logging.
 */
package com.xys.groupsoc.util;

import android.util.Log;

/**
 * log显示
 * */
public class LogUtil {

    /**
     * A compile-time constant false, so every logging branch below is skipped. Set it to true to
     * see output.
     */
    private static final boolean isShow=false;//调试显示，上线改为false

    public static void e(String tag, String msg){
        if (isShow){
            Log.e(tag, msg);
        }
    }

    /**
     * Uses the class's simple name as the tag.
     */
    public static void e(Class cla,String msg){
        if (isShow){
            Log.e(cla.getSimpleName(), msg);
        }
    }

    public static void i(String tag,String msg){
        if (isShow){
            Log.i(tag,msg);
        }
    }

    public static void d(String tag,String msg){
        if (isShow){
            Log.d(tag,msg);
        }
    }

    public static void w(String tag,String msg){
        if (isShow){
            Log.w(tag,msg);
        }
    }

    public static void v(String tag,String msg){
        if (isShow){
            Log.v(tag,msg);
        }
    }
}
