/*
 * Drives the payment of a left reservation's arrears through three screens. The history tab of the
 * reservation list opens order 1003's detail, the detail's pay button opens the bill, and the
 * bill's pay button opens the wallet payment screen. owing() and payment() build that path step by
 * step, and each test starts from one of them. The tests change the in/out record or the wallet in
 * server.store() before tapping, so the screens read the changed values.
 */
package calnenix.parking.payment.parkingrent;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.wxapi.WXPayEntryActivity;

import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.open;
import static calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J26: the arrears of a left reservation (order 1003, in/out record 2, 8.00 owing), paid from the wallet. */
public class DifferencePaymentActivityTest extends AppTestCase {

    /**
     * Logs in and opens order 1003 from the history tab (index 1). It checks that the detail reads
     * the arrears as 8.0 before returning it, so every test starts from a known debt.
     */
    private ResevationDetailActivity owing() {
        logIn();
        ReservationParkingSpaceActivity list = launch(ReservationParkingSpaceActivity.class);
        ResevationDetailActivity detail = open(list, tab(list, 1), "1003");
        assertEquals("8.0", text(detail, R.id.owedTextView));
        return detail;
    }

    /** From the detail's 去补缴 through the bill to the payment screen. */
    private DifferencePaymentActivity payment() {
        ResevationDetailActivity detail = owing();
        detail.findViewById(R.id.payButton).performClick();
        // Each tap starts the next screen asynchronously, so the wait for a started activity must
        // come before follow() takes it.
        waitFor("the bill", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ReservationParkingSpaceAdditionalActivity bill = follow(detail, ReservationParkingSpaceAdditionalActivity.class);
        assertEquals("8.00", text(bill, R.id.additionalPayTextView));
        bill.findViewById(R.id.payButton).performClick();
        waitFor("the balance", () -> shadowOf(bill).peekNextStartedActivity() != null);
        return follow(bill, DifferencePaymentActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void paysTheArrearsFromTheWallet() {
        DifferencePaymentActivity pay = payment();
        assertEquals("100.00", text(pay, R.id.balanceTextView));
        pay.findViewById(R.id.payButton).performClick();
        // Paying finishes the screen with RESULT_OK. The store then shows the record's arrears
        // cleared and the wallet down from 100.00 to 100.00 − 8.00 = 92.00.
        waitFor("the payment", pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("0", server.store().find("inoutrecords", "carParkInOutRecordID", "2").get("arrears").getAsString());
        assertEquals("92.00", server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString());
    }

    @Test
    public void noBillOwingSaysSo() {
        ResevationDetailActivity detail = owing();
        // Clearing the arrears after the detail has loaded means the lookup on tap finds nothing
        // owing, so only a toast appears and no bill screen starts.
        server.store().find("inoutrecords", "carParkInOutRecordID", "2").addProperty("arrears", "0");
        detail.findViewById(R.id.payButton).performClick();
        waitFor("the bill", () -> "没有欠费信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
    }

    @Test
    public void tooLittleBalanceGoesToTheRecharge() {
        // With 5.00 against 8.00 owing, the screen shows the 3.00 shortfall. Paying then opens the
        // WeChat pay screen for exactly that amount, with attach 2.
        server.store().find("wallets", "phone", PHONE).addProperty("FeeBalance", "5.00");
        DifferencePaymentActivity pay = payment();
        assertEquals("3.00", text(pay, R.id.differenceTextView));
        pay.findViewById(R.id.payButton).performClick();
        Intent recharge = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(2, recharge.getIntExtra("attach", 0));
        assertEquals(new BigDecimal("3.00"), recharge.getSerializableExtra("RechargeAmount"));
    }
}
