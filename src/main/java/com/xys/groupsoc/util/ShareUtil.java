/*
 * Wraps OnekeyShare setup for sharing a titled link with text and an image given as a Bitmap or a
 * network address, plus a bare share of one local image.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {

    private static final String TAG = "ShareUtil";

    /**
     * Builds the shared setup for both share overloads; the title link reuses the shared URL, and
     * a null callback is skipped so the default handling stays in place.
     */
    private static OnekeyShare getOnekeyShare(String title, String text, String url, PlatformActionListener callback) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(title);
        // 分享文本
        oks.setText(text);
        // 分享链接
        oks.setUrl(url);
        // 标题链接，与分享链接相同
        oks.setTitleUrl(url);
        if (callback != null) {
            oks.setCallback(callback);
        }
        return oks;
    }

    /**
     * 分享，图片为Bitmap
     */
    public static void share(Context context, String title, String text, Bitmap imageData, String url, PlatformActionListener callback) {
        // Both overloads set the image after the common fields and then show the share panel.
        OnekeyShare oks = getOnekeyShare(title, text, url, callback);
        oks.setImageData(imageData);
        oks.show(context);
    }

    /**
     * 分享，图片为网络地址
     */
    public static void share(Context context, String title, String text, String imageUrl, String url, PlatformActionListener callback) {
        OnekeyShare oks = getOnekeyShare(title, text, url, callback);
        oks.setImageUrl(imageUrl);
        oks.show(context);
    }

    /**
     * Sets only a local image path, with no title, text, link or callback.
     */
    public static void showShareOneImg(String path, Context context) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 分享图片
        oks.setImagePath(path);  //本地图片
        oks.show(context);
    }
}
