/*
 * Walks the two-step registration against the test backend: the phone and SMS code screen, then
 * the password screen, ending on the plate-binding screen with a stored session. At each step,
 * wrong input is tried before right input. The second test covers a phone that already has an
 * account, and the agreement text that comes from the backend's document store.
 */
package calnenix.parking.payment.sign;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.bind.BindActivity;
import calnenix.parking.payment.main.MainActivity;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

import static calnenix.parking.payment.sign.LoginActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J3: register from the menu: phone, SMS code, password, then logged in on the plates screen. */
public class RegisterActivityTest extends AppTestCase {
    /**
     * The test expects no backend user for this phone until the password step completes, as the
     * null check on users asserts.
     */
    private static final String NEW_PHONE = "13700137000";

    @Test
    public void registersWithTheSentCodeAndLogsIn() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.menu_zc).performClick();
        RegisterActivity register = follow(main, RegisterActivity.class);
        EditText phone = (EditText) register.findViewById(R.id.phoneEditView);
        EditText code = (EditText) register.findViewById(R.id.codeEditView);
        Button getCode = (Button) register.findViewById(R.id.getCodeButton);
        // Ten digits, one short of NEW_PHONE's eleven, so the code request is refused with a
        // dialog message.
        phone.setText("1370013700");
        getCode.performClick();
        assertEquals("请输入正确手机号", message());

        phone.setText(NEW_PHONE);
        getCode.performClick();
        // After a sent code, the button shows a 120-second countdown and is disabled. The code
        // itself is read back from the backend's smscodes record.
        waitFor("the code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("倒计时120秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        String sent = server.store().find("smscodes", "phone", NEW_PHONE).get("code").getAsString();

        // Picks a code sure to differ from the sent one: 000000, unless that was sent, in which
        // case 111111.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.nextButton).performClick();
        waitFor("the refused code", () -> "校验验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(sent);
        register.findViewById(R.id.nextButton).performClick();
        waitFor("the password step", register::isFinishing);
        RegisterPasswordActivity passwordStep = follow(register, RegisterPasswordActivity.class);

        EditText password = (EditText) passwordStep.findViewById(R.id.passwordEditView);
        // Five characters, below the six-character minimum named in the message. The refusal must
        // create no user on the backend.
        password.setText("12345");
        passwordStep.findViewById(R.id.completeRegistrationButton).performClick();
        assertEquals("密码为6-20位", message());
        assertNull(server.store().find("users", "phone", NEW_PHONE));

        password.setText("abc123");
        passwordStep.findViewById(R.id.completeRegistrationButton).performClick();
        // abc123 passes, so the password screen finishes and BindActivity is expected next. The
        // stored session holds the new phone and the token the backend stored for it.
        waitFor("the plates screen", passwordStep::isFinishing);
        follow(passwordStep, BindActivity.class);
        SelectUserInformationByPhoneOrPwdResult session = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        assertEquals(NEW_PHONE, session.getPhone());
        assertEquals(server.store().find("users", "phone", NEW_PHONE).get("token").getAsString(), session.getToken());
    }

    @Test
    public void registeredPhoneIsSentToLoginAndAgreementShowsDocumentSix() {
        RegisterActivity register = launch(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.phoneEditView)).setText(PHONE);
        // A phone that is already registered gets a dialog whose message starts with the
        // already-registered text, and no SMS code is recorded for it.
        register.findViewById(R.id.getCodeButton).performClick();
        waitFor("the answer", () -> message() != null && message().startsWith("手机已经注册"));
        assertNull(server.store().find("smscodes", "phone", PHONE));

        register.findViewById(R.id.viewProtocalTextView).performClick();
        RegisterNoteActivity note = follow(register, RegisterNoteActivity.class);
        TextView text = (TextView) note.findViewById(R.id.noteTextView);
        waitFor("the agreement", () -> text.getText().length() > 0);
        // The agreement text must equal the content of document 6 in the backend store, and the
        // agreement title must be among the texts collected from the note screen's views.
        assertEquals(server.store().find("documents", "id", "6").get("content").getAsString(), text.getText().toString());
        assertTrue(texts(note.getWindow().getDecorView()).contains("刷刷停车服务协议"));
    }
}
