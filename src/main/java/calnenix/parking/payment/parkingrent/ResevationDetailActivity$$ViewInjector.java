/*
 * Binds the view fields of ResevationDetailActivity to the views with matching layout ids, and
 * clears them again. inject looks up each of the nineteen ids through the ButterKnife finder on
 * the given source and casts it to the field's declared type. reset sets the same nineteen fields
 * back to null, so a caller must run inject again before the activity touches any of its views.
 */
package calnenix.parking.payment.parkingrent;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;

import calnenix.parking.payment.R;

public class ResevationDetailActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails at once with the quoted field description
   * rather than leaving a null field. A view of another type under the same id fails at the cast.
   * The finder decides how source is searched, for example as an activity or as a view.
   */
  public static void inject(ButterKnife.Finder finder, final calnenix.parking.payment.parkingrent.ResevationDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parkingNameTextView, "field 'parkingNameTextView'");
    target.parkingNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.beginDateTextView, "field 'beginDateTextView'");
    target.beginDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.endDateTextView, "field 'endDateTextView'");
    target.endDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.feeTextView, "field 'feeTextView'");
    target.feeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.inTimeTextView, "field 'inTimeTextView'");
    target.inTimeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.outTimeTextView, "field 'outTimeTextView'");
    target.outTimeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancelLinearLayout, "field 'cancelLinearLayout'");
    target.cancelLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.expiredLinearLayout, "field 'expiredLinearLayout'");
    target.expiredLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.owedTextView, "field 'owedTextView'");
    target.owedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.owedLinearLayout, "field 'owedLinearLayout'");
    target.owedLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.infoLayout, "field 'infoLayout'");
    target.infoLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'");
    target.mMapView = (MapView) view;
    // The layout id in_outButton feeds the field inOutButton, so renaming either side means
    // changing both this line and the annotation in the activity.
    view = finder.findRequiredView(source, R.id.in_outButton, "field 'inOutButton'");
    target.inOutButton = (Button) view;
    view = finder.findRequiredView(source, R.id.naviButton, "field 'naviButton'");
    target.naviButton = (Button) view;
    view = finder.findRequiredView(source, R.id.payButton, "field 'payButton'");
    target.payButton = (Button) view;
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'cancelButton'");
    target.cancelButton = (Button) view;
    view = finder.findRequiredView(source, R.id.delayButton, "field 'delayButton'");
    target.delayButton = (Button) view;
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phone_layout'");
    target.phone_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets, in the same order, so adding a bound view means
   * adding a line in both methods.
   */
  public static void reset(calnenix.parking.payment.parkingrent.ResevationDetailActivity target) {
    target.parkingNameTextView = null;
    target.beginDateTextView = null;
    target.endDateTextView = null;
    target.feeTextView = null;
    target.inTimeTextView = null;
    target.outTimeTextView = null;
    target.cancelLinearLayout = null;
    target.expiredLinearLayout = null;
    target.owedTextView = null;
    target.owedLinearLayout = null;
    target.infoLayout = null;
    target.mMapView = null;
    target.inOutButton = null;
    target.naviButton = null;
    target.payButton = null;
    target.cancelButton = null;
    target.delayButton = null;
    target.phone_layout = null;
    target.tv_phone = null;
  }
}
