/*
 * Robolectric test of the wallet screen's parking-fee and rental-income balances, and of moving
 * income to the parking balance through an input dialog. transfer opens the dialog, types the
 * amount into its view and confirms; the test then waits on the balance text or on the failure
 * toast.
 */
package calnenix.parking.payment.mine;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J15: the wallet's two balances, and moving rental income to the parking balance. */
public class MyWalletActivityTest extends AppTestCase {

    @Test
    public void showsBalancesAndMovesIncomeUpToWhatThereIs() {
        logIn();
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        TextView fee = (TextView) wallet.findViewById(R.id.my_wallet_blance_value);
        TextView income = (TextView) wallet.findViewById(R.id.my_wallet_lease_profit_value);
        waitFor("the balances", () -> fee.getText().toString().equals("100.00"));
        assertEquals("30.00", income.getText().toString());

        transfer(wallet, "10");
        // Moving 10 of the 30 income takes the fee from 100.00 to 110.00 and the income from 30.00
        // to 20.00.
        waitFor("the transfer", () -> fee.getText().toString().equals("110.00"));
        assertEquals("20.00", income.getText().toString());

        // 20.01 is one cent more than the 20.00 left, so the move is refused and both the shown
        // fee and the stored income balance stay unchanged.
        transfer(wallet, "20.01");
        waitFor("the refusal", () -> "转到停车费失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("110.00", fee.getText().toString());
        assertEquals("20.00", server.store().find("wallets", "phone", PHONE).get("IncomeBalance").getAsString());
    }

    private static void transfer(MyWalletActivity wallet, String amount) {
        wallet.findViewById(R.id.my_wallet_to_parking_rate_btn).performClick();
        ((EditText) shadowOf(latestDialog()).getView()).setText(amount);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
