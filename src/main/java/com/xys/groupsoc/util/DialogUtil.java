/*
 * Keeps one ProgressDialog per Activity in a WeakHashMap. showDialog creates or reuses the dialog
 * and updates its message; hideDialog removes and dismisses it. Every map access happens inside
 * runOnUiThread, so the unsynchronized map is only touched from the main thread.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.WeakHashMap;

/**
 * 加载中对话框，每个页面一个。调用方可能在子线程（如短信SDK的回调），对话框都在主线程处理。
 */
public class DialogUtil {
    private static WeakHashMap<Context, ProgressDialog> dialogMap = new WeakHashMap<>();

    public static void showDialog(final String message, final Context context) {
        // Non-Activity contexts and activities that are no longer running are ignored silently.
        if (!(context instanceof Activity) || !ActivityUtil.isActivityRunning((Activity) context)) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
        });
    }

    public static void hideDialog(final Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entry is removed even when the dialog is not showing, so the next showDialog
                // builds a new one. Dismiss is skipped once the Activity is destroyed.
                ProgressDialog dialog = dialogMap.remove(context);
                if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
