package calnenix.parking.payment.sign;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.main.MainActivity;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J4: log in from the menu; empty fields and a wrong password are refused. */
public class LoginActivityTest extends AppTestCase {

    @Test
    public void emptyFieldsAndWrongPasswordAreRefusedRightOneLogsIn() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.menu_dl).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        EditText phone = (EditText) login.findViewById(R.id.phoneEditView);
        EditText password = (EditText) login.findViewById(R.id.passwordEditView);
        phone.setText(PHONE);
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        password.setText("1234567");
        login.findViewById(R.id.loginButton).performClick();
        waitFor("the failure dialog", () -> "账号或密码错误".equals(message()));
        assertEquals("登陆失败", shadowOf(latestDialog()).getTitle().toString());
        assertNull(new SelectUserInformationByPhoneOrPwdResult().querySelf());

        password.setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        waitFor("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SelectUserInformationByPhoneOrPwdResult session = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        assertEquals(server.store().find("users", "phone", PHONE).get("token").getAsString(), session.getToken());
        assertEquals("张明", session.getUserName());

        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertNotNull(main.findViewById(R.id.menu_logout));
        assertNull(main.findViewById(R.id.menu_dl));
    }

    /** The message of the latest dialog (null when none). */
    public static String message() {
        return latestDialog() == null ? null : String.valueOf(shadowOf(latestDialog()).getMessage());
    }
}
