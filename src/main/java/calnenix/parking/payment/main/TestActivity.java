/*
 * A bare activity that only shows the time-picker layout and has no logic of its own.
 */
package calnenix.parking.payment.main;

import android.app.Activity;
import android.os.Bundle;

import calnenix.parking.payment.R;

public class TestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_timepicker);
	}
}
