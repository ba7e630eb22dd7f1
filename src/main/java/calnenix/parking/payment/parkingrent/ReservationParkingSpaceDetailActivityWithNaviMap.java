/*
 * Shows the reservation details with a navigation map, using the map layout and driving a
 * LocationDelegate from this activity's lifecycle. The car park's coordinates are handed to the
 * delegate only after super.onCreate has filled the reservation details, and they may be null.
 * Each lifecycle callback runs the superclass method first and then the matching delegate method.
 */
package calnenix.parking.payment.parkingrent;

import android.os.Bundle;

import com.pelrerix.base.AutoInjector;

import calnenix.parking.payment.R;
import calnenix.parking.payment.util.LocationDelegate;

@AutoInjector.ContentLayout(R.layout.activity_reservation_parking_space_detail_with_navi_map)
public class ReservationParkingSpaceDetailActivityWithNaviMap extends ReservationParkingSpaceDetailActivity {

    /**
     * Built when the activity is constructed. It is used only from onCreate onward.
     */
    LocationDelegate locationDelegate = new LocationDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come after super.onCreate, because that is where mTheReservationDetailsResult
        // is read from the Intent.
        locationDelegate.setTargetLatitude(mTheReservationDetailsResult.getCarParkCoordinateLat());
        locationDelegate.setTargetLongitude(mTheReservationDetailsResult.getCarParkCoordinateLng());
        locationDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        locationDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationDelegate.onDestroy();
    }

}
