/*
 * Binds OrderResult rows to the renting-list item layout through ReservationParkingSpaceHolder.
 * Both reservation tabs use it.
 */
package calnenix.parking.payment.parkingrent;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;
import calnenix.parking.service.object.OrderResult;

/**
 * 预约停车
 */
class ReservationParkingSpaceAdapter extends BaseAdapter<OrderResult, ReservationParkingSpaceHolder> {
    public ReservationParkingSpaceAdapter() {
        super(R.layout.item_list_renting_list, ReservationParkingSpaceHolder.class);
    }
}
