/*
 * Image helpers for uploads and sharing. They shrink a JPEG's encoded size, write a bitmap to a
 * new cache file, decode a local photo at reduced size with its EXIF rotation applied, render a
 * View into a bitmap and save bitmaps to the system gallery. Every gallery save goes through
 * saveBitmapToGallery, which reports the outcome with toast(). toast() posts to the main looper,
 * so saveUrlImageToGallery can run its blocking download on a worker thread.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.xys.groupsoc.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 工具类，图片压缩、保存相关
 */
public class BitMapUtil {
    // 上传图片大小上限，单位KB
    public static final int dynamicImageSize = 300;
    public static final int usericonSize = 100;

    // 本地图片解码的最大边长
    private static final int MAX_SIDE = 1280;

    /**
     * 降低JPEG质量直到不超过 maxSize KB
     */
    public static Bitmap compressImage(Bitmap image, int maxSize) {
        // Quality steps 100, 90, …, 10, so there are at most ten encodings. If the image is still
        // over maxSize at quality 10, it is returned at that quality anyway. Size is measured in
        // whole KB: with maxSize 300, up to 308,223 bytes gives 300 and passes, while 308,224
        // bytes gives 301 and triggers another step.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > maxSize && quality > 10) {
            // Without the reset, the next encoding would be appended to the earlier bytes and the
            // size check could only grow.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The result is the final JPEG decoded back to pixels. It has the same width and height as
        // the input, only with compression loss, so its memory size is not reduced.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 保存到缓存目录，每次一个新文件
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            // createTempFile picks a new unique name on each call, and nothing here deletes these
            // files.
            File file = File.createTempFile("img_", ".jpg", MyApplication.getInstance().getCacheDir());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取本地图片：按最大边长缩小，并按拍摄方向旋转
     */
    public static Bitmap getLocalImageAdjustBitmap(String path, Context context) {
        // The file is decoded twice: the first pass only fills outWidth and outHeight, and the
        // second decodes at the chosen sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until both sides fit in MAX_SIDE. For example, 4000x3000 goes 1
        // → 2 (2000 is still too wide) → 4, which decodes about 1000x750. If the file can't be
        // decoded, the bounds are -1, the loop doesn't run and the second decode returns null.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            // If the EXIF data can't be read, degree stays 0 and the bitmap is returned as
            // decoded. Flip orientations also fall through to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new rotated bitmap with filtering; for 90 and 270 degrees its width and height
        // are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把 view 按给定宽度画成图片（分享用）
     */
    public static Bitmap createBitmap3(View v, int width) {
        // Width is forced to the given value and height is left to the content. Layout must follow
        // measure so the view has bounds to draw into. Height is clamped to 1 because
        // Bitmap.createBitmap rejects a zero dimension.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), Math.max(v.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Only a drawable that already holds a Bitmap can be saved; any other drawable type, or none,
     * gives the not-loaded toast.
     */
    public static void saveImageViewFileToGallery(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            ToastUtil.showToast("图片还未加载完成");
            return;
        }
        saveBitmapToGallery(((BitmapDrawable) drawable).getBitmap());
    }

    /**
     * 下载网络图片并保存到相册，需在子线程调用
     */
    public static void saveUrlImageToGallery(String url) {
        // Any IOException, including an HTTP error status raised by getInputStream, ends in the
        // failure toast, as does a body that can't be decoded. The connection is released in
        // finally on every path.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                toast("图片保存失败");
                return;
            }
            saveBitmapToGallery(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            toast("图片保存失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void saveBitmapToGallery(Bitmap bitmap) {
        // insertImage returns null when the insert fails. The title is "img_" plus the current
        // millis, with no description.
        String uri = MediaStore.Images.Media.insertImage(MyApplication.getInstance().getContentResolver(),
                bitmap, "img_" + System.currentTimeMillis(), null);
        toast(uri != null ? "图片已保存到相册" : "图片保存失败");
    }

    // 在主线程提示（保存网络图片时在子线程）
    private static void toast(final String message) {
        // Posting to the main looper lets this run from the download thread; the toast appears
        // after the main thread's current work.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(message);
            }
        });
    }
}
