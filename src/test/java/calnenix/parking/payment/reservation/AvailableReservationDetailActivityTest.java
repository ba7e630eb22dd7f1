/*
 * Drives the booking screen for one parking space against the backend server's store.
 * detailOfB1001 logs in, opens car park 1's space list, taps list position 1 and checks that the
 * detail screen shows the 9.5 estimate. One path confirms the booking dialog and checks the order
 * and the wallet charge in the store, then checks that the start time appears among the user's
 * reservations. The other path lowers the stored balance first, expects the shortfall message and
 * the recharge screen, and confirms the wallet is unchanged.
 */
package calnenix.parking.payment.reservation;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivity;
import calnenix.parking.payment.qrpay.MemberRechargeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J23: booking a space pays it from the wallet, or leads to a recharge when the balance is short. */
public class AvailableReservationDetailActivityTest extends AppTestCase {

    /** Logs in and picks space B1-001 of car park 1 for 1.5 hours from tomorrow 10:00. */
    private AvailableReservationDetailActivity detailOfB1001() {
        logIn();
        AvailableReservationPositionActivity spaces = launch(AvailableReservationPositionActivity.class,
                AvailableReservationPositionActivityTest.spacesOfPark1());
        ListView rows = AvailableReservationPositionActivityTest.spaces(spaces);
        // Position 1 is used both for the child view and for the adapter position. The list from
        // spaces() has already been measured and laid out, so getChildAt(1) returns a real row.
        rows.performItemClick(rows.getChildAt(1), 1, rows.getAdapter().getItemId(1));
        AvailableReservationDetailActivity detail = follow(spaces, AvailableReservationDetailActivity.class);
        assertEquals("9.5", ((TextView) detail.findViewById(R.id.yjzfTextView)).getText().toString());
        return detail;
    }

    private String balance() {
        // Reads the logged-in phone's wallet from the server's store, so the checks see what the
        // backend charged, not what a screen shows.
        return server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString();
    }

    @Test
    public void enoughBalanceBooksAndChargesTheWallet() {
        AvailableReservationDetailActivity detail = detailOfB1001();
        detail.findViewById(R.id.payButton).performClick();
        waitFor("the booking", () -> latestDialog() != null && "预约车位".equals(String.valueOf(shadowOf(latestDialog()).getTitle())));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the end of the booking", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The seeded wallet holds 100.00, so 90.50 means exactly the 9.50 estimate was charged.
        assertEquals("90.50", balance());
        String start = AvailableReservationParkingActivityTest.tomorrowAtTen();
        // The store keeps the start as an ISO local date-time with seconds, so "yyyy-MM-dd HH:mm"
        // becomes "yyyy-MM-ddTHH:mm:00" for the lookup.
        JsonObject order = server.store().find("orders", "startHour", start.replace(' ', 'T') + ":00");
        assertEquals("101 9.50", order.get("rentid").getAsString() + " " + order.get("paid").getAsString());
        ReservationParkingSpaceActivity mine = launch(ReservationParkingSpaceActivity.class);
        waitFor("my reservations", () -> texts(mine.getWindow().getDecorView()).contains(start));
    }

    @Test
    public void shortBalanceLeadsToRecharge() {
        // This is set before the screen opens, so the balance query sees 5.00, which is less than
        // the 9.50 price.
        server.store().find("wallets", "phone", PHONE).addProperty("FeeBalance", "5.00");
        AvailableReservationDetailActivity detail = detailOfB1001();
        detail.findViewById(R.id.payButton).performClick();
        waitFor("the balance", () -> latestDialog() != null && "提示".equals(String.valueOf(shadowOf(latestDialog()).getTitle())));
        assertEquals("帐户余额为：5.00元\n需要支付：9.50元\n\n余额不足，请充值", shadowOf(latestDialog()).getMessage().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the dialog's click run, so the recharge activity has been
        // started before follow looks for it.
        idleFor(0);
        follow(detail, MemberRechargeActivity.class);
        // The balance is unchanged, so nothing was charged when the funds were short.
        assertEquals("5.00", balance());
    }
}
