/*
 * Resets a password from the login screen with an SMS code. A phone number with no account gets a
 * message and no code. For the seeded phone, the code the server stored is read back from its
 * store. A different code is refused and the screen stays open. The real code resets the password,
 * and the screen finishes with RESULT_OK. Back on login, the old password is refused and the new
 * one logs in.
 */
package calnenix.parking.payment.sign;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static calnenix.parking.payment.sign.LoginActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J5: reset the password with an SMS code from the login screen; the old password stops working. */
public class ForgotPasswordActivityTest extends AppTestCase {

    @Test
    public void newPasswordIsSetWithTheCodeAndTheOldOneNoLongerLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.forgetPassword).performClick();
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        EditText phone = (EditText) forgot.findViewById(R.id.phoneEditView);
        EditText code = (EditText) forgot.findViewById(R.id.codeEditView);
        phone.setText("13700137000");
        forgot.findViewById(R.id.getCodeButton).performClick();
        // This number has no user in the store, so no code is sent.
        waitFor("the answer", () -> "手机未经注册，无需找回密码，请先注册再登录。".equals(message()));

        phone.setText(PHONE);
        forgot.findViewById(R.id.getCodeButton).performClick();
        waitFor("the code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's store, standing in for the text message.
        String sent = server.store().find("smscodes", "phone", PHONE).get("code").getAsString();
        ((EditText) forgot.findViewById(R.id.passwordEditView)).setText("abc123");
        // Always picks a code different from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        forgot.findViewById(R.id.nextButton).performClick();
        waitFor("the refused code", () -> "请求错误".equals(message()));
        // A refused code keeps the screen open for another try.
        assertFalse(forgot.isFinishing());

        // The password field still holds abc123 from before.
        code.setText(sent);
        forgot.findViewById(R.id.nextButton).performClick();
        waitFor("the reset", forgot::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());

        ((EditText) login.findViewById(R.id.phoneEditView)).setText(PHONE);
        EditText password = (EditText) login.findViewById(R.id.passwordEditView);
        password.setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        waitFor("the refused login", () -> "账号或密码错误".equals(message()));
        password.setText("abc123");
        login.findViewById(R.id.loginButton).performClick();
        waitFor("the login", login::isFinishing);
    }
}
