// Stand-in for Bmob's cn.bmob.v3.listener.FindListener (Bmob SDK, not served).
// The type argument of the caller's subclass names the table that BmobQuery reads.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
