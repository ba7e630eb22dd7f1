/*
 * View holder for one car park row: once the base class sets the entity, it shows the full car
 * park name, the fee the activity computed and the unit count.
 */
package calnenix.parking.payment.reservation;

import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;

import calnenix.parking.payment.R;
import calnenix.parking.service.o.SelectToMakeAnAppointmentResult;

class AvailableReservationParkingHolder extends BaseHolder<SelectToMakeAnAppointmentResult> {

    @AutoInjector.ViewInject(R.id.parkingNameTextView)
    private TextView parkingNameTextView;
    @AutoInjector.ViewInject(R.id.priceTextView)
    private TextView priceTextView;
    @AutoInjector.ViewInject(R.id.availableTextView)
    private TextView availableTextView;

    String slotLabel;

    public AvailableReservationParkingHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void onAfterEntitySet(int position) {
        parkingNameTextView.setText(entity.getCarParkNameFull());
        // The fee is printed as a raw double, so a fee of 14 shows as 14.0.
        priceTextView.setText("预计支付：" + entity.getFee() + "元");
        availableTextView.setText(entity.getUnitCount() + " 车位");
    }
}
