/*
 * Created for one push. show() builds a notification from the push's title, content and
 * conversation id and posts it at once.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cyvaza.wt.R;
import com.tencent.TIMOfflinePushNotification;

/**
 * Shows an IM push that arrived while the app was in the background as a local notification, one
 * per conversation (a newer push replaces the older one). A tap opens the app.
 */
public class OfflinePushNotifier {
    private final Context context;
    private final TIMOfflinePushNotification notification;

    public OfflinePushNotifier(Context context, TIMOfflinePushNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public void show() {
        String title = notification.getTitle();
        // A null or empty push title falls back to the app name.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        // When the package has no launcher activity, this is null and the notification is posted
        // with no tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = intent == null ? null
                : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(notification.getContent())
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tip))
                .setAutoCancel(true);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        String id = notification.getConversationId();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A push with no conversation id uses id 0, so all such pushes replace one another.
        manager.notify(id == null ? 0 : id.hashCode(), builder.build());
    }
}
