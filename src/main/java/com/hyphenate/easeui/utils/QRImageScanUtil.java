package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;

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
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
        BinaryBitmap bitmap1 = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
        this.onScanResultListener = onScanResultListener;
        new QrCodeAsyncTask(context).execute(bitmap1);
        return true;
    }

    public OnScanResultListener onScanResultListener;

    public interface OnScanResultListener {
        public void onFinshed(String code);
    }

    class QrCodeAsyncTask extends AsyncTask<BinaryBitmap, Void, Result> {

        Context context;

        public QrCodeAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Result doInBackground(BinaryBitmap... bitmaps) {
            Result result = null;
            QRCodeReader reader = new QRCodeReader();
            try {
                result = reader.decode(bitmaps[0]);
            } catch (NotFoundException | ChecksumException | FormatException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            String retvalue = "";
            if (result != null) {
                retvalue = result.getText();//得到解码的内容
            }
            if (onScanResultListener != null) {
                onScanResultListener.onFinshed(retvalue);
            }
        }
    }
}
