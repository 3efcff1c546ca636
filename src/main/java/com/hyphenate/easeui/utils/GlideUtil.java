/*
 * Wraps Glide for two image loads into an ImageView. One draws a center-cropped bitmap as a
 * circle. The other loads an avatar, showing a default head drawable while it loads and when it
 * fails. The single instance is created on demand under a class lock.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

public class GlideUtil {
    private static GlideUtil mInstance;

    private GlideUtil() {
    }

    /**
     * Double-checked: the lock is taken only while no instance exists yet.
     */
    public static GlideUtil getInstance() {
        if (mInstance == null) {
            synchronized (GlideUtil.class) {
                if (mInstance == null) {
                    mInstance = new GlideUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 加载圆形图片
     */
    public void loadCenterCropImage(final Context context, final ImageView iv, String url) {
        BitmapTypeRequest<String> simpleTarget = Glide.with(context).load(url).asBitmap();
        simpleTarget.centerCrop();
        // The default bitmap setter is replaced, so the decoded, cropped bitmap is wrapped in a
        // RoundedBitmapDrawable and made circular before it reaches the view.
        simpleTarget.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                iv.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 加载头像
     */
    public void loadImage(final Context mContext, ImageView headIcon, String url) {
        com.bumptech.glide.DrawableRequestBuilder dCircleImageTarget = Glide.with(mContext)
                .load(url);
        dCircleImageTarget.placeholder(com.hyphenate.easeui.R.drawable.icon_default_head);
        dCircleImageTarget.error(com.hyphenate.easeui.R.drawable.icon_default_head);
        // dontAnimate skips Glide's cross-fade, so the loaded image replaces the placeholder at
        // once.
        dCircleImageTarget.dontAnimate();
        dCircleImageTarget.into(headIcon);
    }


}
