// Stand-in for ShareSDK's OnekeyShare (the share sheet). No share service is reachable from this
// build: what is to be shared is not kept, and show() shares nothing and reports onError to the
// callback, if one is set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private PlatformActionListener callback;

    /**
     * Does nothing in this stub; in ShareSDK it makes authorization go through the web page
     * instead of the platform's installed app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageData(Bitmap imageData) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Answers onError on the main thread: nothing was shared. */
    public void show(Context context) {
        final PlatformActionListener l = callback;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(null, ACTION_SHARE, new Throwable("share service is not available"));
            }
        });
    }
}
