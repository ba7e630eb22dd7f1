/*
 * Shows one parking-space row: the car park name joined to the unit number, plus a delete view for
 * reviewed records or a submit view for all others. Tapping submit opens
 * PublishParkingSpaceActivity with the row's record as an extra.
 */
package calnenix.parking.payment.psr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;

import calnenix.parking.payment.R;
import calnenix.parking.service.upu.HasNotTheAuditResult;

class ParkingSpaceRegistrationHolder extends BaseHolder<HasNotTheAuditResult> {
	@AutoInjector.ViewInject(R.id.nameTextView)
	private TextView nameTextView;
	@AutoInjector.ViewInject(R.id.deleteView)
	private View deleteView;
	@AutoInjector.ViewInject(R.id.submitView)
	private View submitView;
	/**
	 * Set by the adapter before each bind; submitView needs it to start the publish screen.
	 */
	Activity activity;
	
	public ParkingSpaceRegistrationHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void onAfterEntitySet(int position) {
		// Joins the two strings with no separator, so car park "A" with unit "12" shows as "A12".
		nameTextView.setText(entity.getCarParkName()+entity.getUnitNo());
		if ("1".equals(entity.getIsChecked())) {
			deleteView.setVisibility(View.VISIBLE);
			submitView.setVisibility(View.GONE);
		} else {
			deleteView.setVisibility(View.GONE);
			submitView.setVisibility(View.VISIBLE);
		}
	}

	@AutoInjector.ListenerInject(R.id.submitView)
	private void submitView() {
		Intent intent = new Intent(activity,PublishParkingSpaceActivity.class);
		// Keyed by the record class's name, which is the same key PublishParkingSpaceActivity uses
		// to read it back.
		intent.putExtra(HasNotTheAuditResult.class.getName(), entity);
		activity.startActivity(intent);
	}
}
