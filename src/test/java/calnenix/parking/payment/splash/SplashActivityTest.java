/*
 * Checks the splash's start-up path against the backend's version record for the Android client. A
 * higher versionCode in that record brings an update dialog, and either refusing or cancelling it
 * still leads to MainActivity. An equal version goes on with no dialog. The last test runs the
 * framework's PostDelayActivityStarter directly to check its delay and that it starts only once.
 */
package calnenix.parking.payment.splash;

import android.content.DialogInterface;

import com.pelrerix.base.PostDelayActivityStarter;

import org.junit.Test;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the splash asks the backend for the version, offers a newer one, then opens the main screen. */
public class SplashActivityTest extends AppTestCase {

    @Test
    public void newerVersionIsOfferedThenMainScreenOpens() {
        // Sets the record's versionCode to 27, which the assertions expect to be above the
        // installed version; updateContent becomes the dialog message.
        server.store().find("edition", "editionname", "安卓C").addProperty("versionCode", 27);
        server.store().find("edition", "editionname", "安卓C").addProperty("updateContent", "修复了支付问题");
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the update dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("发现新版本", shadowOf(latestDialog()).getTitle().toString());
        assertEquals("修复了支付问题", shadowOf(latestDialog()).getMessage().toString());

        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button, 2100 ms of idle time must be enough for the main screen to
        // start.
        idleFor(2100);
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateOfferLeftWithBackStillOpensMainScreen() {
        server.store().find("edition", "editionname", "安卓C").addProperty("versionCode", 27);
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the update dialog", () -> latestDialog() != null && latestDialog().isShowing());
        // cancel() stands for leaving the dialog with Back; 2100 ms later the main screen must
        // still open.
        latestDialog().cancel();
        idleFor(2100);
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sameVersionGoesOnToMainScreen() {
        SplashActivity splash = launch(SplashActivity.class);
        // Each check advances the clock by 300 ms, so a delayed start can come due while the test
        // waits.
        waitFor("the main screen", () -> {
            idleFor(300);
            return splash.isFinishing();
        });
        assertNull(latestDialog());
        follow(splash, MainActivity.class);
    }

    /** The framework's timed start, as a splash drives it: created, then resumed, it opens its screen once, after 3 s. */
    @Test
    public void delayedStarterOpensItsScreenOnceAfterCreateAndResume() {
        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the main screen", () -> {
            idleFor(300);
            return splash.isFinishing();
        });
        follow(splash, MainActivity.class);
        // A second starter on the same splash, made after the first main screen was consumed by
        // follow, so any start seen below is this starter's.
        PostDelayActivityStarter starter = new PostDelayActivityStarter(splash, MainActivity.class);
        starter.onCreate();
        starter.onResume();
        // 2500 ms is short of the 3 s delay, so nothing has started. At 3500 ms the screen has
        // started. A further 3000 ms must bring no second start.
        idleFor(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1000);
        follow(splash, MainActivity.class);
        idleFor(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
