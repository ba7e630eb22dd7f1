/*
 * Fills one lease row. The name text joins the car park name and the unit number with no
 * separator, and the date text shows only the first ten characters of the start date string.
 */
package calnenix.parking.payment.psr;

import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;

import calnenix.parking.payment.R;
import calnenix.parking.service.object.RentingRecord;

class RentingListHolder extends BaseHolder<RentingRecord> {

    public RentingListHolder(View rootView) {
        super(rootView);
    }

    @AutoInjector.ViewInject(R.id.nameTextView)
    private TextView nameTextView;

    @AutoInjector.ViewInject(R.id.dateTextView)
    private TextView dateTextView;

    @Override
    protected void onAfterEntitySet(int position) {
        nameTextView.setText(entity.getCarParkName() + entity.getUnitNo());
        dateTextView.setText(entity == null ? "" : entity.getStartDt().substring(0, 10));
    }
}
