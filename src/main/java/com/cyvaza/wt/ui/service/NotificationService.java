/*
 * Runs as a sticky foreground service whose ongoing, maximum-priority notification is built and
 * posted by createNotificationTip. onStartCommand passes that same notification and id to
 * startForeground, and binding is refused by throwing.
 */
package com.cyvaza.wt.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;

/**
 * Function description---显示通知
 */
public class NotificationService extends Service {
    private static final String TAG = NotificationService.class.getSimpleName();

    /**
     * Fetched once from the application instance when the class loads, and shared by every
     * instance.
     */
    private static NotificationManager mNotificationManager = (NotificationManager) WtApp.getInstance()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Posts the notification under id before returning it, so a later call with the same id
     * replaces it. A null smallIcon falls back to the launcher icon.
     */
    public Notification createNotificationTip(int id, Context context, String title, String content, Integer smallIcon) {
        if (smallIcon == null) {
            smallIcon = R.mipmap.ic_launcher;
        }
        Notification notification = new NotificationCompat.Builder(context).setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();
        mNotificationManager.notify(id, notification);
        return notification;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it.
        startForeground(1673, createNotificationTip(1673,this,"WeToo",getString(R.string.keep_service_avail), null));
        return START_STICKY;
    }
}
