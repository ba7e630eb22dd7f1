/*
 * Checks the car parks that can be booked near a place for a period. tomorrowAtTen, searchAtWulin,
 * laidOut and pull are shared with the other reservation tests. The list must show each park's
 * estimated fee and free spaces, and every pull must query the server again. A failed search must
 * be retried from its error dialog without leaving the screen. On the map, each park is a marker.
 * A tapped marker shows the park's estimate, and the detail screen charges that same amount. A
 * park with no space left shows neither a fee nor lets the user book.
 */
package calnenix.parking.payment.reservation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.findparking.ReservationToFindParkingActivity;
import calnenix.parking.service.domain.ReservationNote;
import calnenix.parking.service.o.SelectToMakeAnAppointmentResult;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the car parks bookable around a place for a period, on the list and on the map. */
public class AvailableReservationParkingActivityTest extends AppTestCase {

    /** Tomorrow 10:00, a start no seeded order of a bookable unit overlaps except the other user's at park 5. */
    static String tomorrowAtTen() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        // Only the minutes reach the text, so the seconds and milliseconds left over from the
        // current time do not matter. The result is the next day's date at 10:00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(c.getTime());
    }

    /** The search screen's hand-off for 武林广场 (the place list's), 1.5 hours from tomorrow 10:00. */
    static Intent searchAtWulin() {
        Intent intent = intent(AvailableReservationParkingActivity.class);
        intent.putExtra("longitude", "120.1637");
        intent.putExtra("latitude", "30.2741");
        intent.putExtra("name", "武林广场");
        intent.putExtra("reservationDateTime", tomorrowAtTen());
        // The period is given as a string of hours. The 12.0 and 9.5 estimates asserted below are
        // for 1.5 hours.
        intent.putExtra("reservationPeriod", "1.5");
        return intent;
    }

    /** The list laid out, so that its rows exist. */
    static ListView laidOut(ListView rows) {
        // A ListView creates its row views only during layout, so without measure and layout
        // texts() would find no rows. 1600 px is tall enough for every row checked here.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    /** A finger pulls the list down by 600 px and lets go. */
    static void pull(PullToRefreshListView list) {
        // All events share the down time t. The event times t+y keep increasing, so the sequence
        // reads as a single gesture.
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // 30 move events from y=30 to y=610 in steps of 20 carry the finger 600 px below the down
        // point at y=10.
        for (int y = 30; y <= 610; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    @Test
    public void listsBookableParksWithTheirFeeAndEachPullLoadsAgain() {
        AvailableReservationParkingActivity screen = launch(AvailableReservationParkingActivity.class, searchAtWulin());
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView);
        // The adapter count includes two entries beyond the parks: two parks are shown when the
        // count passes 2, and one park when it is 3.
        waitFor("the car parks", () -> list.getRefreshableView().getAdapter().getCount() > 2);
        assertEquals("武林广场地下停车场\n预计支付：12.0元\n1 车位\n文化广场地下停车场\n预计支付：9.5元\n3 车位\n",
                texts(laidOut(list.getRefreshableView())));

        pull(list);
        // The list is refreshing right after the release, so the gesture itself started the
        // reload.
        assertTrue(list.isRefreshing());
        waitFor("the first pull", () -> !list.isRefreshing());
        // 武林 lists 1 space. Removing unit 201 leaves it nothing bookable, so the second pull can
        // drop it only by asking the server again.
        server.store().remove("units", server.store().find("units", "rentId", "201"));
        pull(list);
        waitFor("the second pull", () -> list.getRefreshableView().getAdapter().getCount() == 3);
        assertEquals("文化广场地下停车场\n预计支付：9.5元\n3 车位\n", texts(laidOut(list.getRefreshableView())));
    }

    @Test
    public void aSearchThatFailedIsRetriedOnThisScreen() throws Exception {
        // The server is stopped before launch, so the first search must fail.
        server.stop();
        AvailableReservationParkingActivity screen = launch(AvailableReservationParkingActivity.class, searchAtWulin());
        // The loading spinner is also a dialog, so a ProgressDialog is skipped until the real
        // error dialog shows.
        waitFor("the failure", () -> latestDialog() != null && latestDialog().isShowing() && !(latestDialog() instanceof ProgressDialog));
        assertEquals("未找到可预约的停车场", shadowOf(latestDialog()).getMessage().toString());
        // Restarts on the same port (the backend.port property, default 18080), so the app's
        // address reaches the server again before the retry.
        server = BackendServer.start(Integer.getInteger("backend.port", 18080));
        // The positive button retries the search. The screen stays open, as the assertFalse below
        // confirms.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView);
        waitFor("the car parks", () -> list.getRefreshableView().getAdapter().getCount() > 2);
        assertFalse(screen.isFinishing());
    }

    /** The user stands at the place searched, where the map opens. */
    @Test
    public void mapShowsTheParksAndATappedOnesEstimateThatTheDetailCharges() {
        // Places the user at the searched point so the map opens there. The property is cleared in
        // finally, so later tests do not inherit it.
        System.setProperty("stubs.location", "30.2741,120.1637");
        try {
            logIn();
            new ReservationNote().setRead(true).save();
            AvailableReservationParkingActivity screen = launch(AvailableReservationParkingActivity.class, searchAtWulin());
            PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView);
            waitFor("the car parks", () -> list.getRefreshableView().getAdapter().getCount() > 2);
            // This button starts the map screen, carrying the priced rows as the "results"
            // parcelable list.
            screen.findViewById(android.R.id.button2).performClick();
            // The priced rows that the map gets keep their fee through a parcel.
            ArrayList<SelectToMakeAnAppointmentResult> rows = shadowOf(screen).peekNextStartedActivity().getParcelableArrayListExtra("results");
            Parcel parcel = Parcel.obtain();
            parcel.writeTypedList(rows);
            parcel.setDataPosition(0);
            // Reading the rows back from the parcel must still give 12.0 for the first park's fee.
            assertEquals(12.0, parcel.createTypedArrayList(SelectToMakeAnAppointmentResult.CREATOR).get(0).getFee(), 1e-9);
            parcel.recycle();
            ReservationToFindParkingActivity map = follow(screen, ReservationToFindParkingActivity.class);
            MapView mapView = (MapView) map.findViewById(R.id.mMapView);
            // The map view holds one child per park marker, and each child's tag is its LatLng.
            waitFor("the markers", () -> mapView.getChildCount() == 2);
            // Chooses the marker by its tagged latitude rather than by child order. The name
            // asserted below confirms that it is 武林's park.
            View wulin = mapView.getChildAt(((LatLng) mapView.getChildAt(0).getTag()).latitude == 30.2705 ? 0 : 1);
            wulin.performClick();
            TextView price = (TextView) map.findViewById(R.id.priceTextView);
            waitFor("the estimate", () -> price.getText().length() > 0);
            assertEquals("武林广场地下停车场 12.0元", ((TextView) map.findViewById(R.id.parkingNameTextView)).getText() + " " + price.getText());

            map.findViewById(R.id.yyTextView).performClick();
            AvailableReservationDetailActivity detail = follow(map, AvailableReservationDetailActivity.class);
            // The detail screen shows the same 12.0 that the map quoted.
            assertEquals("12.0", ((TextView) detail.findViewById(R.id.yjzfTextView)).getText().toString());
            assertEquals("武林广场地下停车场", detail.getIntent().getStringExtra("carParkName"));

            // The other park's spaces are gone meanwhile: neither the fee nor the space of 武林 stays for it.
            for (String rentId : new String[]{"101", "102"}) {
                server.store().remove("units", server.store().find("units", "rentId", rentId));
            }
            // Taps whichever child is not the 武林 marker.
            mapView.getChildAt(mapView.indexOfChild(wulin) == 0 ? 1 : 0).performClick();
            // Waits until the loading dialog for the other park's query has closed.
            waitFor("the other park's answer", () -> !latestDialog().isShowing());
            assertEquals("文化广场地下停车场 ", ((TextView) map.findViewById(R.id.parkingNameTextView)).getText() + " " + price.getText());
            map.findViewById(R.id.yyTextView).performClick();
            // No activity is started, so booking is refused while the shown park has no space.
            assertNull(shadowOf(map).getNextStartedActivity());
        } finally {
            System.clearProperty("stubs.location");
        }
    }
}
