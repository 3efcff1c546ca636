/*
 * Alerts about a new message twice over: a long Toast with the text, then a status-bar
 * notification. Tapping the notification opens NewFriendsMsgActivity in a new task. On Android O
 * and later, the notification goes through the "new_message" channel.
 */
package com.xys.groupsoc.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

import com.xys.groupsoc.R;
import com.xys.groupsoc.ui.activity.hxim.NewFriendsMsgActivity;

/**
 * 工具类，通知栏
 * */
public class NotificationUtil {


	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void show(Context context, String title, String text) {

		// A null context returns before anything is shown.
		if (null == context) {
			return;
		}

		// Toast.makeText must run on a thread with a Looper, so callers on other threads must post
		// this call to the main thread.
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		// Channels are required from Android O onward. Creating a channel whose id already exists
		// changes nothing, so calling this on every show is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("new_message", "新消息",
					NotificationManager.IMPORTANCE_DEFAULT);
			manager.createNotificationChannel(channel);
			builder.setChannelId("new_message");
		}
		Notification notification = builder.setTicker("新消息！注意查看")// 设置状态栏的消息提示
		.setContentTitle(title)// 设置标题
		.setContentText(text)// 设置内容
		.setSmallIcon(R.drawable.logo)// 状态栏的小图标
		.setAutoCancel(true)// 设置为true，在状态栏上点取后，此项通知自动消失
		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
		.build(); // 得到 Notification 对象
		// Adds the default sound to whatever defaults the builder already set.
		notification.defaults |= Notification.DEFAULT_SOUND;// 默认声音
		 Intent notificationIntent = new Intent(context, NewFriendsMsgActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The fixed request code 130, together with FLAG_UPDATE_CURRENT, makes every call reuse
		// and update the same PendingIntent.
		PendingIntent intent = PendingIntent.getActivity(context, 130, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);// 点击之后通知的intent
		notification.contentIntent = intent;// 获得 PendingIntent
		
		// The fixed id 1 means each call replaces the previous notification instead of adding a
		// new one.
		manager.notify(1, notification);
	}
}
