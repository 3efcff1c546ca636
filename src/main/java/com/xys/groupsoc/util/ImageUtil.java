/*
 * Binds remote images into ImageViews through xUtils with default options, after turning the path
 * into a full address with UrlUtil.getWholeImageUrl. A URL that is empty or five characters or
 * shorter gets a placeholder drawable instead.
 */
package com.xys.groupsoc.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.xys.groupsoc.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtil {
    private static final Class<ImageUtil> TAG = ImageUtil.class;

    public static void bind(ImageView imageView, String url) {
        // "a.png" has length 5, so it shows the default head and is never requested.
        if (TextUtils.isEmpty(url) || url.length() <= 5) {
            imageView.setImageResource(R.drawable.icon_default_head);
            return;
        }
        ImageOptions imageOptions = new ImageOptions.Builder().build();

        x.image().bind(imageView, UrlUtil.getWholeImageUrl(url), imageOptions);

    }

    public static void bind(ImageView imageView, String url, int sex) {
        if (TextUtils.isEmpty(url) || url.length() <= 5) {
            // Only sex 1 gets the boy head; 0, 2 or any other value gets the girl head.
            imageView.setImageResource(sex==1 ? R.drawable.icon_head_boy : R.drawable.icon_head_girl);
            return;
        }
        ImageOptions imageOptions = new ImageOptions.Builder().build();

        x.image().bind(imageView, UrlUtil.getWholeImageUrl(url), imageOptions);

    }

}
