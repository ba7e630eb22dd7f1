/*
 * Binds each reservable parking unit to the position row layout through
 * AvailableReservationPositionHolder, adding nothing beyond the base adapter.
 */
package calnenix.parking.payment.reservation;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;
import calnenix.parking.service.upu.CanmakeanappointmentParkUnitResult;

class AvailableReservationPositionAdapter extends BaseAdapter<CanmakeanappointmentParkUnitResult, AvailableReservationPositionHolder> {
    public AvailableReservationPositionAdapter() {
        super(R.layout.item_list_available_reservation_position, AvailableReservationPositionHolder.class);
    }
}
