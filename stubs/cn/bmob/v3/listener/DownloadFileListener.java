// Stand-in for Bmob's cn.bmob.v3.listener.DownloadFileListener (Bmob SDK, not served).
// onProgress gets the percent (0-100) and the speed in bytes per second.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class DownloadFileListener {
    public void onStart() {
    }

    public abstract void onProgress(Integer percent, long speed);

    public abstract void done(String savedPath, BmobException e);
}
