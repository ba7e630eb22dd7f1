/*
 * Binds lease records into list rows, inflating the lease item layout for each row and filling it
 * through RentingListHolder.
 */
package calnenix.parking.payment.psr;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;
import calnenix.parking.service.object.RentingRecord;

class RentingListAdapter extends BaseAdapter<RentingRecord, RentingListHolder> {

    public RentingListAdapter() {
        super(R.layout.item_list_lease_list, RentingListHolder.class);
    }
}
