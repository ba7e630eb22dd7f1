/*
 * Shows the timeout reminder screen with its layout and page title and no further behaviour.
 */
package calnenix.parking.payment.setting;

import android.os.Bundle;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

@AutoInjector.ContentLayout(R.layout.activity_timeout_remind)
public class TimeoutRemindActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("超时提醒");
    }


}
