/*
 * Starts DownloadService with a URL that the test backend has no file for, and checks the result
 * through Robolectric's NotificationManager shadow. The first notification's custom view must come
 * to show the download-error text and carry the auto-cancel flag. No activity, such as an
 * installer, may be started.
 */
package com.pelrerix.service.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import calnenix.parking.payment.AppTestCase;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update download's failure: the notification tells of it and no installer opens. */
public class DownloadServiceTest extends AppTestCase {

    @Test
    public void failedDownloadShowsErrorAndOpensNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // External storage is set to mounted, so only the download itself is left to fail.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = new Intent(app, DownloadService.class).putExtra("url", server.baseUrl() + "/download/none.apk");
        // create, then startCommand with flags 0 and start id 1, runs the service as a single
        // startService would.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the error", () -> {
            Notification n = shadowOf(notifications).getAllNotifications().get(0);
            // The notification's RemoteViews are inflated into real views, so the texts in its
            // custom layout can be searched.
            return texts(n.contentView.apply(app, null)).contains("下载错误");
        });
        assertTrue((shadowOf(notifications).getAllNotifications().get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
