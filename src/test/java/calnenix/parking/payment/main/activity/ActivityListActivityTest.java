/*
 * Robolectric tests of the promotion list screen and of the detail screen opened from a row. The
 * list screen's pager holds two pull-to-refresh lists: official promotions at index 0 and the
 * user's own at index 1. Helpers fetch a page's inner list, join the titles of its promotion rows,
 * tap the first data row and follow the detail activity that opens, and collect the messages of
 * shown confirm dialogs. The tests cover the logged-out path to login, applying through a form and
 * then navigating, a refresh after the first promotion is removed, and failures with the backend
 * stopped or without a location fix.
 */
package calnenix.parking.payment.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;
import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.ActivityListResp;
import calnenix.parking.payment.main.MainActivity;
import calnenix.parking.payment.sign.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: promotions, official and mine; a promotion's detail, applying and navigating to it. */
public class ActivityListActivityTest extends AppTestCase {

    /** The list of the page (0 official, 1 mine). */
    private static ListView page(ActivityListActivity list, int index) {
        // The pager's children are PullToRefreshListView wrappers in page order;
        // getRefreshableView gives the inner ListView that holds the rows.
        ViewGroup pager = (ViewGroup) list.findViewById(R.id.pager);
        return ((PullToRefreshListView) pager.getChildAt(index)).getRefreshableView();
    }

    /** The promotion titles that the list shows, in order. */
    private static String titles(ListView rows) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Only rows whose item is a DataEntity count, so headers and other non-promotion rows
            // add nothing; three promotions a, b, c give "a,b,c" with no leading comma.
            if (rows.getItemAtPosition(i) instanceof ActivityListResp.DataEntity) {
                titles.append(titles.length() == 0 ? "" : ",")
                        .append(((ActivityListResp.DataEntity) rows.getItemAtPosition(i)).title);
            }
        }
        return titles.toString();
    }

    /** Taps the first row and returns the detail screen that opens. */
    private static ActivityDetailActivity open(ActivityListActivity list, ListView rows) {
        // After waiting for at least one promotion, the click goes to the first position past the
        // headers, so the position passed is the adapter index of the first promotion.
        waitFor("the rows", () -> !titles(rows).isEmpty());
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, rows.getItemIdAtPosition(first));
        return follow(list, ActivityDetailActivity.class);
    }

    private static String text(ActivityDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The messages of the shown dialog_confirm dialogs. */
    private static List<String> shownMessages() {
        List<String> messages = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs with no msg view are skipped by the null check, so only confirm-style
            // dialogs contribute messages.
            TextView msg = (TextView) dialog.findViewById(R.id.msg);
            if (msg != null) messages.add(msg.getText().toString());
        }
        return messages;
    }

    @Test
    public void loggedOutListsOfficialPromotionsAndAsksToLogIn() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.activityTextView).performClick();
        ActivityListActivity list = follow(main, ActivityListActivity.class);
        ListView official = page(list, 0);
        waitFor("the official promotions", () -> !titles(official).isEmpty());
        assertEquals("周末停车五折,新用户首单免费,春节停车优惠", titles(official));
        String rows = texts(official);
        // The expected strings put a row's title, time and status on consecutive lines, so each
        // check ties all three to the same row.
        assertTrue(rows, rows.contains("周末停车五折\n本周六 09:00-18:00\n进行中\n"));
        assertTrue(rows, rows.contains("新用户首单免费\n下周一 08:00-20:00\n已满额\n"));
        assertTrue(rows, rows.contains("春节停车优惠\n春节期间\n已过期\n"));

        // Logged out, the mine tab opens login and the pager stays on the official page.
        list.findViewById(R.id.right_tab).performClick();
        follow(list, LoginActivity.class);
        assertEquals(0, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());

        ActivityDetailActivity detail = open(list, official);
        waitFor("the detail", () -> detail.findViewById(R.id.applyButton).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.applyButton).performClick();
        // The toast is checked right after the click with no wait, so the logged-out refusal
        // happens without a request.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        follow(detail, LoginActivity.class);
    }

    @Test
    public void appliesNavigatesAndListsMyPromotions() {
        logIn();
        ActivityListActivity list = launch(ActivityListActivity.class);
        ActivityDetailActivity detail = open(list, page(list, 0));
        // Both the label and the visibility are awaited, because the button is shown with its
        // final label only after the detail has loaded.
        waitFor("the detail", () -> text(detail, R.id.applyButton).equals("报名")
                && detail.findViewById(R.id.applyButton).getVisibility() == View.VISIBLE);
        assertEquals("周末停车五折", text(detail, R.id.title));
        assertEquals("进行中", text(detail, R.id.status));
        assertEquals("时间：本周六 09:00-18:00", text(detail, R.id.startDt));
        assertEquals("地点：文化广场地下停车场", text(detail, R.id.activityWhere));
        // The limit reads applied count over capacity, which turns into 1/30 after the one
        // application below.
        assertEquals("限员:0/30", text(detail, R.id.limit));
        assertTrue(text(detail, R.id.content).contains("停车费五折"));
        ViewGroup map = (ViewGroup) detail.findViewById(R.id.mMapView);
        assertLastMarker(map, "文化广场地下停车场", 30.2790, 120.1580);

        detail.findViewById(R.id.applyButton).performClick();
        AlertDialog form = latestDialog();
        // Submitting with the name empty shows the name prompt in a confirm dialog and leaves the
        // form open.
        form.findViewById(R.id.submit).performClick();
        assertTrue(shownMessages().contains("请输入姓名！"));
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.real_name)).setText("张三");
        ((EditText) form.findViewById(R.id.my_carNumber)).setText("浙A12345");
        form.findViewById(R.id.submit).performClick();
        waitFor("the status", () -> text(detail, R.id.status).equals("已报名"));
        assertTrue(shownMessages().contains("报名成功"));
        assertEquals("限员:1/30", text(detail, R.id.limit));
        // The stored application, found by the name entered in the form, carries the plate typed
        // into the form.
        assertEquals("浙A12345", server.store().find("applications", "person", "张三").get("usersPlate").getAsString());

        // After a successful application the same button reads as navigation; tapping it starts
        // navigation to the promotion's coordinates and finishes the detail screen.
        detail.findViewById(R.id.applyButton).performClick();
        assertEquals("导航", text(detail, R.id.applyButton));
        assertNavigates(detail, 30.2790, 120.1580);
        assertTrue(detail.isFinishing());

        ActivityListActivity again = launch(ActivityListActivity.class);
        again.findViewById(R.id.right_tab).performClick();
        // Logged in, the mine tab moves the pager to page 1 instead of opening login.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
        ListView mine = page(again, 1);
        waitFor("my promotions", () -> !titles(mine).isEmpty());
        assertEquals("周末停车五折", titles(mine));
        assertTrue(texts(mine).contains("周末停车五折\n本周六 09:00-18:00\n已报名\n"));
    }

    @Test
    public void rowTappedAfterARefreshOpensThePromotionItShows() {
        ActivityListActivity list = launch(ActivityListActivity.class);
        ListView official = page(list, 0);
        waitFor("the official promotions", () -> titles(official).startsWith("周末停车五折,"));
        // Start and the pager each load the page; both answers land before the promotion goes.
        waitFor("the first loads", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("HttpUtils")));
        // Running the main looper delivers the answers of both finished loads before the store
        // changes, so neither can repaint the old first promotion after the refresh.
        ShadowLooper.idleMainLooper();
        // Removing the first promotion shifts every row up by one, so a tap resolved against the
        // earlier data would open the removed promotion.
        server.store().remove("promotions", server.store().find("promotions", "title", "周末停车五折"));
        PullToRefreshListView pulled = (PullToRefreshListView) ((ViewGroup) list.findViewById(R.id.pager)).getChildAt(0);
        // The refresh listener is read from its private field and called directly, the same call a
        // pull-down gesture makes.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(pulled, "mOnRefreshListener2")
                .onPullDownToRefresh(pulled);
        waitFor("the refresh", () -> titles(official).startsWith("新用户首单免费,"));
        String shown = Store.text(server.store().find("promotions", "title", "新用户首单免费"), "id");
        // The detail intent's activityid extra must be the id of the promotion now shown first.
        assertEquals(shown, open(list, official).getIntent().getStringExtra("activityid"));
    }

    @Test
    public void failedLoadOrApplicationIsSaid() throws Exception {
        logIn();
        ActivityListActivity list = launch(ActivityListActivity.class);
        ActivityDetailActivity detail = open(list, page(list, 0));
        waitFor("the detail", () -> text(detail, R.id.applyButton).equals("报名")
                && detail.findViewById(R.id.applyButton).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.applyButton).performClick();
        AlertDialog form = latestDialog();
        ((EditText) form.findViewById(R.id.real_name)).setText("张三");
        // Stopping the server makes the submit request fail, which must surface as the
        // apply-failure toast.
        server.stop();
        form.findViewById(R.id.submit).performClick();
        waitFor("the apply failure", () -> "报名失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        // Relaunching the detail with the same intent makes its load fail too; after that failure,
        // no dialog may be left showing.
        ActivityDetailActivity again = launch(ActivityDetailActivity.class, detail.getIntent());
        waitFor("the load failure", () -> "加载活动详情失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server is started again on the port from the backend.port property, 18080 by
        // default, so later tests find it running.
        server = BackendServer.start(Integer.getInteger("backend.port", 18080));
    }

    @Test
    public void navigationWithoutAFixStartsNothing() {
        logIn();
        // Inserting an application row for this user directly makes the detail open already
        // applied, with the navigation label, without going through the form.
        JsonObject applied = new JsonObject();
        applied.addProperty("activityid", Store.text(server.store().find("promotions", "title", "周末停车五折"), "id"));
        applied.addProperty("phone", PHONE);
        applied.addProperty("person", "张三");
        server.store().insert("applications", applied);
        ActivityListActivity list = launch(ActivityListActivity.class);
        ActivityDetailActivity detail = open(list, page(list, 0));
        waitFor("the detail", () -> text(detail, R.id.applyButton).equals("导航"));
        // With stubs.location set to off, the location request fails; the finally block clears the
        // property so other tests get a fix again.
        System.setProperty("stubs.location", "off");
        try {
            detail.findViewById(R.id.applyButton).performClick();
            waitFor("the failed fix", () -> "定位失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("stubs.location");
        }
        // Unlike the successful path, no activity is started and the detail screen stays open.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }
}
