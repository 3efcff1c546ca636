// Stand-in for Bmob's cn.bmob.v3.datatype.BmobFile (Bmob SDK, not served).
// download() fetches the url (any java.net.URL scheme) into the given file on a worker thread and reports
// start, percent progress and the result on the main thread. delete() removes a file that the local
// store holds (BmobLocalStore's "_File" rows) and answers on the main thread; an unknown url fails.
package cn.bmob.v3.datatype;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import cn.bmob.v3.BmobLocalStore;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Downloads the file at url into saveFile on a worker thread, and delete removes this url's row
 * from the local store's "_File" table; every listener call is posted to the main thread. download
 * posts onStart, then fetch streams the body, posting onProgress each time the whole percent
 * changes and a closing 100 if that was not the last one sent. With no content length, each chunk
 * counts as 0, so progress goes 0 then 100. A non-200 HTTP answer or any failure deletes the
 * partial file and hands done a BmobException. The group argument is dropped.
 */
public class BmobFile {
    private static final int ERROR_CODE = 9015;
    private String filename;
    private String url;

    public BmobFile() {
    }

    public BmobFile(String filename, String group, String url) {
        this.filename = filename;
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void download(final File saveFile, final DownloadFileListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                BmobException error = null;
                try {
                    fetch(saveFile, listener, main);
                    path = saveFile.getAbsolutePath();
                } catch (Exception e) {
                    saveFile.delete();
                    error = new BmobException(ERROR_CODE, "download failed: " + e);
                }
                final String savedPath = path;
                final BmobException e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.done(savedPath, e);
                    }
                });
            }
        }, "BmobFile-download").start();
    }

    private void fetch(File saveFile, final DownloadFileListener listener, Handler main) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
        }
        long total = connection.getContentLength();
        File parent = saveFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long start = System.currentTimeMillis();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(saveFile)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent, speed);
                        }
                    });
                }
            }
        }
        if (lastPercent != 100) {
            final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(100, speed);
                }
            });
        }
    }

    public void delete(final UpdateListener listener) {
        final boolean removed = BmobLocalStore.removeFile(url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.done(removed ? null : new BmobException(ERROR_CODE, "no such file: " + url));
            }
        });
    }
}
