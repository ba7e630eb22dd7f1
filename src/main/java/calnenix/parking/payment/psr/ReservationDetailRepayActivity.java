/*
 * Repayment view of a reservation, built the same way as the detail screen. The layout comes from
 * the content-layout annotation, six text views are bound by id, and onCreate sets the title from
 * a string resource. The repay button is routed to its handler by annotation, so any change to the
 * button id in the layout must also be made here.
 */
package calnenix.parking.payment.psr;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

@AutoInjector.ContentLayout(R.layout.activity_reservation_detail_repay)
public class ReservationDetailRepayActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.paymentLabelTextView)
    private TextView paymentLabelTextView;

    @AutoInjector.ViewInject(R.id.reservationPeriodTextView)
    private TextView reservationPeriodTextView;

    @AutoInjector.ViewInject(R.id.inTimeTextView)
    private TextView inTimeTextView;

    @AutoInjector.ViewInject(R.id.stopPeriodTextView)
    private TextView stopPeriodTextView;

    @AutoInjector.ViewInject(R.id.arrearTextView)
    private TextView arrearTextView;

    @AutoInjector.ViewInject(R.id.hasPayedTextView)
    private TextView hasPayedTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(R.string.title_activity_reservation_detail_repay);
    }

    @AutoInjector.ListenerInject(R.id.repayButton)
    private void onRepayButtonClicked() {
    }
}
