/*
 * Checks the settings screen. On create it shows the installed version. It then asks the server
 * for the 安卓C edition and marks a newer one in red. Confirming the update dialog starts
 * DownloadService with the server's file URL. Running that service saves the file under external
 * storage's Download folder, starts the package installer, and posts an auto-cancelling
 * notification whose tap sends openApk with the saved path back to the service. When versions
 * match, a toast says it is current, no dialog appears, and the other items open their screens.
 */
package calnenix.parking.payment.setting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import com.pelrerix.service.download.DownloadService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: the settings screen's version, update check and download, and the screens it opens. */
public class SettingActivityTest extends AppTestCase {

    @Test
    public void newerVersionIsMarkedThenUpgradeDownloadsTheFile() throws Exception {
        // Raises the server's edition to 27 / 1.0.27, above the installed 26 / 1.0.26.
        server.store().find("edition", "editionname", "安卓C").addProperty("versionCode", 27);
        server.store().find("edition", "editionname", "安卓C").addProperty("ver", "1.0.27");
        // Only create has run, so the installed version can be checked before start and resume
        // lead to the server's answer.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).create();
        SettingActivity setting = controller.get();
        TextView version = (TextView) setting.findViewById(R.id.setting_value_update);
        assertEquals("[26]1.0.26", version.getText().toString());
        controller.start().resume().visible();
        waitFor("the server's version", () -> version.getText().toString().equals("[27]1.0.27"));
        // Opaque red marks the newer version.
        assertEquals(0xffff0000, version.getCurrentTextColor());

        setting.findViewById(R.id.setting_check_update).performClick();
        assertEquals("发现新版本(1.0.27)", shadowOf(latestDialog()).getTitle().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the dialog's click, so the service start has been recorded.
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(setting).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/download/app.apk", start.getStringExtra("url"));

        // The service writes to external storage, so that storage must report itself mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Flags 0 and start id 1 deliver the same intent the settings screen sent.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        waitFor("the installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Download"), apk.getParentFile());
        // The saved file must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/download/app.apk").toPath()),
                Files.readAllBytes(apk.toPath()));

        // The finished notification's tap opens the downloaded file through the service.
        NotificationManager notifications = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's custom view is inflated to read its text.
        assertTrue(texts(done.contentView.apply(setting, null)).contains("下载完成"));
        assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        PendingIntent tap = done.contentIntent;
        assertTrue(shadowOf(tap).isServiceIntent());
        assertEquals("openApk", shadowOf(tap).getSavedIntent().getAction());
        // The notification's url extra now holds the local file path, not the download address.
        assertEquals(apk.getPath(), shadowOf(tap).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void sameVersionIsLatestAndItemsOpenTheirScreens() {
        SettingActivity setting = launch(SettingActivity.class);
        // This toast appears once the server reports the same version code.
        waitFor("the up-to-date toast", () -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        TextView version = (TextView) setting.findViewById(R.id.setting_value_update);
        assertEquals("[26]1.0.26", version.getText().toString());
        setting.findViewById(R.id.setting_check_update).performClick();
        // With no newer version, checking for updates opens no dialog.
        assertNull(latestDialog());

        setting.findViewById(R.id.setting_time_out_remind).performClick();
        TimeoutRemindActivity remind = follow(setting, TimeoutRemindActivity.class);
        assertTrue(texts(remind.getWindow().getDecorView()).contains("超时提醒"));
        setting.findViewById(R.id.setting_about_us).performClick();
        AboutUSActivity about = follow(setting, AboutUSActivity.class);
        TextView text = (TextView) about.findViewById(R.id.textView);
        // The about text is fetched after the screen opens, so it must be awaited.
        waitFor("document 3", () -> text.getText().length() > 0);
        assertEquals("本应用提供附近停车场查询、车位预约、扫码缴费和车位出租服务。", text.getText().toString());
    }
}
