/*
 * Posts a high-importance notification that opens MainActivity when tapped. showNotify first
 * ensures that, on API 26 and above, a channel whose id is the app's package name exists. It then
 * builds the notification against that same id, so both ids must stay in step or the notification
 * is not shown on those versions.
 */
package com.xys.groupsoc.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.NotificationCompat;

import com.xys.groupsoc.R;
import com.xys.groupsoc.ui.activity.MainActivity;

/**
 * 通知工具类
 */
public class NotifyUtil {
    /**
     * Api  26 获取通知服务
     * */
    private static void createNotificationChannel(int importance,Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "my_channel_NAME";
            // The channel id is the package name, matching the builder's channel id in showNotify;
            // repeating the call for an existing id does not add a second channel.
            NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(), name, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 显示通知
     * @param title  通知标题
     * @param content 内容
     */
    public static void showNotify(Context context, int notifyId, String title, String content) {
        // 1.点击通知之后的意图
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping starts MainActivity in a fresh task, clearing any activities already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 0);

        // 2.获取Notification实例
        int importance = android.app.NotificationManager.IMPORTANCE_HIGH;    //Set the importance level
        createNotificationChannel(importance,context);

        NotificationCompat.Builder b = new NotificationCompat.Builder(context,context.getPackageName());
        b.setContentTitle(title);
        b.setContentText(content);
        b.setContentIntent(activity);
        b.setSmallIcon(R.drawable.logo);
        // 1 and -1 are NotificationCompat.PRIORITY_HIGH and DEFAULT_ALL (sound, vibration,
        // lights), which apply below API 26 where channels do not exist.
        b.setPriority(1);
        b.setDefaults(-1);
        b.setAutoCancel(true);

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Reusing a notifyId replaces the notification already posted under that id.
        manager.notify(notifyId, b.build());
    }
}
