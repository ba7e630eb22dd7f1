/*
 * Shows the reservation details without a map, using its own layout and otherwise behaving exactly
 * like the parent activity.
 */
package calnenix.parking.payment.parkingrent;

import android.os.Bundle;

import com.pelrerix.base.AutoInjector;

import calnenix.parking.payment.R;

@AutoInjector.ContentLayout(R.layout.activity_reservation_parking_space_detail_without_navi_map)
public class ReservationParkingSpaceDetailActivityWithoutNaviMap extends ReservationParkingSpaceDetailActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
