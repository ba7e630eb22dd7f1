/*
 * Checks the reservation list's two tabs against the orders in server.store() and opens an order's
 * detail from a tapped row. The static helpers tab, ids and open are shared with the other
 * reservation tests. tab selects a tab and returns its list, ids reads the order ids the list
 * holds, and open waits for an order to appear, taps its row and follows the detail screen that
 * starts. The second test changes the user's stored token to check that a tap on an outdated
 * session opens nothing.
 */
package calnenix.parking.payment.parkingrent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.service.object.OrderResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: my reservations, current and history tabs, and a tapped order's detail. */
public class ReservationParkingSpaceActivityTest extends AppTestCase {

    /** The list of the tab (0 current, 1 history), selected by tapping its title. */
    public static ListView tab(ReservationParkingSpaceActivity list, int index) {
        ((ViewGroup) list.findViewById(R.id.tabBarView)).getChildAt(index).performClick();
        // The pager's children are taken to be in tab order, so the same index picks the list
        // under the tapped title. The plain ListView inside the pull-to-refresh wrapper is what
        // gets returned.
        ViewGroup pager = (ViewGroup) list.findViewById(R.id.viewPager);
        return ((PullToRefreshListView) pager.getChildAt(index)).getRefreshableView();
    }

    /** The order ids that the list shows, in order. */
    public static String ids(ListView rows) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Items that are not an OrderResult, such as header rows, are skipped so that only
            // orders count. Ids are joined by commas with no leading one, e.g. "1001,1002".
            if (rows.getItemAtPosition(i) instanceof OrderResult) {
                ids.append(ids.length() == 0 ? "" : ",").append(((OrderResult) rows.getItemAtPosition(i)).getOrderid());
            }
        }
        return ids.toString();
    }

    /** Taps the order's row and returns the detail screen that opens. */
    public static ResevationDetailActivity open(ReservationParkingSpaceActivity list, ListView rows, String orderId) {
        // The list loads asynchronously, so the tap waits until the joined ids contain the wanted
        // order id.
        waitFor("order " + orderId, () -> ids(rows).contains(orderId));
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            if (item instanceof OrderResult && ((OrderResult) item).getOrderid().equals(orderId)) {
                // performItemClick runs the list's item listener just as a tap on row i would.
                rows.performItemClick(rows, i, rows.getItemIdAtPosition(i));
            }
        }
        waitFor("the detail", () -> shadowOf(list).peekNextStartedActivity() != null);
        return follow(list, ResevationDetailActivity.class);
    }

    @Test
    public void listsCurrentAndHistoryOrdersAndOpensTheDetail() {
        logIn();
        ReservationParkingSpaceActivity list = launch(ReservationParkingSpaceActivity.class);
        ListView current = tab(list, 0);
        waitFor("the current orders", () -> !ids(current).isEmpty());
        // Current orders are 1001 and 1002, and history holds 1005, 1004 and 1003, each in the
        // order the list shows them.
        assertEquals("1001,1002", ids(current));
        assertTrue(texts(current).contains("文化广场地下停车场"));
        ListView history = tab(list, 1);
        waitFor("the history", () -> !ids(history).isEmpty());
        assertEquals("1005,1004,1003", ids(history));

        ResevationDetailActivity detail = open(list, current, "1001");
        JsonObject order = server.store().find("orders", "orderid", "1001");
        assertEquals("文化广场地下停车场", ((TextView) detail.findViewById(R.id.parkingNameTextView)).getText().toString());
        // The stored time has a T between date and time. Replacing it with a space and keeping the
        // first 16 characters gives the yyyy-MM-dd HH:mm form that the detail shows.
        assertEquals(order.get("startHour").getAsString().replace('T', ' ').substring(0, 16),
                ((TextView) detail.findViewById(R.id.beginDateTextView)).getText().toString());
        assertEquals(order.get("endHour").getAsString().replace('T', ' ').substring(0, 16),
                ((TextView) detail.findViewById(R.id.endDateTextView)).getText().toString());
        ViewGroup map = (ViewGroup) detail.findViewById(R.id.mMapView);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The detail's map must be visible, with its last marker at the car park, 30.2790,
        // 120.1580.
        assertLastMarker(map, "文化广场地下停车场", 30.2790, 120.1580);
    }

    @Test
    public void aTapAfterTheSessionEndedElsewhereOpensNothingAndSaysSo() {
        logIn();
        ReservationParkingSpaceActivity list = launch(ReservationParkingSpaceActivity.class);
        ListView current = tab(list, 0);
        waitFor("the current orders", () -> !ids(current).isEmpty());
        // Replacing the stored token leaves the app holding an outdated one, so the detail request
        // that the tap sends fails.
        server.store().find("users", "phone", PHONE).addProperty("token", "signed-in-elsewhere");
        int row = 0;
        while (!(current.getItemAtPosition(row) instanceof OrderResult)) row++;
        current.performItemClick(current, row, current.getItemIdAtPosition(row));
        // The failure shows only a toast, and the assertion below checks that no detail screen
        // started.
        waitFor("the answer", () -> "加载预约详情失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(list).peekNextStartedActivity());
    }
}
