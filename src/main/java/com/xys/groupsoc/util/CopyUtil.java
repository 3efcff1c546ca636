/*
 * Puts the given text on the system clipboard as plain text through ClipboardManager.setText.
 */
package com.xys.groupsoc.util;

import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtil {
    public static void copyText(String text,Context context){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }
}
