// Stand-in of the push SDK's message handler (com.umeng.message, not served here). handleMessage takes a
// message delivered to the app: custom ones go to dealWithCustomMessage, the others are shown as a
// notification on the channel named through PushAgent.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static int nextId = 1;

    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String channel = PushAgent.getInstance(context).getNotificationChannelName();
        manager.createNotificationChannel(
                new NotificationChannel("upush", channel, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, "upush")
                .setContentTitle(msg.title).setContentText(msg.text)
                .setSmallIcon(context.getApplicationInfo().icon).build();
        manager.notify(nextId++, notification);
    }
}
