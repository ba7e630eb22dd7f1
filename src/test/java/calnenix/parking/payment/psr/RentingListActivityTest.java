/*
 * Walks the lease and registration screens against the records in server.store(). It covers the
 * current and past tabs of the lease list, the reviewed and unreviewed registration tabs, the
 * prefilled publish form, the agreement text and the location map. The map's position marker
 * carries its LatLng as the view tag, which the tests read to check the position. Another test
 * inserts a lease and pulls the past list to reload it, and a third pauses the map screen before
 * its first fix to check that the fix lands only while the screen is shown.
 */
package calnenix.parking.payment.psr;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: my leases, my registrations, the publish form, the agreement and the location map. */
public class RentingListActivityTest extends AppTestCase {

    @Test
    public void leasesRegistrationsPublishAgreementAndMap() {
        logIn();
        // This is the stored start time of lease 1; its first 10 characters, the date, must appear
        // in the current tab.
        String started = server.store().find("leases", "id", "1").get("startDt").getAsString();
        RentingListActivity rentals = launch(RentingListActivity.class);
        ViewGroup pager = (ViewGroup) rentals.findViewById(R.id.viewPager);
        View current = pager.getChildAt(0);
        View history = pager.getChildAt(1);
        waitFor("the current leases", () -> texts(current).contains("文化广场停车场B1-018"));
        assertTrue(texts(current).contains(started.substring(0, 10)));
        // A-101 shows up in the past tab only after that tab's title is tapped, and it never shows
        // in the current tab.
        assertFalse(texts(history).contains("A-101"));

        ((ViewGroup) rentals.findViewById(R.id.tabBarView)).getChildAt(1).performClick();
        waitFor("the past leases", () -> texts(history).contains("A-101"));
        assertFalse(texts(current).contains("A-101"));

        rentals.findViewById(android.R.id.button2).performClick();
        ParkingSpaceRegistrationActivity registrations = follow(rentals, ParkingSpaceRegistrationActivity.class);
        ViewGroup tabs = (ViewGroup) registrations.findViewById(R.id.viewPager);
        View unreviewed = tabs.getChildAt(1);
        waitFor("my registrations", () -> texts(unreviewed).contains("A-101"));
        // Each registration tab must hold exactly one row: the reviewed row offers 删除 and the
        // unreviewed row offers 发布.
        View reviewed = row(tabs.getChildAt(0));
        assertEquals("文化广场停车场B1-018\n删除\n", texts(reviewed));
        assertEquals("武林广场停车场A-101\n发布\n", texts(row(unreviewed)));

        // Tapping publish opens the form with the space's name already filled in and the field
        // disabled.
        row(unreviewed).findViewById(R.id.submitView).performClick();
        PublishParkingSpaceActivity publish = follow(registrations, PublishParkingSpaceActivity.class);
        EditText name = (EditText) publish.findViewById(R.id.parkingSpaceNameEditText);
        assertEquals("武林广场停车场A-101", name.getText().toString());
        assertFalse(name.isEnabled());

        registrations.findViewById(R.id.registerStallButton).performClick();
        RentingAgreementActivity agreement = follow(registrations, RentingAgreementActivity.class);
        TextView text = (TextView) agreement.findViewById(R.id.textView);
        waitFor("the agreement", () -> text.getText().toString().startsWith("车位所有人"));
        agreement.findViewById(R.id.applyButton).performClick();
        MapView map = (MapView) follow(agreement, ChooseLocationActivity.class).findViewById(R.id.mMapView);
        // The map's single child is the device-position marker, and its tag is the LatLng. The
        // tolerance of 1e-9 allows only rounding differences.
        waitFor("my position on the map", () -> map.getChildCount() == 1);
        LatLng me = (LatLng) map.getChildAt(0).getTag();
        assertEquals(30.2741, me.latitude, 1e-9);
        assertEquals(120.1551, me.longitude, 1e-9);
    }

    @Test
    public void pullingThePastLeasesReloadsThem() {
        logIn();
        RentingListActivity rentals = launch(RentingListActivity.class);
        ViewGroup pager = (ViewGroup) rentals.findViewById(R.id.viewPager);
        PullToRefreshListView history = (PullToRefreshListView) pager.getChildAt(1);
        ((ViewGroup) rentals.findViewById(R.id.tabBarView)).getChildAt(1).performClick();
        waitFor("the past leases", () -> texts(history).contains("A-101"));

        // Lease 2 is deep-copied so the stored record itself stays unchanged. The copy gets id 3
        // and unit A-102, which the loaded list lacks, so seeing A-102 proves the pull reloaded
        // from the store.
        JsonObject lease = server.store().find("leases", "id", "2").deepCopy();
        lease.addProperty("id", "3");
        lease.addProperty("unitNo", "A-102");
        server.store().insert("leases", lease);
        pull(history);
        waitFor("the reloaded past leases", () -> texts(history).contains("A-102"));
    }

    /** The user leaves the location map before its first fix comes: the fix is dropped, and comes on return. */
    @Test
    public void theLocationMapLocatesOnlyWhileShown() {
        ActivityController<ChooseLocationActivity> screen = Robolectric.buildActivity(ChooseLocationActivity.class).create().start().resume();
        MapView map = (MapView) screen.get().findViewById(R.id.mMapView);
        // The screen pauses right after resuming, before any fix arrives. Idling the main looper
        // then runs the queued tasks, so a fix still delivered while paused would add a marker
        // here.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, map.getChildCount());
        // Resuming must request the position again, and the marker then appears.
        screen.resume();
        waitFor("my position after the pause", () -> map.getChildCount() == 1);
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pull(View list) {
        // Every event shares the down time t, and each event time grows with y so the gesture
        // moves forward in time.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The down is at y 10, then thirty moves run from y 30 to 610 in steps of 20, and the up
        // comes at t + 700. That drags the finger 600 pixels down, enough to trigger a refresh.
        for (int y = 30; y <= 610; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    /** The only row of a registration list. */
    private static View row(View list) {
        ListView rows = ((PullToRefreshListView) list).getRefreshableView();
        // The count leaves out header and footer views, and the single real row is the first child
        // after the headers.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        return rows.getChildAt(rows.getHeaderViewsCount());
    }
}
