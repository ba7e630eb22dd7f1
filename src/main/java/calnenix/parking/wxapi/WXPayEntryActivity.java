package calnenix.parking.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat Pay entry screen (started for a result with "RechargeAmount"). The pay flow is not
 * joined yet: it answers RESULT_CANCELED, so no recharge counts as paid.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
