/*
 * Changes the password. A new password equal to the old one is refused before any request. A wrong
 * old password is refused by the server, and the stored password stays the same. The correct old
 * password stores the new one, and the success dialog's OK closes the screen.
 */
package calnenix.parking.payment.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static calnenix.parking.payment.sign.LoginActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J7: change the password; the same one and a wrong old one are refused. */
public class UpdatePasswordActivityTest extends AppTestCase {

    @Test
    public void sameAndWrongOldPasswordAreRefusedThenItChanges() {
        logIn();
        UpdatePasswordActivity update = launch(UpdatePasswordActivity.class);
        EditText old = (EditText) update.findViewById(R.id.update_password_old);
        EditText fresh = (EditText) update.findViewById(R.id.update_password_new);
        old.setText(PASSWORD);
        fresh.setText(PASSWORD);
        update.findViewById(R.id.title_bar_save).performClick();
        // No wait is needed because this refusal happens on the screen.
        assertEquals("新密码不能与旧密码相同", message());

        old.setText("111111");
        fresh.setText("abc123");
        update.findViewById(R.id.title_bar_save).performClick();
        waitFor("the refusal", () -> "旧密码错误".equals(message()));
        // The stored password is unchanged, so the refusal happened before anything was saved.
        assertEquals(PASSWORD, server.store().find("users", "phone", PHONE).get("password").getAsString());

        // The new-password field still holds abc123 from the previous attempt.
        old.setText(PASSWORD);
        update.findViewById(R.id.title_bar_save).performClick();
        waitFor("the success dialog", () -> "修改密码成功".equals(message()));
        assertEquals("abc123", server.store().find("users", "phone", PHONE).get("password").getAsString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK button's handler run so the screen finishes.
        idleFor(0);
        assertTrue(update.isFinishing());
    }
}
