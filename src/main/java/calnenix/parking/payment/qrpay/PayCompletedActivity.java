/*
 * Shows the result of a successful parking payment, with the plate number and card serial taken
 * from the "plateNum" and "nfcCardSN" extras. The finish button is hidden, so the screen is left
 * through the complete button.
 */
package calnenix.parking.payment.qrpay;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

@AutoInjector.ContentLayout(R.layout.activity_pay_completed)
public class PayCompletedActivity extends BaseActivity {
    @AutoInjector.ViewInject(R.id.plateNumText)
    private TextView plateNumText;
    @AutoInjector.ViewInject(R.id.cardNumText)
    private TextView cardNumText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideFinishButton();
        plateNumText.setText(getIntent().getStringExtra("plateNum"));
        cardNumText.setText(getIntent().getStringExtra("nfcCardSN"));
        setPageTitle("缴费成功");
    }

    @AutoInjector.ListenerInject(R.id.completeButton)
    private void completeButton(){
        // Reports RESULT_OK before closing, so a caller that started this screen for a result sees
        // success.
        setResult(RESULT_OK);
        finish();
    }
}
