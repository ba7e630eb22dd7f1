/*
 * Builds and posts a single notification that opens MainActivity. init must run before
 * showNotification, because showNotification uses the static manager and notification that init
 * stores. Each init replaces the stored notification.
 */
package calnenix.parking.payment.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import calnenix.parking.payment.R;
import calnenix.parking.payment.main.MainActivity;

public class DefaultNotificationManager {
    private static NotificationManager nm;
    private static Notification notification;

    public static void init(Context context, String ticker, String contentTitle, String contentText) {
        if(nm == null) {
            nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Tapping the notification opens MainActivity, and auto-cancel then removes it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        notification = new Notification.Builder(context).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(ticker).setContentTitle(contentTitle).setContentText(contentText)
                .setContentIntent(pendingIntent).getNotification();
    }

    public static void showNotification() {
        // The id is always 0, so a new post replaces the one already shown.
        nm.notify(0, notification);
    }
}
