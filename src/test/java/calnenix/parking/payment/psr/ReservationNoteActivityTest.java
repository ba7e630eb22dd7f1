/*
 * Checks that the first tap on the main screen's reservation button shows the reservation notice,
 * and that after accepting it the search opens directly. Because the second tap from the main
 * screen goes straight to SearchAvailibleActivity, the acceptance must have been stored.
 */
package calnenix.parking.payment.psr;

import android.widget.TextView;

import org.junit.Test;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.main.MainActivity;

/** J23: the first booking shows the reservation notice (document 1) and remembers its acceptance. */
public class ReservationNoteActivityTest extends AppTestCase {

    @Test
    public void firstBookingShowsTheNoticeOnce() {
        logIn();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.reservationButton).performClick();
        ReservationNoteActivity note = follow(main, ReservationNoteActivity.class);
        TextView text = (TextView) note.findViewById(R.id.noteTextView);
        // The notice text loads asynchronously, so the test waits until its first line appears.
        waitFor("the notice", () -> text.getText().toString().startsWith("1. 预约成功后请在预约开始时间前到达车场。"));

        note.findViewById(R.id.applyTextView).performClick();
        follow(note, SearchAvailibleActivity.class);
        main.findViewById(R.id.reservationButton).performClick();
        follow(main, SearchAvailibleActivity.class);
    }
}
