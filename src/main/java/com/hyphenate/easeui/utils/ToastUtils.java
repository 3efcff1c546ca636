package com.hyphenate.easeui.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast = null;

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        show(context, text, duration, 0);
    }

    public static void show(Context context, CharSequence text, int duration, int offset) {
        if (toast != null) {
            Log.d(ToastUtils.class.getSimpleName(), "cancel toast");
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        if (offset != 0) {
            toast.setGravity(Gravity.BOTTOM, 0, offset);
        }
        toast.show();
    }

    public static void show(Context context, String template, Object... args) {
        show(context, String.format(template, args), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String template, int duration, Object... args) {
        show(context, String.format(template, args), duration);
    }

    public static void show(Context context, int resId, Object... args) {
        show(context, String.format(context.getResources().getString(resId), args), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration, Object... args) {
        show(context, String.format(context.getResources().getString(resId), args), duration);
    }

    public static void show(Context context, int resId) {
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getResources().getText(resId), duration);
    }

}
