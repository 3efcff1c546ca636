package com.xys.groupsoc.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.IMUtil;
import com.xys.groupsoc.util.UrlUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化服务器地址、xUtils 和环信；记录打开的页面（exit 时全部关闭）和前台页面
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    // 打开的页面
    private List<Activity> activityList = new ArrayList<>();

    // 当前前台页面
    private Activity curRunningActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 服务器地址：先按环境配置，再以保存的apk记录为准
        UrlUtil.init(this);
        ApkUtil.initServiceUrl();
        x.Ext.init(this);
        IMUtil.getInstance().initHuanXInSDK(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curRunningActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
                if (curRunningActivity == activity) {
                    curRunningActivity = null;
                }
            }
        });
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public Activity getCurRunningActivity() {
        return curRunningActivity;
    }

    public void setCurRunningActivity(Activity activity) {
        curRunningActivity = activity;
    }

    /**
     * 关闭所有页面，退出应用
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
