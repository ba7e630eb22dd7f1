/*
 * Opens the detail screen from the map panel of park 1 as a logged-in user. The stored vacancy is
 * changed after the panel has loaded, so the 99/300 shown can only come from the detail screen's
 * own request. The test then checks the texts and the single marker. It follows three actions:
 * navigation, the QR screen, and scanning followed by pay confirmation.
 */
package calnenix.parking.payment.findparking;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.pelrerix.qrcode.BarcodeScannActivity;

import org.junit.Test;

import java.util.List;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.qrpay.QR_MyActivity;
import calnenix.parking.payment.qrpay.QR_PayConfirmActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J19: the car-park detail screen, opened from the map's park panel. */
public class ParkingDetailActivityTest extends AppTestCase {

    @Test
    public void detailShowsServerDetailsAndMarkerAndReachesNaviQrAndScanToPay() {
        logIn();
        FindParkingActivity2 map = launch(FindParkingActivity2.class);
        MapView mapView = (MapView) map.findViewById(R.id.mMapView);
        waitFor("the parks", () -> FindParkingActivity2Test.markers(mapView).size() == 5);
        FindParkingActivity2Test.markerAt(mapView, server.store().find("carparks", "id", 1)).performClick();
        TextView name = (TextView) map.findViewById(R.id.parkingNameTextView);
        waitFor("the park panel", () -> name.getText().length() > 0);
        // Changed after the panel has loaded, so only a fresh request by the detail screen can
        // show 99.
        server.store().find("carparks", "id", 1).addProperty("VacancyTotal", 99);
        map.findViewById(R.id.priceLargeTextView).performClick();
        ParkingDetailActivity detail = follow(map, ParkingDetailActivity.class);

        TextView balance = (TextView) detail.findViewById(R.id.balanceTextView);
        waitFor("the server's details", () -> balance.getText().toString().equals("99/300"));
        assertEquals("文化广场停车场", text(detail, R.id.carParkTextView));
        assertEquals("地下一层", text(detail, R.id.carPark2TextView));
        assertEquals("首小时6元，之后每小时4元", text(detail, R.id.ruleTextView));
        assertEquals("24小时开放，入口在广场东侧", text(detail, R.id.atDescTextView));
        List<ImageView> markers = FindParkingActivity2Test.markers((MapView) detail.findViewById(R.id.mMapView));
        assertEquals(1, markers.size());
        // Exact match with zero tolerance.
        assertEquals(30.279, ((LatLng) markers.get(0).getTag()).latitude, 0);
        assertEquals(R.drawable.map_yy, FindParkingActivity2Test.icon(markers.get(0)));

        detail.findViewById(R.id.mNaviButton).performClick();
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals(NaviEmulatorActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(120.1580, navi.getDoubleExtra("targetLongitude", 0), 1e-9);
        assertEquals(120.1551, navi.getDoubleExtra("sourceLongitude", 0), 1e-9);

        detail.findViewById(R.id.ioButton).performClick();
        assertEquals(QR_MyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.payButton).performClick();
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertEquals(BarcodeScannActivity.class.getName(), scan.getComponent().getClassName());
        // Feeds the scanner's result back as if it had returned; the QRCODE value must reach the
        // confirmation screen as nfcCardSN.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRCODE", "NFC0001"));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(QR_PayConfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("NFC0001", pay.getStringExtra("nfcCardSN"));
    }

    /**
     * Reads a TextView's text as a String for the equality checks.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
