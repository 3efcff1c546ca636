// Stand-in for the EaseUI library's notifier: a new message posts a system notification (sender
// and text) and vibrates. Vibrating needs android.permission.VIBRATE in the app's manifest.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;

public class EaseNotifier {
    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFICATION_ID = 341;
    private static final long VIBRATE_MILLIS = 180;

    public synchronized void onNewMsg(EMMessage message) {
        Context context = EaseUI.getInstance().getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        builder.setSmallIcon(icon)
                .setContentTitle(message.getFrom())
                .setContentText(text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        vibrateAndPlayTone(message);
    }

    /**
     * Only vibrates, for 180 ms; unlike the library's method of this name, no tone is played here.
     */
    public void vibrateAndPlayTone(EMMessage message) {
        Vibrator vibrator = (Vibrator) EaseUI.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }
}
