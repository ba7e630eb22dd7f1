/*
 * Lists the free spaces of a chosen car park for a period. spacesOfPark1 builds the hand-off for
 * car park 1, and spaces waits for the rows and lays them out; the detail screen's tests reuse
 * both.
 */
package calnenix.parking.payment.reservation;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;

/** J22: a chosen car park lists its spaces free for the period. */
public class AvailableReservationPositionActivityTest extends AppTestCase {

    /** The search screen's hand-off for car park 1 (文化广场), 1.5 hours from tomorrow 10:00. */
    static Intent spacesOfPark1() {
        Intent intent = intent(AvailableReservationPositionActivity.class);
        intent.putExtra("carParkingId", "1");
        // The name passed here differs from the one asserted on the rows, which shows that the row
        // names come from the server.
        intent.putExtra("carParkName", "文化广场停车场");
        intent.putExtra("reservationDateTime", AvailableReservationParkingActivityTest.tomorrowAtTen());
        intent.putExtra("reservationPeriod", "1.5");
        return intent;
    }

    static ListView spaces(AvailableReservationPositionActivity screen) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Two rows are expected. The wait is for the count to pass 2 because the adapter count
        // includes entries beyond the rows.
        waitFor("the spaces", () -> rows.getAdapter().getCount() > 2);
        return AvailableReservationParkingActivityTest.laidOut(rows);
    }

    @Test
    public void listsTheFreeSpacesOfTheChosenPark() {
        AvailableReservationPositionActivity screen = launch(AvailableReservationPositionActivity.class, spacesOfPark1());
        // Each row shows the park, the space code, the hourly price after the first charge and a
        // space count. The second row is marked 业主.
        assertEquals("文化广场地下停车场\n车位：\nB1-001\n其后每小时：\n5元\n2车位\n"
                + "业主\n文化广场地下停车场\n车位：\nB1-018\n其后每小时：\n4元\n1车位\n", texts(spaces(screen)));
    }
}
