/*
 * Binds one order to a list row, showing the car park name with the start and end of the reserved
 * period.
 */
package calnenix.parking.payment.parkingrent;

import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;
import com.pelrerix.util.Formatter;

import calnenix.parking.payment.R;
import calnenix.parking.service.object.OrderResult;

class ReservationParkingSpaceHolder extends BaseHolder<OrderResult> {
        public ReservationParkingSpaceHolder(View rootView) {
            super(rootView);
        }

        @AutoInjector.ViewInject(R.id.nameTextView)
        private TextView nameTextView;
        @AutoInjector.ViewInject(R.id.dateTextView)
        private TextView dateTextView;
        @AutoInjector.ViewInject(R.id.timeTextView)
        private TextView timeTextView;


        @Override
        protected void onAfterEntitySet(int position) {
            nameTextView.setText(entity.getCarParkName());
            dateTextView.setText(Formatter.toShortDateTime((entity.getHh_start())));
            timeTextView.setText(Formatter.toShortDateTime(entity.getHh_end()));
        }
    }
