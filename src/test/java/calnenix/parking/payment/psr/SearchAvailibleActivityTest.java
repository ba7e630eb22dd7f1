/*
 * Tests the search screen for bookable car parks. It covers the start and end time checks, the
 * area and kind tags that expand into places, the recent car parks page, and keyword search
 * through the map screen. Times are picked relative to the shown start through pick and pickTime.
 * The started intent's extras carry either the chosen place's position or a car park's id and
 * name, along with the reservation period in hours. Lists are laid out by hand before their rows
 * are read or tapped, and the map screen's results are handed back explicitly.
 */
package calnenix.parking.payment.psr;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.reservation.AvailableReservationParkingActivity;
import calnenix.parking.payment.reservation.AvailableReservationPositionActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J21: the search for bookable car parks: times, tags, history and keyword places. */
public class SearchAvailibleActivityTest extends AppTestCase {
    /**
     * This is the format both date fields show, down to minutes, and pick parses the start field
     * with it.
     */
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Taps the time field and picks the start time moved by the given minutes in the popup. */
    private static void pick(SearchAvailibleActivity screen, int field, int minutesAfterStart) {
        // The offset always counts from the start field's current text, whichever field is tapped;
        // e.g. 90 on the end field sets the end 1.5 hours after the start.
        pickTime(screen, field, LocalDateTime.parse(text(screen, R.id.startDateTextView), MINUTES).plusMinutes(minutesAfterStart));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        return shadowOf(latestDialog()).getMessage().toString();
    }

    /** The list laid out, so that its rows exist. */
    private static <T extends AbsListView> T laidOut(T list) {
        // Without measure and layout the list creates no row views, so getChildAt would return
        // null. The 480 by 1600 pixel area leaves room for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static void tapRow(AbsListView list, int position) {
        // Passes the row's view, position and adapter id, as a real tap would.
        laidOut(list).performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
    }

    /** Taps the place field and leaves the map search by Back, choosing nothing. */
    private static void backOutOfTheMap(SearchAvailibleActivity screen) {
        screen.findViewById(R.id.parkingNameLinearLayout).performClick();
        // The search screen starts the map for a result. The intent is kept so that the map's
        // result can be delivered back against it.
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        SearchMapActivity map = follow(screen, SearchMapActivity.class);
        // Back leaves with whatever result the map screen has set, and that result is handed back
        // to the search screen unchanged.
        map.onBackPressed();
        shadowOf(screen).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    @Test
    public void timesAreCheckedAndASearchNeedsAPlace() {
        SearchAvailibleActivity screen = launch(SearchAvailibleActivity.class);
        String start = text(screen, R.id.startDateTextView);
        // Start and end begin equal, so searching at once shows the dialog about equal times.
        assertEquals(start, text(screen, R.id.endDateTextView));
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals("止约时间不能等于起约时间", dialogMessage());

        // Moving the start a full day earlier is refused with a toast.
        pick(screen, R.id.startDateTextView, -24 * 60);
        assertEquals("请重新选择时间", ShadowToast.getTextOfLatestToast());
        // An end 15 minutes before the start is refused with its own toast.
        pick(screen, R.id.endDateTextView, -15);
        assertEquals("选择时间不能小于起约时间", ShadowToast.getTextOfLatestToast());
        // An end of 48 hours 15 minutes exceeds the 48-hour limit. The dialog appears and the end
        // field keeps its old value, which is still the start.
        pick(screen, R.id.endDateTextView, 48 * 60 + 15);
        assertEquals("一次预约不能超过48小时，如有需要请尝试延时续约功能。", dialogMessage());
        assertEquals(start, text(screen, R.id.endDateTextView));
        // A 90-minute end is accepted, and the start stays as it was.
        pick(screen, R.id.endDateTextView, 90);
        assertEquals(start, text(screen, R.id.startDateTextView));

        // Backing out chooses no place, so the search asks for a place or car park and starts
        // nothing.
        backOutOfTheMap(screen);
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals("请选择地点或车场", dialogMessage());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tagsExpandToPlacesAndHistoryListsRecentParks() {
        logIn();
        SearchAvailibleActivity screen = launch(SearchAvailibleActivity.class);
        pick(screen, R.id.endDateTextView, 90);
        ListView areas = (ListView) screen.findViewById(R.id.left_lv);
        ListView kinds = (ListView) screen.findViewById(R.id.mid_lv);
        waitFor("the tags", () -> areas.getAdapter() != null && kinds.getAdapter() != null);
        // Each tag row shows the tag name, its place count in parentheses and an expand label.
        assertEquals("下城区\n(2)\n展开\n西湖区\n(1)\n展开\n", texts(laidOut(areas)));
        assertEquals("商场\n(2)\n展开\n医院\n(1)\n展开\n", texts(laidOut(kinds)));

        tapRow(areas, 0);
        // Tapping the first area expands a grid of its places inside that area's row.
        GridView places = (GridView) areas.getChildAt(0).findViewById(R.id.nsgv);
        waitFor("the places of 下城区", () -> places.getAdapter() != null);
        assertEquals("文化广场(3)\n武林广场(3)\n", texts(laidOut(places)));
        tapRow(places, 1);
        assertEquals("武林广场", text(screen, R.id.parkingNameTextView));
        screen.findViewById(R.id.searchButton).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(AvailableReservationParkingActivity.class.getName(), search.getComponent().getClassName());
        // The place's coordinates go out as strings. The period is 1.5, from the 90-minute end: 90
        // / 60 = 1.5 hours.
        assertEquals("30.2700,120.1635,1.5", search.getStringExtra("latitude") + ","
                + search.getStringExtra("longitude") + "," + search.getStringExtra("reservationPeriod"));

        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        ListView history = (ListView) ((ViewPager) screen.findViewById(R.id.pager)).getChildAt(2);
        waitFor("the recent car parks", () -> history.getAdapter() != null);
        assertEquals("文化广场停车场\n武林广场停车场\n", texts(laidOut(history)));
        tapRow(history, 1);
        screen.findViewById(R.id.searchButton).performClick();
        search = shadowOf(screen).getNextStartedActivity();
        assertEquals(AvailableReservationPositionActivity.class.getName(), search.getComponent().getClassName());
        // A recent car park sends its id and name to the position screen instead of coordinates.
        assertEquals("2 武林广场停车场", search.getStringExtra("carParkingId") + " " + search.getStringExtra("carParkName"));
    }

    @Test
    public void keywordSearchReturnsAPlace() {
        SearchAvailibleActivity screen = launch(SearchAvailibleActivity.class);
        pick(screen, R.id.endDateTextView, 60);
        screen.findViewById(R.id.parkingNameLinearLayout).performClick();
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        SearchMapActivity map = follow(screen, SearchMapActivity.class);
        ((EditText) map.findViewById(R.id.addressEditText)).setText("武林");
        ListView found = ((PullToRefreshListView) map.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Results arrive asynchronously after the keyword changes, so the test waits for the
        // adapter to fill.
        waitFor("the places", () -> found.getAdapter().getCount() > 2);
        assertEquals("武林广场\n拱墅区-杭州市\n杭州大厦\n拱墅区-杭州市\n", texts(laidOut(found)));
        tapRow(found, 1);
        // Tapping a row finishes the map with that place as its result. Handing the result back
        // makes the search screen show the chosen name.
        shadowOf(screen).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        assertEquals("武林广场", text(screen, R.id.parkingNameTextView));
        // A second visit to the map that ends in Back keeps the earlier choice, since the search
        // still sends 武林广场 afterwards.
        backOutOfTheMap(screen);
        screen.findViewById(R.id.searchButton).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(AvailableReservationParkingActivity.class.getName(), search.getComponent().getClassName());
        // The period 1.0 comes from the 60-minute end picked at the start of the test.
        assertEquals("30.2741,120.1637,武林广场,1.0", search.getStringExtra("latitude") + ","
                + search.getStringExtra("longitude") + "," + search.getStringExtra("name") + ","
                + search.getStringExtra("reservationPeriod"));
    }
}
