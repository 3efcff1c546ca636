package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

import d.e.b.c_2;
import d.e.b.d_2;
import d.e.b.f_2;
import d.e.b.h_2;
import d.e.b.i_2;
import d.e.b.k;
import d.e.b.p.a_2;

public class QRImageScanUtil {

    private static final Class<QRImageScanUtil> TAG = QRImageScanUtil.class;

    private ProgressBar progressBar;

    public boolean btnLongClick(ImageView imageView, Context context, OnScanResultListener onScanResultListener) {
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] data = new int[width * height];
        bitmap.getPixels(data, 0, width, 0, 0, width, height);
        //调用Binarizer对图像进行二值化
        i_2 source = new i_2(width, height, data);
        c_2 bitmap1 = new c_2(new d.e.b.o.i_2(source));
        this.onScanResultListener = onScanResultListener;
        new QrCodeAsyncTask(context).execute(bitmap1);
        return true;
    }

    public OnScanResultListener onScanResultListener;

    public interface OnScanResultListener {
        public void onFinshed(String code);
    }

    class QrCodeAsyncTask extends AsyncTask<c_2, Void, k> {

        Context context;

        public QrCodeAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected k doInBackground(c_2... bitmaps) {
            k result = null;
            a_2 reader = new a_2();
            try {
                result = reader.a(bitmaps[0]);
            } catch (h_2 | d_2 | f_2 e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(k result) {
            super.onPostExecute(result);
            String retvalue = "";
            if (result != null) {
                retvalue = result.a();//得到解码的内容
            }
            if (onScanResultListener != null) {
                onScanResultListener.onFinshed(retvalue);
            }
        }
    }
}
