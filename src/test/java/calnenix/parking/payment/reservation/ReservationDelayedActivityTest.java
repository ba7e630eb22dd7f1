/*
 * Extends a booked reservation. extend aligns a seeded order to quarter hours, logs in, opens that
 * order from the first tab of the reservation list and presses delay. end reads the order's stored
 * end time. Ends before the old one, ends more than 48 hours on, and an unchanged end are refused
 * on the screen. A 45-minute extension is priced by hours, paid from the wallet and moves the
 * stored end. A unit taken during the added time, or a session token replaced on the server,
 * leaves the wallet at 100.00.
 */
package calnenix.parking.payment.reservation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivity;
import calnenix.parking.payment.parkingrent.ResevationDetailActivity;

import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.open;
import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 extend: the new end is picked on the delay screen, priced by hours and paid from the wallet. */
public class ReservationDelayedActivityTest extends AppTestCase {

    private ReservationDelayedActivity extend(String orderId) {
        // The order is aligned before the list loads it, so the screen shows the aligned times.
        onQuarterHours(orderId);
        logIn();
        ReservationParkingSpaceActivity list = launch(ReservationParkingSpaceActivity.class);
        ResevationDetailActivity detail = open(list, tab(list, 0), orderId);
        detail.findViewById(R.id.delayButton).performClick();
        return follow(detail, ReservationDelayedActivity.class);
    }

    private LocalDateTime end(String orderId) {
        return LocalDateTime.parse(server.store().find("orders", "orderid", orderId).get("endHour").getAsString());
    }

    /** Moves the seeded order back onto quarter hours, where the app's time pickers book. */
    private void onQuarterHours(String orderId) {
        JsonObject order = server.store().find("orders", "orderid", orderId);
        // off is how far the end lies past its last quarter hour. For example, an end at 11:07
        // gives 7, and both start and end move 7 minutes earlier, so the booked length is
        // unchanged.
        long off = end(orderId).getMinute() % 15;
        for (String field : new String[]{"startHour", "endHour"}) {
            order.addProperty(field, LocalDateTime.parse(order.get(field).getAsString()).minusMinutes(off)
                    .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        }
    }

    private static String text(ReservationDelayedActivity delay, int id) {
        return ((TextView) delay.findViewById(id)).getText().toString();
    }

    private static String message() {
        return shadowOf(latestDialog()).getMessage().toString();
    }

    @Test
    public void refusesAnEndBeforeTheOldOneOrMoreThanTwoDaysOn() {
        ReservationDelayedActivity delay = extend("1001");
        String end = text(delay, R.id.endDateTextView);
        // An end 15 minutes before the old one is refused with a toast.
        pickTime(delay, R.id.delayDateTextView, end("1001").minusMinutes(15));
        assertEquals("选择时间不能小于原止约时间", ShadowToast.getTextOfLatestToast());
        // Two days plus 15 minutes exceeds the 48-hour limit and is refused with a dialog.
        pickTime(delay, R.id.delayDateTextView, end("1001").plusDays(2).plusMinutes(15));
        assertEquals("一次延时续约最多只可续约48小时，如有需要请尝试多次续约.", message());
        // Neither refused pick changed the field, which still shows the old end.
        assertEquals(end, text(delay, R.id.delayDateTextView));
        delay.findViewById(R.id.payButton).performClick();
        // Paying while the new end equals the old end is refused.
        assertEquals("延长时间不能等于止约时间", message());
    }

    @Test
    public void threeQuartersMoreArePricedByHoursPaidAndMoveTheEnd() {
        ReservationDelayedActivity delay = extend("1001");
        LocalDateTime newEnd = end("1001").plusMinutes(45);
        pickTime(delay, R.id.delayDateTextView, newEnd);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The minute picker offers only quarter hours, which is why the seeded order was aligned.
        assertArrayEquals(new String[]{"00", "15", "30", "45"}, ((NumberPicker) popup.findViewById(R.id.minutePicker)).getDisplayedValues());
        assertEquals(newEnd.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), text(delay, R.id.delayDateTextView));
        // 2 hours were paid (7 + 5); 2.75 hours cost 7 + 5 * 1.75 = 15.75.
        String shown = text(delay, R.id.yjzfTextView);
        // The field shows only what is still owed: 15.75 minus the 12 already paid.
        assertEquals("3.75", shown);

        delay.findViewById(R.id.payButton).performClick();
        waitFor("the extension", () -> latestDialog() != null && latestDialog().isShowing() && !(latestDialog() instanceof ProgressDialog));
        assertEquals("延时预约成功", message());
        assertEquals(newEnd, end("1001"));
        // The order's paid amount becomes the full total, not the added part.
        assertEquals("15.75", server.store().find("orders", "orderid", "1001").get("paid").getAsString());
        // BigDecimal arithmetic avoids floating-point rounding. The wallet must fall by exactly
        // the 3.75 shown.
        assertEquals(new BigDecimal("100.00").subtract(new BigDecimal(shown)),
                new BigDecimal(server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString()));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK, the screen needs time to start the list activity before follow can find it.
        waitFor("the list", () -> shadowOf(delay).peekNextStartedActivity() != null);
        follow(delay, ReservationParkingSpaceActivity.class);
    }

    @Test
    public void aUnitTakenInTheAddedTimeRefusesTheExtension() {
        ReservationDelayedActivity delay = extend("1002");
        // Another phone's uncancelled order on unit 201 of park 2. It starts 30 minutes after
        // order 1002 ends and runs to 3 hours after, so a one-hour extension overlaps it.
        JsonObject other = new JsonObject();
        other.addProperty("orderid", "1100");
        other.addProperty("phone", "13900139000");
        other.addProperty("carParkId", "2");
        other.addProperty("rentid", "201");
        other.addProperty("startHour", end("1002").plusMinutes(30).toString());
        other.addProperty("endHour", end("1002").plusHours(3).toString());
        other.addProperty("isCancelOrders", "0");
        server.store().insert("orders", other);

        pickTime(delay, R.id.delayDateTextView, end("1002").plusHours(1));
        delay.findViewById(R.id.payButton).performClick();
        waitFor("the answer", () -> latestDialog() != null && latestDialog().isShowing() && !(latestDialog() instanceof ProgressDialog));
        assertEquals("无可用车位,延时续约失败", message());
        // The refused extension charged nothing.
        assertEquals("100.00", server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString());
    }

    @Test
    public void aSessionEndedElsewhereBooksNothingAndSaysSo() {
        ReservationDelayedActivity delay = extend("1002");
        pickTime(delay, R.id.delayDateTextView, end("1002").plusHours(1));
        // Replacing the stored token makes the app's token stale, so the balance query made on pay
        // fails.
        server.store().find("users", "phone", PHONE).addProperty("token", "signed-in-elsewhere");
        delay.findViewById(R.id.payButton).performClick();
        waitFor("the answer", () -> "查询余额失败".equals(ShadowToast.getTextOfLatestToast()));
        // The pay button stays enabled, so the user can try again.
        assertTrue(delay.findViewById(R.id.payButton).isEnabled());
        assertEquals("100.00", server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString());
    }
}
