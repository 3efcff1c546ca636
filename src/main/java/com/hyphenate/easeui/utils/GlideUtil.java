package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.c_2;
import android.support.v4.graphics.drawable.d_2;
import android.widget.ImageView;

import d.c.a.b_2;
import d.c.a.i_2;

public class GlideUtil {
    private static GlideUtil mInstance;

    private GlideUtil() {
    }

    /**
     * Double-checked locking without a volatile field; the instance holds no state, so a second
     * copy does no harm.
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
        b_2<String> simpleTarget = i_2.b(context).a(url).f();
        simpleTarget.c();
        simpleTarget.a(new d.c.a.t.h.b_2(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                c_2 circularBitmapDrawable =
                        d_2.a(context.getResources(), resource);
                circularBitmapDrawable.a(true);
                iv.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 加载头像
     */
    public void loadImage(final Context mContext, ImageView headIcon, String url) {
        d.c.a.c_2 dCircleImageTarget = i_2.b(mContext)
                .a(url);
        dCircleImageTarget.b_5(com.hyphenate.easeui.R.drawable.icon_default_head);
        dCircleImageTarget.a_6(com.hyphenate.easeui.R.drawable.icon_default_head);
        dCircleImageTarget.d();
        dCircleImageTarget.a(headIcon);
    }


}
