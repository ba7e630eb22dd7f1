package calnenix.parking.payment.reservation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivity;
import calnenix.parking.payment.parkingrent.ResevationDetailActivity;

import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.open;
import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J25 extend: the new end is picked on the delay screen, priced by hours and paid from the wallet. */
public class ReservationDelayedActivityTest extends AppTestCase {

    private ReservationDelayedActivity extend(String orderId) {
        logIn();
        ReservationParkingSpaceActivity list = launch(ReservationParkingSpaceActivity.class);
        ResevationDetailActivity detail = open(list, tab(list, 0), orderId);
        detail.findViewById(R.id.delayButton).performClick();
        return follow(detail, ReservationDelayedActivity.class);
    }

    private LocalDateTime end(String orderId) {
        return LocalDateTime.parse(server.store().find("orders", "orderid", orderId).get("endHour").getAsString());
    }

    /** Picks the time in the delay screen's popup and closes it. */
    private static void pick(ReservationDelayedActivity delay, LocalDateTime time) {
        delay.findViewById(R.id.delayDateTextView).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) popup.findViewById(R.id.datePicker)).updateDate(time.getYear(), time.getMonthValue() - 1, time.getDayOfMonth());
        ((TimePicker) popup.findViewById(R.id.timePicker)).setHour(time.getHour());
        ((TimePicker) popup.findViewById(R.id.timePicker)).setMinute(time.getMinute());
        popup.findViewById(R.id.okButton).performClick();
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
        pick(delay, end("1001").minusMinutes(15));
        assertEquals("选择时间不能小于原止约时间", ShadowToast.getTextOfLatestToast());
        pick(delay, end("1001").plusDays(2).plusMinutes(15));
        assertEquals("一次延时续约最多只可续约48小时，如有需要请尝试多次续约.", message());
        assertEquals(end, text(delay, R.id.delayDateTextView));
        delay.findViewById(R.id.payButton).performClick();
        assertEquals("延长时间不能等于止约时间", message());
    }

    @Test
    public void anHourMoreIsPricedByHoursPaidAndMovesTheEnd() {
        ReservationDelayedActivity delay = extend("1001");
        LocalDateTime newEnd = end("1001").plusHours(1);
        pick(delay, newEnd);
        assertEquals(newEnd.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), text(delay, R.id.delayDateTextView));
        // 2 hours were paid (7 + 5); 3 hours cost 7 + 5 * 2 = 17.
        assertEquals("5.0", text(delay, R.id.yjzfTextView));

        delay.findViewById(R.id.payButton).performClick();
        waitFor("the extension", () -> latestDialog() != null && latestDialog().isShowing() && !(latestDialog() instanceof ProgressDialog));
        assertEquals("延时预约成功", message());
        assertEquals(newEnd, end("1001"));
        assertEquals("17.00", server.store().find("orders", "orderid", "1001").get("paid").getAsString());
        assertEquals("95.00", server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the list", () -> shadowOf(delay).peekNextStartedActivity() != null);
        follow(delay, ReservationParkingSpaceActivity.class);
    }

    @Test
    public void aUnitTakenInTheAddedTimeRefusesTheExtension() {
        ReservationDelayedActivity delay = extend("1002");
        JsonObject other = new JsonObject();
        other.addProperty("orderid", "1100");
        other.addProperty("phone", "13900139000");
        other.addProperty("carParkId", "2");
        other.addProperty("rentid", "201");
        other.addProperty("startHour", end("1002").plusMinutes(30).toString());
        other.addProperty("endHour", end("1002").plusHours(3).toString());
        other.addProperty("isCancelOrders", "0");
        server.store().insert("orders", other);

        pick(delay, end("1002").plusHours(1));
        delay.findViewById(R.id.payButton).performClick();
        waitFor("the answer", () -> latestDialog() != null && latestDialog().isShowing() && !(latestDialog() instanceof ProgressDialog));
        assertEquals("无可用车位,延时续约失败", message());
        assertEquals("100.00", server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString());
    }
}
