/*
 * Exercises a current reservation's detail screen, opened from the list's first tab: cancelling
 * order 1001, navigating to its car park and opening the user's QR code. Each test logs in and
 * reaches the detail through the list helpers. The cancel test hands the detail's result back to
 * the list by hand to see the list reload.
 */
package calnenix.parking.payment.parkingrent;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.qrpay.QR_MyActivity;

import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.ids;
import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.open;
import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J25: a current reservation's detail: cancel, navigate, my QR code (extend: ReservationDelayedActivityTest). */
public class ResevationDetailActivityTest extends AppTestCase {

    @Test
    public void cancelMovesTheOrderToHistory() {
        logIn();
        ReservationParkingSpaceActivity list = launch(ReservationParkingSpaceActivity.class);
        ListView current = tab(list, 0);
        ResevationDetailActivity detail = open(list, current, "1001");
        detail.findViewById(R.id.cancelButton).performClick();
        waitFor("the cancel", detail::isFinishing);
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sets isCancelOrders to 1 on the stored order, and the detail finishes with a
        // success toast.
        assertEquals("1", server.store().find("orders", "orderid", "1001").get("isCancelOrders").getAsString());

        // The detail's result is delivered to the list explicitly. After it, the current tab holds
        // only 1002, and history starts with 1001 ahead of 1005, 1004 and 1003.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        waitFor("the reload", () -> ids(current).equals("1002"));
        ListView history = tab(list, 1);
        waitFor("the history", () -> !ids(history).isEmpty());
        assertEquals("1001,1005,1004,1003", ids(history));
    }

    @Test
    public void navigatesFromTheDevicePositionAndOpensMyQrCode() {
        logIn();
        ReservationParkingSpaceActivity list = launch(ReservationParkingSpaceActivity.class);
        ResevationDetailActivity detail = open(list, tab(list, 0), "1001");
        detail.findViewById(R.id.naviButton).performClick();
        // Navigation must start toward the car park's coordinates, 30.2790 and 120.1580.
        assertNavigates(detail, 30.2790, 120.1580);

        detail.findViewById(R.id.in_outButton).performClick();
        follow(detail, QR_MyActivity.class);
    }

    @Test
    public void noFixStartsNoNavigation() {
        // With the system property stubs.location set to off, the test expects no position fix.
        // Tapping navigate then shows the 定位失败 toast and starts nothing.
        System.setProperty("stubs.location", "off");
        try {
            logIn();
            ReservationParkingSpaceActivity list = launch(ReservationParkingSpaceActivity.class);
            ResevationDetailActivity detail = open(list, tab(list, 0), "1001");
            detail.findViewById(R.id.naviButton).performClick();
            waitFor("the answer", () -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(detail).peekNextStartedActivity());
        } finally {
            // The property is cleared in finally, so later tests in the same JVM get a position
            // again even when an assertion fails.
            System.clearProperty("stubs.location");
        }
    }
}
