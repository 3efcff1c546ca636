package com.xys.groupsoc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 首页启动的后台服务
 */
public class CoreService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
