/*
 * Base for the Robolectric tests: each test gets a freshly started backend server before it runs,
 * and the server is stopped after it. The helpers drive screens on the paused main looper. Answers
 * arrive on other threads, so waitFor alternates idling the looper with short sleeps until a
 * condition holds or ten seconds pass. idleFor advances the looper clock for delayed posts. logIn
 * leaves a saved session that screens launched later read, and texts flattens the visible text of
 * a view tree for string assertions.
 */
package calnenix.parking.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import calnenix.parking.payment.findparking.NaviEmulatorActivity;
import com.amap.api.maps.model.LatLng;
import com.pelrerix.service.common.ServiceApiHandler;
import com.pelrerix.service.common.ServiceApiResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.u.UserWebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend replacement, started fresh (seed data) for
 * every test on the port that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Credentials of the seeded user: logIn sends both, and subclasses look up server rows keyed
     * by PHONE.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    /**
     * Replaced in startBackend before each test and stopped in stopBackend after it, so no test
     * sees rows written by another; subclasses read and change server.store() directly.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The port comes from the backend.port system property and falls back to 18080; if it
        // differs from the address the app calls, the app's requests do not reach this server.
        server = BackendServer.start(Integer.getInteger("backend.port", 18080));
    }

    @After
    public void stopBackend() {
        // Runs even when the test fails, so this server does not outlive its test.
        server.stop();
    }

    /** Runs the paused main looper until the condition holds; the backend answers on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is ten seconds after the call. For example, a condition that turns true on
        // the third pass returns after about two 10 ms sleeps.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs the callbacks that background threads have posted, so the
            // condition sees their effect.
            ShadowLooper.idleMainLooper();
            // The condition is read before the deadline check, so a condition that holds on the
            // final pass still returns instead of failing.
            if (condition.getAsBoolean()) return;
            // Once the deadline has passed, the test fails with the given name in the message.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The short sleep gives the backend threads time to answer between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure, so callers need no throws clause.
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, for postDelayed work. */
    public static void idleFor(long millis) {
        // Moves the paused looper's clock forward and runs the tasks that fall due. For example,
        // idleFor(500) runs a post delayed by 400 ms but leaves one delayed by 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs the seeded user in through the app's service proxy and stores the session, as LoginActivity does. */
    protected SelectUserInformationByPhoneOrPwdResult logIn() {
        // A one-element array lets the anonymous callback hand its result out; waitFor below polls
        // that slot.
        final SelectUserInformationByPhoneOrPwdResult[] user = new SelectUserInformationByPhoneOrPwdResult[1];
        ServiceApiHandler.serviceOf(UserWebService.class).SelectUserInformationByPhoneOrPwd(
                new ServiceApiResult<SelectUserInformationByPhoneOrPwdResult>() {
                    public boolean onServiceApiBefore(int command, Class<?> service, String method) {
                        return true;
                    }

                    public void onServiceApiResult(int command, Class<?> service, String method,
                            SelectUserInformationByPhoneOrPwdResult result) {
                        // Filled when the answer arrives; a non-null value ends the wait below.
                        user[0] = result;
                    }

                    // Errors are ignored, so a failed login shows up as the login wait timing out
                    // rather than as the original exception.
                    public void onServiceApiError(int command, Class<?> service, String method, Throwable t) {
                    }

                    public void onServiceApiAfter(int command, Class<?> service, String method) {
                    }
                }, PHONE, PASSWORD, "Android", null);
        waitFor("login", () -> user[0] != null);
        // Must run before a screen that checks login is launched, because those screens read the
        // saved session.
        user[0].save();
        return user[0];
    }

    /**
     * setup() runs create, start and resume, so the returned activity is already shown; the
     * overload below hands it an intent with extras.
     */
    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started last, created and shown like the system does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded start, so following two screens needs two
        // starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if nothing was started or if a different class was started; the message names the
        // actual intent.
        assertTrue("no start of " + type.getSimpleName() + " but " + next,
                next != null && type.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static AlertDialog latestDialog() {
        // Cast from the recorded latest dialog; it is null while no dialog has been shown.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Taps the field that opens the app's date and time popup, picks the time there and closes it. */
    protected static void pickTime(Activity screen, int field, LocalDateTime time) {
        // The click must open the popup synchronously, because the next line takes the
        // application's latest PopupWindow.
        screen.findViewById(field).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) popup.findViewById(R.id.datePicker)).updateDate(time.getYear(), time.getMonthValue() - 1, time.getDayOfMonth());
        ((NumberPicker) popup.findViewById(R.id.hourPicker)).setValue(time.getHour());
        NumberPicker minute = (NumberPicker) popup.findViewById(R.id.minutePicker);
        // The minute picker's value is an index into its displayed strings, not the minute itself.
        // For example, if it shows 00, 15, 30 and 45, then minute 30 becomes index 2.
        int shown = Arrays.asList(minute.getDisplayedValues()).indexOf(String.format("%02d", time.getMinute()));
        // A minute that the popup does not offer fails here instead of setting a wrong index.
        assertTrue("the popup offers no minute " + time.getMinute(), shown >= 0);
        minute.setValue(shown);
        popup.findViewById(R.id.okButton).performClick();
    }

    /** Waits for the screen to start navigation, from the location stand-in's device position to the target. */
    protected static void assertNavigates(Activity from, double targetLatitude, double targetLongitude) {
        // The start follows a location fix, so this waits for it; peek leaves the intent in place
        // for getNextStartedActivity below.
        waitFor("the fix", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent navi = shadowOf(from).getNextStartedActivity();
        assertEquals(NaviEmulatorActivity.class.getName(), navi.getComponent().getClassName());
        // The source point is the same for every target: 30.2741, 120.1551.
        assertEquals(30.2741, navi.getDoubleExtra("sourceLatitude", 0), 1e-6);
        assertEquals(120.1551, navi.getDoubleExtra("sourceLongitude", 0), 1e-6);
        assertEquals(targetLatitude, navi.getDoubleExtra("targetLatitude", 0), 1e-6);
        assertEquals(targetLongitude, navi.getDoubleExtra("targetLongitude", 0), 1e-6);
    }

    /** Checks the marker that the map got last: its title and point. */
    protected static void assertLastMarker(ViewGroup map, String title, double latitude, double longitude) {
        // Takes the last child as the newest marker, so this check holds only when markers are
        // added at the end of the map's children.
        View marker = map.getChildAt(map.getChildCount() - 1);
        assertEquals(title, marker.getContentDescription());
        // The marker's tag holds its LatLng; both coordinates are compared within 1e-6.
        assertEquals(latitude, ((LatLng) marker.getTag()).latitude, 1e-6);
        assertEquals(longitude, ((LatLng) marker.getTag()).longitude, 1e-6);
    }

    /** Every shown text under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible prunes its whole subtree, so text inside a gone container is
        // left out.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped. Buttons also count, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first in child order, so the lines follow the layout order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
