/*
 * Robolectric tests of the profile screen. It fills its fields from the locally stored user, and
 * button2 saves edits to the backend and to local storage, finishing the screen on success. The
 * first test confirms the round trip by logging in again and reading the fields from the fresh
 * login result. The second shows that, with no stored user, saving only raises a login prompt
 * dialog.
 */
package calnenix.parking.payment.mine;

import android.widget.EditText;
import android.widget.RadioButton;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: the profile shows the stored fields; saving sends them, stores them, and the next login brings them back. */
public class MyInformationActivityTest extends AppTestCase {

    @Test
    public void showsStoredFieldsAndSavesChanges() {
        logIn();
        MyInformationActivity profile = launch(MyInformationActivity.class);
        EditText name = (EditText) profile.findViewById(R.id.my_info_name);
        EditText email = (EditText) profile.findViewById(R.id.my_info_email);
        // These values come from the user that the login helper stores.
        assertEquals("张明", name.getText().toString());
        assertTrue(((RadioButton) profile.findViewById(R.id.my_info_male)).isChecked());
        assertEquals("330106199001010011", ((EditText) profile.findViewById(R.id.my_info_id)).getText().toString());
        assertEquals("0571-88000001", ((EditText) profile.findViewById(R.id.my_info_phone)).getText().toString());
        assertEquals("zhangming@example.com", email.getText().toString());

        name.setText("张小明");
        email.setText("xm@example.com");
        ((RadioButton) profile.findViewById(R.id.my_info_female)).setChecked(true);
        profile.findViewById(android.R.id.button2).performClick();
        // The screen finishes only after the save succeeds, so finishing is the cue to check the
        // toast and the local store.
        waitFor("the save", profile::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张小明", new SelectUserInformationByPhoneOrPwdResult().querySelf().getUserName());

        // A fresh login shows the backend kept the changes, not just the local copy; the mobile
        // field stays the login phone, separate from the landline shown in the profile's phone
        // field.
        SelectUserInformationByPhoneOrPwdResult again = logIn();
        assertEquals("张小明", again.getUserName());
        assertEquals("2", again.getUserSex());
        assertEquals("xm@example.com", again.getEmail());
        assertEquals("13800138000", again.getMobile());
    }

    @Test
    public void savingWithoutAStoredUserAsksToLogIn() {
        MyInformationActivity profile = launch(MyInformationActivity.class);
        profile.findViewById(android.R.id.button2).performClick();
        // No wait is needed: with no stored user, the dialog appears on the click without a
        // request.
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        assertEquals("请先登录", shadowOf(shown).getMessage().toString());
    }
}
