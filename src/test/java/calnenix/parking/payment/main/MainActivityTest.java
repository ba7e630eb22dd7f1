/*
 * Robolectric tests of the main screen when logged out and when logged in: the weather text and
 * icon, which menu items exist, the promotion text, and the confirmation raised by the back key.
 * Each test launches MainActivity and waits for the asynchronous loads before asserting.
 */
package calnenix.parking.payment.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the main screen's weather, menu, promotion counter and exit question. */
public class MainActivityTest extends AppTestCase {

    @Test
    public void loggedOutShowsWeatherLoginMenuAndOfficialPromotions() {
        MainActivity main = launch(MainActivity.class);
        TextView weather = (TextView) main.findViewById(R.id.weatherTextView);
        // The weather arrives after launch, so the test waits for any text before checking the
        // exact value and the icon's source resource.
        waitFor("the weather", () -> weather.getText().length() > 0);
        assertEquals("20°", weather.getText().toString());
        ImageView icon = (ImageView) main.findViewById(R.id.weatherImageView);
        assertEquals(R.drawable.tq_q, shadowOf(icon.getDrawable()).getCreatedFromResId());

        assertNotNull(main.findViewById(R.id.menu_dl));
        assertNotNull(main.findViewById(R.id.menu_zc));
        assertNull(main.findViewById(R.id.menu_logout));
        assertEquals("官方活动", ((TextView) main.findViewById(R.id.activityTextView)).getText().toString());
    }

    @Test
    public void loggedInShowsNewPromotionCountAndBackAsksToExit() {
        logIn();
        MainActivity main = launch(MainActivity.class);
        TextView promotions = (TextView) main.findViewById(R.id.activityTextView);
        // The wait keys on the first character of the count message, so the exact wording is
        // checked only once the count has been applied.
        waitFor("the promotion count", () -> promotions.getText().toString().startsWith("有"));
        assertEquals("有2个新活动可以参与", promotions.getText().toString());
        View logout = main.findViewById(R.id.menu_logout);
        assertNotNull(logout);
        assertNull(main.findViewById(R.id.menu_dl));

        // Back does not close the screen here; it shows a confirmation dialog, checked through the
        // latest dialog.
        main.onBackPressed();
        assertEquals("确认退出？", shadowOf(latestDialog()).getMessage().toString());
        assertTrue(latestDialog().isShowing());
    }
}
