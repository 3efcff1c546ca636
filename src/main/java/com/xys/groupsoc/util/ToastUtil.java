/*
 * Shows toasts through the application context and keeps only the newest one in a shared static
 * field, so each new message cancels the one still showing instead of queueing behind it.
 */
package com.xys.groupsoc.util;

import android.widget.Toast;

import com.xys.groupsoc.app.MyApplication;

public class ToastUtil {
    private static Toast mToast;

    public static void showToast(int resId) {
        // Any exception from building or showing the toast is caught and dropped, so the caller
        // just returns with nothing shown.
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(MyApplication.getInstance()
                    .getApplicationContext(), resId, Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Exception e) {
        }
    }

    public static void showToast(String message) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(MyApplication.getInstance()
                    .getApplicationContext(), message, Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Exception e) {
        }
    }

    /**
     * duration goes straight to Toast.makeText, so callers pass one of the Toast length constants.
     */
    public static void showToast(String message, int duration) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(MyApplication.getInstance()
                    .getApplicationContext(), message, duration);
            mToast.show();
        } catch (Exception e) {
        }

    }
}
