/*
 * Keeps a process-wide registry of live web pages keyed by URL, so other code can reload or close
 * a page by its URL alone. Each put first prunes entries whose activity is finishing or destroyed,
 * or whose fragment has lost its activity, so the maps do not keep dead screens; a later put with
 * the same URL replaces the earlier one.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.common.H5BaseFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//管理当前运行的网页Activity 便于做一些操作
public class ActivityUtil {

    private Map<String, H5BaseActivity> mCurRunWebActivity = new HashMap<>();
    private Map<String, H5BaseFragment> mCurRunWebFragment = new HashMap<>();

    private static ActivityUtil mInstance;

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static ActivityUtil getInstance(){
        if(mInstance == null){
            mInstance = new ActivityUtil();
        }
        return mInstance;
    }

    public static boolean isActivityRunning(Activity activity){
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            return true;
        }
        return false;
    }

    /**
     * Unlike the fragment check in removeStale, this tests isDetached rather than whether
     * getActivity is null.
     */
    public boolean isActivityRunning(Fragment fragment){
        if(fragment != null && !fragment.isDetached()){
            return true;
        }
        return false;
    }

    public void putWebViewActivity(String url, H5BaseActivity activity){
        removeStale();
        mCurRunWebActivity.put(url, activity);
    }

    public void putWebViewActivity(String url, H5BaseFragment fragment){
        removeStale();
        mCurRunWebFragment.put(url, fragment);
    }

    private void removeStale(){
        Iterator<Map.Entry<String, H5BaseActivity>> it = mCurRunWebActivity.entrySet().iterator();
        while(it.hasNext()){
            if(!isActivityRunning(it.next().getValue())){
                it.remove();
            }
        }
        Iterator<Map.Entry<String, H5BaseFragment>> fit = mCurRunWebFragment.entrySet().iterator();
        while(fit.hasNext()){
            H5BaseFragment f = fit.next().getValue();
            if(f == null || f.getActivity() == null){
                fit.remove();
            }
        }
    }

    /**
     * Both maps are checked, so a URL registered as an activity and as a fragment refreshes both;
     * a missing entry is null and is skipped.
     */
    public void refreshWebView(String url){
        H5BaseActivity activity = mCurRunWebActivity.get(url);
        if(isActivityRunning(activity)){
            activity.refreshUrl();
        }
        H5BaseFragment fragment = mCurRunWebFragment.get(url);
        if(isActivityRunning(fragment)){
            fragment.refreshUrl();
        }
    }

    /**
     * Only activities are closed; fragments under the same URLs are left, and finished entries
     * stay in the map until the next put prunes them.
     */
    public void closeWebViewActivity(List<String> urls){
        for(String url : urls){
            H5BaseActivity activity = mCurRunWebActivity.get(url);
            if(isActivityRunning(activity)){
                activity.finish();
            }
        }
    }
}
