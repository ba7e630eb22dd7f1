/*
 * Tests the wallet recharge screen and the WeChat pay screen it opens, once with a cancelled
 * payment and once with a paid one. WXAPIFactory's private static field paid decides the answer
 * the pay screen gets. setPaid flips that field by reflection, and the @After method resets it so
 * each test begins unpaid. The pay helper picks an amount, confirms and waits for the pay screen
 * to finish. The tests then check the recharge record and the wallet balance in server.store(),
 * handing activity results back to the recharge and wallet screens by hand.
 */
package calnenix.parking.payment.qrpay;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.mine.MyWalletActivity;
import calnenix.parking.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: recharge through the WeChat pay screen; the WeChat stand-in answers cancelled unless set paid. */
public class MemberRechargeActivityTest extends AppTestCase {

    @After
    public void unpaid() throws Exception {
        // The field is static, so a paid setting would otherwise carry over into later tests.
        setPaid(false);
    }

    /** The WeChat stand-in answers unpaid; only tests switch it, through its private field. */
    private static void setPaid(boolean paid) throws Exception {
        Field field = WXAPIFactory.class.getDeclaredField("paid");
        field.setAccessible(true);
        // A null target works because the field is static.
        field.setBoolean(null, paid);
    }

    @Test
    public void cancelledPaymentLeavesPendingRechargeAndBalance() {
        logIn();
        // the reservation screens hand the balance over as a double
        MemberRechargeActivity recharge = launch(MemberRechargeActivity.class,
                intent(MemberRechargeActivity.class).putExtra("FeeBalance", 12.5d));
        // The double 12.5 is shown with two decimals, as 12.50.
        assertEquals("12.50", ((TextView) recharge.findViewById(R.id.dqyeTextView)).getText().toString());
        recharge.findViewById(R.id.confirmButton).performClick();
        // Confirming before any amount is picked shows a toast and opens nothing.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).getNextStartedActivity());

        WXPayEntryActivity pay = pay(recharge, R.id.money1fTextView);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        // The cancelled payment still leaves recharge record 4 holding the 0.01 amount with isOk
        // 0, and the wallet stays at 100.00.
        JsonObject pending = server.store().find("recharges", "id", "4");
        assertEquals("0.01", pending.get("moneyAmount").getAsString());
        assertEquals("0", pending.get("isOk").getAsString());
        assertEquals("100.00", server.store().find("wallets", "phone", PHONE).get("FeeBalance").getAsString());
    }

    @Test
    public void paidRechargeGrowsTheWalletBalance() throws Exception {
        logIn();
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        TextView balance = (TextView) wallet.findViewById(R.id.my_wallet_blance_value);
        waitFor("the balance", () -> balance.getText().toString().equals("100.00"));
        wallet.findViewById(R.id.my_wallet_rechange_btn).performClick();
        MemberRechargeActivity recharge = follow(wallet, MemberRechargeActivity.class);
        assertEquals("100.00", ((TextView) recharge.findViewById(R.id.dqyeTextView)).getText().toString());

        setPaid(true);
        WXPayEntryActivity pay = pay(recharge, R.id.money50TextView);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The paid answer sets isOk to 1 on record 4.
        assertEquals("1", server.store().find("recharges", "id", "4").get("isOk").getAsString());

        // An OK result finishes the recharge screen. Passing its result on to the wallet makes the
        // wallet reload its balance: 100.00 + 50 = 150.00.
        shadowOf(recharge).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        assertTrue(recharge.isFinishing());
        shadowOf(wallet).receiveResult(recharge.getIntent(), shadowOf(recharge).getResultCode(), null);
        waitFor("the new balance", () -> balance.getText().toString().equals("150.00"));
    }

    /** Picks the amount, confirms, and runs the pay screen that opens until it is done. */
    private static WXPayEntryActivity pay(MemberRechargeActivity recharge, int amount) {
        recharge.findViewById(amount).performClick();
        recharge.findViewById(R.id.confirmButton).performClick();
        WXPayEntryActivity pay = follow(recharge, WXPayEntryActivity.class);
        // The recharge screen stays open while the pay screen runs, so that it can receive the pay
        // result.
        assertFalse(recharge.isFinishing());
        waitFor("the payment", pay::isFinishing);
        return pay;
    }
}
