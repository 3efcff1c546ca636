package com.xys.groupsoc.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.WeakHashMap;

/**
 * 加载中对话框，每个页面一个
 */
public class DialogUtil {
    private static WeakHashMap<Context, ProgressDialog> dialogMap = new WeakHashMap<>();

    public static void showDialog(String message, Context context) {
        if (!(context instanceof Activity) || !ActivityUtil.isActivityRunning((Activity) context)) {
            return;
        }
        ProgressDialog dialog = dialogMap.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialogMap.put(context, dialog);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideDialog(Context context) {
        ProgressDialog dialog = dialogMap.remove(context);
        if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) {
            dialog.dismiss();
        }
    }
}
