/*
 * Loads remote images into ImageViews through Glide, showing a loading drawable while fetching and
 * the default head on error or when the URL is empty. loadCircleImage decodes to a bitmap and
 * crops it to a circle; loadImage first turns the path into a full address with
 * UrlUtil.getWholeImageUrl.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.xys.groupsoc.R;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideUtil {

    private static final Class<GlideUtil> TAG = GlideUtil.class;

    private static GlideUtil mInstance;

    /**
     * The private constructor keeps callers on the static methods.
     */
    private GlideUtil() {

    }

    public static void loadCircleImage(final Context context, final ImageView imageView, String url) {
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_default_head);
            return;
        }
        // The URL is used as given, not passed through UrlUtil.getWholeImageUrl as loadImage does,
        // so the caller must supply a full address.
        BitmapTypeRequest<String> requestManager = Glide.with(context).load(url).asBitmap();
        requestManager.dontAnimate();
        requestManager.placeholder(R.drawable.icon_loading);
        requestManager.error(R.drawable.icon_default_head);
        requestManager.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource wraps the decoded bitmap in a circular
                // RoundedBitmapDrawable instead of setting it directly, so the avatar is shown
                // cropped to a circle.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });

    }



    public static void loadImage(final Context context, final ImageView imageView, String url) {
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_default_head);
            return;
        }
        DrawableRequestBuilder requestManager = Glide.with(context).load(UrlUtil.getWholeImageUrl(url));
        requestManager.placeholder(R.drawable.icon_loading);
        requestManager.error(R.drawable.icon_default_head);
        requestManager.into(imageView);

    }



}
