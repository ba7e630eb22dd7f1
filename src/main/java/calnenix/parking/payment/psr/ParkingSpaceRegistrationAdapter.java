/*
 * Binds HasNotTheAuditResult records to the parking-space row layout through
 * ParkingSpaceRegistrationHolder. Before each record is set, it hands the holder the owning
 * activity so the row's button can start new screens.
 */
package calnenix.parking.payment.psr;

import android.app.Activity;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;
import calnenix.parking.service.upu.HasNotTheAuditResult;

class ParkingSpaceRegistrationAdapter extends BaseAdapter<HasNotTheAuditResult,ParkingSpaceRegistrationHolder> {
	Activity activity;
	public ParkingSpaceRegistrationAdapter() {
		super(R.layout.item_list_parking_space_registration,ParkingSpaceRegistrationHolder.class);
	}
	@Override
	protected void onBeforeEntitySet(ParkingSpaceRegistrationHolder holder, int position) {
		holder.activity = this.activity;
	}
}
