/*
 * List adapter for car park search results that binds each SelectToMakeAnAppointmentResult through
 * AvailableReservationParkingHolder.
 */
package calnenix.parking.payment.reservation;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;
import calnenix.parking.service.o.SelectToMakeAnAppointmentResult;

class AvailableReservationParkingAdapter extends BaseAdapter<SelectToMakeAnAppointmentResult, AvailableReservationParkingHolder> {
    String slotLabel;
    public AvailableReservationParkingAdapter() {
        super(R.layout.item_list_available_reservation_parking, AvailableReservationParkingHolder.class);
    }

    @Override
    protected void onBeforeEntitySet(AvailableReservationParkingHolder holder, int position) {
        // Every holder receives the activity's hour-range label before its row is bound.
        holder.slotLabel=slotLabel;
    }
}
