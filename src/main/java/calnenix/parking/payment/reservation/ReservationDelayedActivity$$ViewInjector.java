/*
 * Binds ReservationDelayedActivity's views through the ButterKnife finder: each of the eight
 * fields is looked up by ID in source, cast to its widget type and assigned, and the delay-date
 * text and pay button also get click listeners that call chooseEndTime and pay on the target.
 * reset clears the same eight fields.
 */
package calnenix.parking.payment.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import calnenix.parking.payment.R;

public class ReservationDelayedActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when the ID is absent from source, and each
   * cast assumes the layout uses that widget type, so a layout change must keep both in step.
   */
  public static void inject(ButterKnife.Finder finder, final calnenix.parking.payment.reservation.ReservationDelayedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startDateTextView, "field 'startDateTextView'");
    target.startDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.startDateLinearLayout, "field 'startDateLinearLayout'");
    target.startDateLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.endDateTextView, "field 'endDateTextView'");
    target.endDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.endDateLinearLayout, "field 'endDateLinearLayout'");
    target.endDateLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.delayDateTextView, "field 'delayDateTextView' and method 'chooseEndTime'");
    target.delayDateTextView = (TextView) view;
    // The target parameter is final so these anonymous listeners can capture it and forward the
    // clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.chooseEndTime(view);
        }
      });
    view = finder.findRequiredView(source, R.id.delayDateLinearLayout, "field 'delayDateLinearLayout'");
    target.delayDateLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.yjzfTextView, "field 'yjzfTextView'");
    target.yjzfTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.payButton, "field 'payButton' and method 'pay'");
    target.payButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view
        ) {
          target.pay(view);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(calnenix.parking.payment.reservation.ReservationDelayedActivity target) {
    target.startDateTextView = null;
    target.startDateLinearLayout = null;
    target.endDateTextView = null;
    target.endDateLinearLayout = null;
    target.delayDateTextView = null;
    target.delayDateLinearLayout = null;
    target.yjzfTextView = null;
    target.payButton = null;
  }
}
