/*
 * Reservation detail screen. The content-layout annotation supplies the view, the view-inject
 * annotations bind the name, date, time and money text fields by id, and onCreate sets the title
 * from a string resource. The pay and cancel buttons reach their handlers through listener-inject
 * annotations keyed by view id.
 */
package calnenix.parking.payment.psr;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

@AutoInjector.ContentLayout(R.layout.activity_reservation_detail)
public class ReservationDetailActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.nameTextView)
    private TextView nameTextView;

    @AutoInjector.ViewInject(R.id.dateTextView)
    private TextView dateTextView;

    @AutoInjector.ViewInject(R.id.timeTextView)
    private TextView timeTextView;

    @AutoInjector.ViewInject(R.id.moneyTextView)
    private TextView moneyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(R.string.title_activity_reservation_detail);
    }

    @AutoInjector.ListenerInject(R.id.payButton)
    private void onPayButtonClicked() {
    }

    @AutoInjector.ListenerInject(R.id.cancelButton)
    private void onCancelButtonClicked() {
    }
}
