// Stand-in for Bmob's cn.bmob.v3.listener.UpdateListener (Bmob SDK, not served).
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
