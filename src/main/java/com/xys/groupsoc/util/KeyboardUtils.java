/*
 * Shows, hides and toggles the soft keyboard through the InputMethodManager taken from a view's
 * context. The View variants only change the keyboard. The EditText variants also switch the
 * field's focusability, so hide and show are meant to be used as a pair.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 工具类，控制键盘
 */

public class KeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View v) {
        // If the manager is null, nothing happens. Otherwise the keyboard is hidden for the window
        // that v belongs to.
        InputMethodManager imm = (InputMethodManager)
                v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInputFromWindow(EditText ed) {
        // Focusability is removed first, so a later touch cannot give the field focus again and
        // reopen the keyboard. showSoftInputFromWindow restores it.
        ed.setFocusable(false);
        ed.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Unlike hideKeyboard, this does not check the manager for null.
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }


    /**
     * 显示键盘
     */
    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)
                v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInput acts on the view that has focus, so focus is requested first.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * 显示键盘
     */
    public static void showSoftInputFromWindow(EditText ed) {
        // Restores the focusability that hideSoftInputFromWindow removed. Without it, requestFocus
        // would fail on a field that cannot take focus.
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) ed.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(ed, 0);

    }

    /**
     * 切换键盘的显示与隐藏
     *
     * @param v 用于获取输入法服务的视图
     */
    public static void toggleSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager)
                v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With flags 0, this flips the keyboard between shown and hidden, whatever its current
            // state.
            imm.toggleSoftInput(0, 0);
        }
    }
}
