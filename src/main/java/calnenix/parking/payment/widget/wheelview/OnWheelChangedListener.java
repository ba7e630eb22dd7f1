/*
 * Callback contract for reporting that a wheel's value moved from oldValue to newValue.
 */
package calnenix.parking.payment.widget.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
