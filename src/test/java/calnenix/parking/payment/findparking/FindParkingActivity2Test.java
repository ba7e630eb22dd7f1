/*
 * Drives the map screen in four cases: markers around the user and the bookable filter, a late
 * all-parks answer that arrives after a later filter, the park panel and its actions, and address
 * search. A marker is a MapView child tagged with a LatLng. It is matched to a seeded carparks row
 * by exact coordinates, and its kind is read from the drawable resource it was created from.
 * markers, markerAt and icon are package-level so that ParkingDetailActivityTest can reuse them.
 */
package calnenix.parking.payment.findparking;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.feedback.FeedbackActivity;
import calnenix.parking.payment.main.MainActivity;
import calnenix.parking.payment.psr.ReservationNoteActivity;
import calnenix.parking.payment.psr.SearchAvailibleActivity;
import calnenix.parking.payment.sign.LoginActivity;
import calnenix.parking.service.domain.ReservationNote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the find-parking map, its park panel and the address search. */
public class FindParkingActivity2Test extends AppTestCase {

    @Test
    public void mapLocatesUserAndShowsParksInReachByKind() {
        // Changed before the map loads, so the screen gets the new vacancy; the map_g check on
        // park 4 depends on it.
        server.store().find("carparks", "id", 4).addProperty("VacancyTotal", 100);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.parkingButton).performClick();
        FindParkingActivity2 map = follow(main, FindParkingActivity2.class);
        MapView mapView = (MapView) map.findViewById(R.id.mMapView);
        // Five parks are in reach; park 6 is the one that must stay off the map.
        waitFor("the parks around the user", () -> markers(mapView).size() == 5);
        assertEquals(R.drawable.map_yy, icon(marker(mapView, 1)));
        assertEquals(R.drawable.map_y, icon(marker(mapView, 3)));
        assertEquals(R.drawable.map_g, icon(marker(mapView, 4)));
        assertNull(marker(mapView, 6));

        map.findViewById(R.id.yuButton).performClick();
        waitFor("the bookable parks", () -> markers(mapView).size() == 3);
        // The bookable parks are 1, 2 and 5, and each is drawn with map_yy.
        for (int id : new int[]{1, 2, 5}) {
            assertEquals(R.drawable.map_yy, icon(marker(mapView, id)));
        }
    }

    /** An all-parks answer that comes after the answer of a later 可预约 tap draws nothing. */
    @Test
    public void aLateAnswerOfAnEarlierLoadLeavesTheBookableParks() throws Exception {
        // Saved so that finally can restore the static URL for later tests.
        String allUrl = ConstantValue.ObtainPeripheralCoordinateBaseInfo;
        // Holds the relayed all-parks request until the bookable answer has been drawn.
        CountDownLatch release = new CountDownLatch(1);
        // Set in finally, so it flips even when forwarding fails and the wait below can end.
        AtomicBoolean answered = new AtomicBoolean();
        // Holds the all-parks request until released, then hands it to the backend.
        HttpServer relay = HttpServer.create(new InetSocketAddress(0), 0);
        relay.createContext("/", exchange -> {
            try {
                // The form is read before blocking, so the app's request is fully sent while the
                // answer is held.
                byte[] form = exchange.getRequestBody().readAllBytes();
                release.await();
                HttpURLConnection conn = (HttpURLConnection) new URL(allUrl).openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.getOutputStream().write(form);
                byte[] answer = conn.getInputStream().readAllBytes();
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } catch (InterruptedException e) {
                throw new IOException(e);
            } finally {
                exchange.close();
                // Set only after the answer is written and closed, so the wait below covers the
                // app receiving it.
                answered.set(true);
            }
        });
        relay.start();
        try {
            FindParkingActivity2 map = launch(FindParkingActivity2.class);
            MapView mapView = (MapView) map.findViewById(R.id.mMapView);
            waitFor("the parks", () -> markers(mapView).size() == 5);
            // Only loads made after this line go through the relay; the first load above used the
            // backend directly.
            ConstantValue.ObtainPeripheralCoordinateBaseInfo = "http://localhost:" + relay.getAddress().getPort() + "/";
            map.findViewById(R.id.allButton).performClick();
            // The sleep lets the background request reach the relay; idleFor runs anything the
            // click posted.
            Thread.sleep(20);
            idleFor(20);
            // This later load is answered while the all-parks request is still held.
            map.findViewById(R.id.yuButton).performClick();
            waitFor("the bookable parks", () -> markers(mapView).size() == 3);
            release.countDown();
            waitFor("the all-parks answer", answered::get);
            // Gives the late answer time to be parsed and posted; the marker count must still be
            // three afterwards.
            Thread.sleep(300);
            idleFor(100);
            assertEquals(3, markers(mapView).size());
        } finally {
            // Restored even on failure, because the static field outlives this test.
            ConstantValue.ObtainPeripheralCoordinateBaseInfo = allUrl;
            // Releases the latch so the relay's handler thread is not left blocked when the relay
            // stops.
            release.countDown();
            relay.stop(0);
        }
    }

    @Test
    public void markerShowsParkAndItsActionsOpenTheirScreens() {
        FindParkingActivity2 map = launch(FindParkingActivity2.class);
        MapView mapView = (MapView) map.findViewById(R.id.mMapView);
        waitFor("the parks", () -> markers(mapView).size() == 5);
        TextView name = (TextView) map.findViewById(R.id.parkingNameTextView);
        marker(mapView, 1).performClick();
        waitFor("the park's details", () -> name.getText().length() > 0);
        assertEquals("文化广场停车场", name.getText().toString());
        assertEquals("120个", ((TextView) map.findViewById(R.id.stallNumTextView)).getText().toString());
        assertEquals("首小时6元，之后每小时4元", ((TextView) map.findViewById(R.id.priceTextView)).getText().toString());

        // Navigation targets park 1's point and starts from the fixed device position.
        map.findViewById(R.id.dzlTextView).performClick();
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals(NaviEmulatorActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(30.2790, navi.getDoubleExtra("targetLatitude", 0), 1e-9);
        assertEquals(30.2741, navi.getDoubleExtra("sourceLatitude", 0), 1e-9);

        // Three taps on yyTextView show its gate. Logged out it opens login. Logged in with no
        // read reservation note it opens the note. Once a note has been saved as read, it opens
        // the search.
        map.findViewById(R.id.yyTextView).performClick();
        follow(map, LoginActivity.class);
        logIn();
        map.findViewById(R.id.yyTextView).performClick();
        follow(map, ReservationNoteActivity.class);
        new ReservationNote().setRead(true).save();
        map.findViewById(R.id.yyTextView).performClick();
        follow(map, SearchAvailibleActivity.class);

        // The correction feedback's text names the panel's park.
        map.findViewById(R.id.wyjcTextView).performClick();
        Intent feedback = shadowOf(map).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra("feedback").contains("文化广场停车场"));
    }

    @Test
    public void addressSearchListsPlacesAndPickingOneLoadsItsParks() {
        // Set before launch and cleared in finally; with it, the load around the user finds no
        // parks.
        System.setProperty("stubs.location", "31.2304,121.4737");
        try {
            FindParkingActivity2 map = launch(FindParkingActivity2.class);
            MapView mapView = (MapView) map.findViewById(R.id.mMapView);
            // There are no markers to wait for, so this waits for the load's dialog to be shown
            // and then dismissed.
            waitFor("the load around the user", () -> latestDialog() != null && !latestDialog().isShowing());
            assertEquals(0, markers(mapView).size());
            // button2 with no address gives a toast.
            map.findViewById(android.R.id.button2).performClick();
            assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());

            TextView address = (TextView) map.findViewById(R.id.addressEditText);
            // Setting the text alone starts the place search; no button is tapped.
            address.setText("断桥");
            PullToRefreshListView list = (PullToRefreshListView) map.findViewById(R.id.pullToRefreshListView);
            ListView rows = list.getRefreshableView();
            waitFor("the places", () -> list.getVisibility() == View.VISIBLE);
            // Header rows come first, so the first place sits at index first. The count check
            // allows exactly one place between headers and footers.
            int first = rows.getHeaderViewsCount();
            assertEquals(first + 1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
            // Waits for layout so that the row view exists and has a height.
            waitFor("the place's row laid out", () -> rows.getChildCount() > first);
            View row = rows.getChildAt(first);
            assertTrue("the row is not shown", row.isShown() && row.getHeight() > 0);
            assertEquals("断桥残雪\n西湖区-杭州市\n", texts(row));
            // Passes the row's own position and id, as a user's tap would.
            rows.performItemClick(row, first, rows.getItemIdAtPosition(first));
            waitFor("the parks there", () -> markers(mapView).size() == 5);
            assertEquals(View.GONE, list.getVisibility());

            // A text with no matching place gives a toast instead of rows.
            address.setText("火星");
            waitFor("no place", () -> "未找到相关地点".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("stubs.location");
        }
    }

    static List<ImageView> markers(MapView mapView) {
        List<ImageView> markers = new ArrayList<ImageView>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // Only children tagged with a LatLng count, so other map children are ignored.
            if (mapView.getChildAt(i).getTag() instanceof LatLng) {
                markers.add((ImageView) mapView.getChildAt(i));
            }
        }
        return markers;
    }

    /** The marker drawn at the seeded park's point, or null. */
    private ImageView marker(MapView mapView, int parkId) {
        return markerAt(mapView, server.store().find("carparks", "id", parkId));
    }

    static ImageView markerAt(MapView mapView, JsonObject park) {
        for (ImageView marker : markers(mapView)) {
            LatLng at = (LatLng) marker.getTag();
            // Compares with exact equality and no tolerance; a marker must sit on the row's
            // coordinates exactly.
            if (at.latitude == park.get("CarParkCoordinateLat").getAsDouble()
                    && at.longitude == park.get("CarParkCoordinateLng").getAsDouble()) {
                return marker;
            }
        }
        // Returns null when no marker sits at the park's point, which lets callers assert that a
        // park is absent.
        return null;
    }

    static int icon(ImageView marker) {
        // Robolectric records the resource id that the drawable was created from; the tests
        // compare it with map_yy, map_y and map_g.
        return shadowOf(marker.getDrawable()).getCreatedFromResId();
    }
}
