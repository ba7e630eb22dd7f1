/*
 * Shows one bookable parking unit in a list row from the holder's entity: the owner label is
 * hidden when the source type is "0", then the car park name, unit number, over-one-hour rate and
 * unit count are written into the five injected text views.
 */
package calnenix.parking.payment.reservation;

import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;
import com.pelrerix.util.Formatter;

import java.math.BigDecimal;

import calnenix.parking.payment.R;
import calnenix.parking.payment.util.MoneyUtil;
import calnenix.parking.service.upu.CanmakeanappointmentParkUnitResult;

class AvailableReservationPositionHolder extends BaseHolder<CanmakeanappointmentParkUnitResult> {

    @AutoInjector.ViewInject(R.id.parkingOwnerTextView)
    private TextView parkingOwnerTextView;

    @AutoInjector.ViewInject(R.id.parkingNameTextView)
    private TextView parkingNameTextView;

    @AutoInjector.ViewInject(R.id.positionNameTextView)
    private TextView positionNameTextView;

    @AutoInjector.ViewInject(R.id.ruleTextView)
    private TextView ruleTextView;

    @AutoInjector.ViewInject(R.id.unitCountTextView)
    private TextView unitCountTextView;

    public AvailableReservationPositionHolder(View rootView) {
        super(rootView);
    }

    @Override
    protected void onAfterEntitySet(int position) {
        // Calling equals on the literal means a null source type falls to the else branch, so the
        // owner label is shown.
        if ("0".equals(entity.getSourceType())) {
            parkingOwnerTextView.setVisibility(View.GONE);
        } else {
            parkingOwnerTextView.setVisibility(View.VISIBLE);
        }
        parkingNameTextView.setText(entity.getCarParkNameFull());
        positionNameTextView.setText(entity.getUnitNo());
        // Both fee strings are parsed and summed exactly, e.g. "5" plus "1" gives 6, and a null or
        // non-numeric value throws here before any text is set.
        BigDecimal otherHourFee = new BigDecimal(entity.getOtherHourFee()).add(new BigDecimal(entity.getSystemAddHourFee()));  // 超1小时计费
        ruleTextView.setText(MoneyUtil.trimLastZero(Formatter.formatMoney(otherHourFee)) + "元");
        unitCountTextView.setText(entity.getUnitCount() + "车位");
    }
}
