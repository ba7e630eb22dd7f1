/*
 * Drives the login screen under Robolectric against the test backend in the server field, and
 * checks the session entity a login stores locally. The first test goes from the main menu through
 * refused input to a good login and back to the menu. The second builds an older database by hand
 * before any entity reads it, so the session table lacks columns the current entity declares. The
 * third saves an entity that has an int field. Each test reads the stored session through a new
 * entity's querySelf.
 */
package calnenix.parking.payment.sign;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.pelrerix.service.common.CommonEntity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.SSPTApplication;
import calnenix.parking.payment.main.MainActivity;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: log in from the menu; empty fields and a wrong password are refused; the stored session across an update that adds fields. */
public class LoginActivityTest extends AppTestCase {

    @Test
    public void emptyFieldsAndWrongPasswordAreRefusedRightOneLogsIn() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.menu_dl).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        EditText phone = (EditText) login.findViewById(R.id.phoneEditView);
        EditText password = (EditText) login.findViewById(R.id.passwordEditView);
        // Only the phone is filled here, and the toast is checked right after the click with no
        // wait, so the refusal is expected at once.
        phone.setText(PHONE);
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        password.setText("1234567");
        login.findViewById(R.id.loginButton).performClick();
        // A wrong password needs the backend's answer, so the test waits for the dialog message
        // instead of asserting at once. A null querySelf afterwards proves that the failure stored
        // no session.
        waitFor("the failure dialog", () -> "账号或密码错误".equals(message()));
        assertEquals("登陆失败", shadowOf(latestDialog()).getTitle().toString());
        assertNull(new SelectUserInformationByPhoneOrPwdResult().querySelf());

        password.setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        // A good login finishes the activity with RESULT_OK. The stored token must equal the one
        // the backend store keeps for the seeded phone, so the session comes from the server's
        // answer.
        waitFor("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SelectUserInformationByPhoneOrPwdResult session = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        assertEquals(server.store().find("users", "phone", PHONE).get("token").getAsString(), session.getToken());
        assertEquals("张明", session.getUserName());

        // The login result is handed to the main screen through receiveResult, paired with the
        // intent it started for result. After that the menu must show a logout entry and no longer
        // have the login entry.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertNotNull(main.findViewById(R.id.menu_logout));
        assertNull(main.findViewById(R.id.menu_dl));
    }

    /** After an update whose session entity has more fields than the stored table, the stored session still reads and logging in again stores all fields. */
    @Test
    public void loginAfterUpdateAddingFieldsStoresTheSession() {
        // Builds the database as an older release left it: the two bookkeeping tables, and a
        // session table with only three columns.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("db.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The table name is the entity's class name with dots turned into underscores and a
        // leading underscore, e.g.
        // _calnenix_parking_service_u_SelectUserInformationByPhoneOrPwdResult.
        String table = "_" + SelectUserInformationByPhoneOrPwdResult.class.getName().replace('.', '_');
        db.execSQL("CREATE TABLE _Entity_Table_Version_(entityName varchar, versionCode int)");
        db.execSQL("CREATE TABLE _Entity_Table_Structure_(entityName varchar, columnName varchar, columnType varchar)");
        db.execSQL("CREATE TABLE " + table + " (_phone varchar, _token varchar, _telephone varchar)");
        // The recorded version is one below the running app's version code, so the table counts as
        // written by the previous release. Each of its three columns is also listed in the
        // structure table as varchar.
        db.execSQL("INSERT INTO _Entity_Table_Version_ VALUES (?, ?)", new Object[]{table, SSPTApplication.getInstance().getVersionCode() - 1});
        for (String column : new String[]{"_phone", "_token", "_telephone"}) {
            db.execSQL("INSERT INTO _Entity_Table_Structure_ VALUES (?, ?, 'varchar')", new Object[]{table, column});
        }
        // One old session row: token 'old', with the seeded phone in both _phone and _telephone.
        db.execSQL("INSERT INTO " + table + " VALUES (?, 'old', ?)", new Object[]{PHONE, PHONE});
        db.setVersion(2);
        db.close();
        // The current entity declares fields this table lacks, yet reading through it must still
        // return the old row's token.
        assertEquals("old", new SelectUserInformationByPhoneOrPwdResult().querySelf().getToken());

        // Logging in again must store the whole session, including the user name, which had no
        // column in the old table.
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneEditView)).setText(PHONE);
        ((EditText) login.findViewById(R.id.passwordEditView)).setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        waitFor("the login", login::isFinishing);
        SelectUserInformationByPhoneOrPwdResult session = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        assertEquals(server.store().find("users", "phone", PHONE).get("token").getAsString(), session.getToken());
        assertEquals("张明", session.getUserName());
    }

    /** An entity may hold a primitive, which is not stored: its other fields still save and read back. */
    @Test
    public void entityWithPrimitiveFieldSavesAndReadsItsOtherFields() {
        // save must report true with the int field present. Only the two String fields are
        // compared after the read.
        Draft draft = new Draft();
        draft.phone = PHONE;
        draft.tries = 2;
        draft.name = "张明";
        assertTrue(draft.save());
        Draft stored = new Draft().querySelf();
        assertEquals(PHONE, stored.phone);
        assertEquals("张明", stored.name);
    }

    /** A stored entity with a primitive among its fields. */
    public static class Draft extends CommonEntity<Draft> {
        /**
         * The primitive sits between two strings, so a field on each side of it is checked.
         */
        String phone;
        int tries;
        String name;
    }

    /** The message of the latest dialog (null when none). */
    public static String message() {
        // The null check keeps getMessage from being asked of no dialog. String.valueOf turns the
        // CharSequence into text, or "null" when the dialog has no message.
        return latestDialog() == null ? null : String.valueOf(shadowOf(latestDialog()).getMessage());
    }
}
