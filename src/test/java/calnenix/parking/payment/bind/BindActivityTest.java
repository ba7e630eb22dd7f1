/*
 * Tests the plate screen, starting from the seeded user's two plates; openPlates logs in, opens
 * the screen and waits until both are listed. An add goes through button2 and the plate dialog;
 * edit and delete go through the long-press menu. Each change is first awaited in the list, then
 * compared with the server's plates table through onServer. The second test checks the local
 * refusals of empty and malformed plates and the server's refusal of a plate that is already
 * bound.
 */
package calnenix.parking.payment.bind;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import calnenix.parking.payment.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J11: the user's licence plates, loaded, added, edited and deleted on the server. */
public class BindActivityTest extends AppTestCase {

    private BindActivity openPlates() {
        // Logging in comes first because the plates are loaded for the saved session.
        logIn();
        BindActivity bind = launch(BindActivity.class, intent(BindActivity.class).putExtra("fromMainActivity", true));
        // Two is the seeded count, so reaching it means the load has answered.
        waitFor("the plates", () -> shown(bind).size() == 2);
        return bind;
    }

    /** The plates the list shows (its inner ListView holds the loading header first). */
    private static List<String> shown(BindActivity bind) {
        ListView list = (ListView) bind.findViewById(android.R.id.list);
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The instanceof check drops the header's item, which is not a String.
            if (list.getItemAtPosition(i) instanceof String) plates.add((String) list.getItemAtPosition(i));
        }
        return plates;
    }

    private List<String> onServer() {
        List<String> plates = new ArrayList<>();
        // Synchronizes on the store while iterating, since the backend's threads may write it at
        // the same time.
        synchronized (server.store()) {
            // Returns the user's rows in the store's order; the final equality checks in both
            // tests need that order to match the list's.
            for (JsonObject p : server.store().findAll("plates", "phone", PHONE)) {
                plates.add(p.get("licensePlateNo").getAsString());
            }
        }
        return plates;
    }

    /** Types the plate into the open plate dialog and taps 确定. */
    private static void enter(String plate) {
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(plate);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, so a local refusal's toast can be read straight
        // after.
        ShadowLooper.idleMainLooper();
    }

    private static void longPress(BindActivity bind, String plate) {
        ListView list = (ListView) bind.findViewById(android.R.id.list);
        // The plate must be in the list. The search starts at position 0 and skips the header row
        // because that row's item is not the plate.
        int position = 0;
        while (!plate.equals(list.getItemAtPosition(position))) position++;
        // Calls the listener directly with a null view, so the screen's handler must not need the
        // row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void listsAddsEditsAndDeletesPlates() {
        BindActivity bind = openPlates();
        // The seeded plates, in the seeded order.
        assertEquals("[浙A12345, 浙A88888]", shown(bind).toString());

        // button2 opens the plate dialog for adding.
        bind.findViewById(android.R.id.button2).performClick();
        enter("沪B6789X");
        waitFor("the added plate", () -> shown(bind).size() == 3);
        assertEquals("绑定车牌成功", ShadowToast.getTextOfLatestToast());

        longPress(bind, "浙A88888");
        // Item 0 of the long-press menu edits the plate; item 1, used below, deletes it.
        shadowOf(latestDialog()).clickOnItem(0);
        enter("浙A99999");
        waitFor("the edited plate", () -> shown(bind).contains("浙A99999"));

        longPress(bind, "浙A12345");
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals("确认删除车牌“浙A12345”？", shadowOf(latestDialog()).getMessage().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deleted plate", () -> shown(bind).size() == 2);

        // The edited plate keeps its place ahead of the added one, and the server's rows must
        // match in the same order.
        assertEquals("[浙A99999, 沪B6789X]", shown(bind).toString());
        assertEquals(shown(bind), onServer());
    }

    @Test
    public void refusesEmptyMalformedAndAlreadyBoundPlates() {
        BindActivity bind = openPlates();
        bind.findViewById(android.R.id.button2).performClick();
        // Empty and lower-case plates are refused before any request, so their toasts are read
        // without waiting.
        enter("");
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        bind.findViewById(android.R.id.button2).performClick();
        enter("浙a12345");
        assertEquals("车牌号不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        bind.findViewById(android.R.id.button2).performClick();
        enter("浙A12345");
        // A duplicate passes the local check and is refused by the server, so its toast is
        // awaited.
        waitFor("the refusal", () -> "绑定车牌失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[浙A12345, 浙A88888]", shown(bind).toString());
        assertEquals(shown(bind), onServer());
    }
}
