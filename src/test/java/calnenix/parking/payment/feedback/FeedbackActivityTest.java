/*
 * Covers three feedback paths: text typed after opening the screen from settings, text prefilled
 * by ActivityUtil for a car-park correction, and submits that are empty or logged out. Submitted
 * text is read back from the server's feedback table by the user's phone.
 */
package calnenix.parking.payment.feedback;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.setting.SettingActivity;
import calnenix.parking.payment.sign.LoginActivity;
import calnenix.parking.payment.util.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: feedback typed on the screen, or prefilled by the caller, reaches the server. */
public class FeedbackActivityTest extends AppTestCase {

    @Test
    public void typedFeedbackFromSettingsReachesTheServer() {
        logIn();
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.setting_feedback).performClick();
        FeedbackActivity feedback = follow(setting, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("  地图加载太慢  ");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // The screen finishes once the server has answered, so isFinishing marks the end of the
        // round trip.
        waitFor("the answer", feedback::isFinishing);
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals("地图加载太慢", server.store().find("feedback", "userphone", PHONE).get("content").getAsString());
    }

    @Test
    public void correctionFeedbackIsPrefilledAndSentAsIs() {
        logIn();
        SettingActivity from = launch(SettingActivity.class);
        ActivityUtil.startFeedback4Correction(from, "西湖停车场");
        FeedbackActivity feedback = follow(from, FeedbackActivity.class);
        // The prefill contains the park's name and the logged-in user's phone.
        String prefilled = "您好，我发现 西湖停车场 的数据不正确，请尽快检查。我的联系方式是" + PHONE;
        assertEquals(prefilled, ((EditText) feedback.findViewById(R.id.feedback_content)).getText().toString());
        feedback.findViewById(R.id.feedback_submit).performClick();
        waitFor("the feedback row", () -> server.store().find("feedback", "userphone", PHONE) != null);
        assertEquals(prefilled, server.store().find("feedback", "userphone", PHONE).get("content").getAsString());
    }

    @Test
    public void emptyTextIsRefusedAndLoggedOutOpensLogin() {
        // There is no logIn, so the screen runs logged out.
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Empty text is refused on the screen; no login screen is started.
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("好用");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Logged out with text, the screen opens login for a result and sends nothing, which the
        // empty table confirms.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(server.store().table("feedback").isEmpty());
    }
}
