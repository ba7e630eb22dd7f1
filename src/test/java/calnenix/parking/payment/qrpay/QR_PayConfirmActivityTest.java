/*
 * Tests the fee screen for a scanned parking session. The screen loads the session's entry time,
 * duration, tariff and fee together with the wallet balance, and paying deducts the fee and closes
 * the session. The session and balance helpers read in/out record P3-0001 and the wallet while
 * holding the store's monitor. The second test checks that code P4-0007 is refused, and that a
 * balance below the fee leaves the wallet and the session unchanged.
 */
package calnenix.parking.payment.qrpay;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the fee of the scanned parking session, paid from the wallet. */
public class QR_PayConfirmActivityTest extends AppTestCase {

    /** The fee screen as the car-park detail opens it with a scanned code. */
    private QR_PayConfirmActivity open(String code) {
        logIn();
        // The scanned code is passed in as the nfcCardSN extra.
        return launch(QR_PayConfirmActivity.class, intent(QR_PayConfirmActivity.class).putExtra("nfcCardSN", code));
    }

    private static String text(QR_PayConfirmActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String session(String field) {
        // Reads hold the store's monitor, so they never interleave with other code that
        // synchronises on the same store.
        synchronized (server.store()) {
            return Store.text(server.store().find("inoutrecords", "nfcCardSN", "P3-0001"), field);
        }
    }

    private String balance() {
        synchronized (server.store()) {
            return server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString();
        }
    }

    @Test
    public void showsSessionFeeAndPaysFromWallet() {
        QR_PayConfirmActivity pay = open("P3-0001");
        // The wait ends only once the fee field has text and the balance field holds a number.
        waitFor("the fee and balance", () -> text(pay, R.id.yjfyTextView).length() > 0
                && text(pay, R.id.zhyeTextView).matches("[0-9.]+"));
        assertEquals(session("in_dt").replace('T', ' ').substring(0, 16), text(pay, R.id.jcsjText));
        assertTrue(text(pay, R.id.ytsjText), text(pay, R.id.ytsjText).matches("2小时3\\d分钟"));
        assertEquals("首小时10元，之后每小时8元", text(pay, R.id.sfbzText));
        // 26.00 matches the tariff for 2 hours 3x minutes: 10 for the first hour, plus 8 for each
        // of the two started hours after it.
        assertEquals("26.00", text(pay, R.id.yjfyTextView));
        assertEquals("100.00", text(pay, R.id.zhyeTextView));

        pay.findViewById(R.id.qdzfButton).performClick();
        waitFor("the receipt", pay::isFinishing);
        // Paying deducts the fee, 100.00 − 26.00 = 74.00, records the amount paid and sets out_dt.
        // It then opens the receipt showing plate and card.
        assertEquals("74.00", balance());
        assertEquals("26.00", session("theamountPaid"));
        assertTrue(session("out_dt").length() > 0);
        PayCompletedActivity done = follow(pay, PayCompletedActivity.class);
        assertEquals("浙A12345", ((TextView) done.findViewById(R.id.plateNumText)).getText().toString());
        assertEquals("P3-0001", ((TextView) done.findViewById(R.id.cardNumText)).getText().toString());
    }

    @Test
    public void refusesPaidCodeAndShortWallet() {
        // P4-0007 is refused with a toast, and nothing else is checked for it.
        open("P4-0007");
        waitFor("the refusal", () -> "加载支付信息失败".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (server.store()) {
            // A balance of 5.00 is short of the 26.00 fee.
            server.store().find("wallets", "phone", PHONE).addProperty("FeeBalance", "5.00");
        }
        QR_PayConfirmActivity pay = launch(QR_PayConfirmActivity.class,
                intent(QR_PayConfirmActivity.class).putExtra("nfcCardSN", "P3-0001"));
        waitFor("the fee and balance", () -> text(pay, R.id.yjfyTextView).length() > 0
                && text(pay, R.id.zhyeTextView).equals("5.00"));
        pay.findViewById(R.id.qdzfButton).performClick();
        long clicked = System.currentTimeMillis();
        // Waits half a second so that any response to the tap has time to arrive. After that the
        // test checks that no screen started, the balance is still 5.00 and the session has no
        // out_dt.
        waitFor("the answer", () -> System.currentTimeMillis() - clicked > 500);
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("5.00", balance());
        assertEquals("", session("out_dt"));
    }
}
