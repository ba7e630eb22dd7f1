/*
 * Robolectric tests of the records screens. Items in the MyRecordActivity menu open either a
 * single pull-to-refresh list (transactions, recharges) or a two-tab pager of parking and pick-up
 * records. The helpers count and build rows straight from each inner ListView's adapter, leaving
 * out headers and footers, so checks do not depend on which rows are laid out. The tests cover
 * ten-row paging with pull-up loading, re-checking a pending recharge from its row, each tab
 * loading its own records, and two overlapping refreshes.
 */
package calnenix.parking.payment.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17: transaction and recharge lists (paged), re-checking a pending recharge, parking and pick-up tabs. */
public class MyRecordActivityTest extends AppTestCase {

    @Test
    public void transactionsComeTenToAPage() {
        logIn();
        // Seven rows are added to what the store already holds for this user; the first page shows
        // 10 rows and pulling up adds the remaining 2, 12 in all.
        for (int day = 1; day <= 7; day++) {
            JsonObject row = new JsonObject();
            row.addProperty("phone", PHONE);
            row.addProperty("spending", day + ".00");
            row.addProperty("operateTime", "2016-05-0" + day + "T10:00:00");
            server.store().insert("consumptions", row);
        }
        PullToRefreshListView list = open(R.id.my_record_transaction);
        waitFor("the first page", () -> rows(list) == 10);
        // Row 0 being the 12.00 spending and row 11 the 1.00 one shows that the order carries on
        // across the two pages.
        assertTrue(texts(row(list, 0)).startsWith("支出12.00元\n"));
        // While more pages may remain, the list can be pulled from both ends.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());

        // The listener is read from its private field and called directly, as a pull-up gesture
        // would.
        PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(list, "mOnRefreshListener2");
        pull.onPullUpToRefresh(list);
        waitFor("the second page", () -> rows(list) == 12);
        assertTrue(texts(row(list, 11)).startsWith("支出1.00元\n"));
        // The second page returns only 2 rows, fewer than 10, so pull-up is switched off and only
        // pull-down refresh remains.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
    }

    @Test
    public void refreshOfAPendingRechargeChecksItAgain() {
        logIn();
        PullToRefreshListView list = open(R.id.my_record_recharge);
        // Each of the three recharges shows one state icon: refresh for pending, error for failed,
        // success for done.
        waitFor("the recharges", () -> rows(list) == 3);
        assertTrue(texts(row(list, 0)).startsWith("充值20.00元\n"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.refreshImageView).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.errorImageView).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.successImageView).getVisibility());

        // Marking recharge 3 as ok in the store before tapping its refresh icon makes the re-check
        // report success; the count stays at 3, so the row is updated in place rather than added.
        server.store().find("recharges", "id", "3").addProperty("isOk", "1");
        row(list, 0).findViewById(R.id.refreshImageView).performClick();
        waitFor("the re-checked recharge", () -> rows(list) == 3
                && row(list, 0).findViewById(R.id.successImageView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void parkingAndPickUpRecordsLoadInTheirTabs() {
        logIn();
        MyRecordActivity records = launch(MyRecordActivity.class);
        records.findViewById(R.id.my_record_car_parking).performClick();
        MyRecordPageActivity page = follow(records, MyRecordPageActivity.class);
        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.tabBarView);
        assertEquals("停车记录\n取车记录\n", texts(tabs));
        ViewGroup pager = (ViewGroup) page.findViewById(R.id.viewPager);
        PullToRefreshListView parked = (PullToRefreshListView) pager.getChildAt(0);
        PullToRefreshListView left = (PullToRefreshListView) pager.getChildAt(1);
        waitFor("the parking records", () -> rows(parked) == 4);
        assertTrue(texts(row(parked, 0)).startsWith("武林广场地下停车场\n"));
        // The pick-up tab has not been selected yet, so its list is still empty.
        assertEquals(0, rows(left));

        tabs.getChildAt(1).performClick();
        waitFor("the pick-up records", () -> rows(left) == 2);
        assertTrue(texts(row(left, 0)).startsWith("文化广场地下停车场\n"));
        assertTrue(texts(row(left, 1)).startsWith("人民医院门诊楼停车场\n"));
    }

    @Test
    public void bothTabsPulledAtOnceKeepTheirOwnRows() {
        logIn();
        MyRecordActivity records = launch(MyRecordActivity.class);
        records.findViewById(R.id.my_record_car_parking).performClick();
        MyRecordPageActivity page = follow(records, MyRecordPageActivity.class);
        ViewGroup pager = (ViewGroup) page.findViewById(R.id.viewPager);
        PullToRefreshListView parked = (PullToRefreshListView) pager.getChildAt(0);
        PullToRefreshListView left = (PullToRefreshListView) pager.getChildAt(1);
        waitFor("the parking records", () -> rows(parked) == 4);
        ((ViewGroup) page.findViewById(R.id.tabBarView)).getChildAt(1).performClick();
        waitFor("the pick-up records", () -> rows(left) == 2);

        // Refreshing both lists back to back overlaps their requests, and each must end with its
        // own rows: 4 parked and 2 picked up.
        page.onPullDownToRefresh(parked);
        page.onPullDownToRefresh(left);
        // The wait ends once the total reaches 6; the separate asserts then catch the counts
        // landing in the wrong lists, such as 2 and 4.
        waitFor("both lists", () -> rows(parked) + rows(left) == 6);
        assertEquals(4, rows(parked));
        assertEquals(2, rows(left));
    }

    /** Opens the records menu, taps the item, and gives the list of the record list it opens. */
    private static PullToRefreshListView open(int item) {
        MyRecordActivity records = launch(MyRecordActivity.class);
        records.findViewById(item).performClick();
        MyRecordListActivity list = follow(records, MyRecordListActivity.class);
        return (PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView);
    }

    /**
     * Returns 0 before any adapter is set, so waits can poll it right after launch.
     */
    private static int rows(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        return rows.getAdapter() == null ? 0
                : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /**
     * Builds the row view afresh from the adapter at the index past the headers, so rows that are
     * off screen can be inspected too.
     */
    private static View row(PullToRefreshListView list, int index) {
        ListView rows = list.getRefreshableView();
        return rows.getAdapter().getView(index + rows.getHeaderViewsCount(), null, rows);
    }
}
