/*
 * Returns a content Uri from FileProvider with a fixed authority on API 24 and above, and a plain
 * file Uri below that; a null context or file throws NullPointerException.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {


    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.xys.groupsoc.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
