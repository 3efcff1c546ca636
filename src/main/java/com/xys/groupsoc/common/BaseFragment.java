/*
 * Gives fragments a cached root view and visibility hooks: the layout is inflated, and initView
 * and initData run, only on the first onCreateView, while later calls reuse the same view and just
 * rebind ButterKnife. Visibility reaches the three empty hooks from two sources, onResume and
 * onPause, and setUserVisibleHint.
 */
package com.xys.groupsoc.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xys.groupsoc.util.LogUtil;

public abstract class BaseFragment extends Fragment {
    protected  Class<? extends BaseFragment> TAG = getClass();

    /**
     * 加载layout的resId
     */
    protected abstract int attachLayoutRes();

    /**
     * 初始化view事件
     */
    protected abstract void initView();

    /**
     * 初始化接口数据
     */
    protected abstract void initData();


    protected View inflate;
    Unbinder unbinder;
    /**
     * Stays false until the first inflate, so setUserVisibleHint calls that arrive before any view
     * exists fire no hooks.
     */
    private boolean mIsViewInflated;
    /**
     * Cleared the first time onFirstVisibleToUser runs, so that hook fires at most once per
     * instance.
     */
    private boolean mIsFirstToUser=true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate!= null) {
            // A View can have only one parent, so the cached view is detached from its old
            // container before being returned; adding it again would otherwise throw
            // IllegalStateException.
            ViewGroup vg = (ViewGroup) inflate.getParent();
            if (vg != null){
                vg.removeView(inflate);
            }
            // onDestroyView unbinds, so a reused view needs a fresh binding here.
            unbinder = ButterKnife.bind(this, inflate);
        } else {
            LogUtil.e("BaseFragment", "onCreateView:" + this.getClass().getSimpleName());
            inflate = inflater.inflate(attachLayoutRes(), container, false);
            unbinder = ButterKnife.bind(this, inflate);
            mIsViewInflated = true;
            initView();
            initData();
        }
        return inflate;
    }

    /**
     * fragment可见时回调
     */
    protected void onVisibleToUser(){}
    protected void onFirstVisibleToUser(){}
    protected void onInVisibleToUser(){}

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()){
            onVisibleToUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onInVisibleToUser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mIsViewInflated) {
            onVisibleToUser();
            if(mIsFirstToUser){
                onFirstVisibleToUser();
                mIsFirstToUser = false;
            }
        }

        if (isVisibleToUser && isResumed() && mIsViewInflated) {
            onResume();
            if(mIsFirstToUser){
                onFirstVisibleToUser();
                mIsFirstToUser = false;
            }
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
    }

}
