/*
 * Feedback screen: onCreate titles the page and prefills the text box from the optional extra. The
 * submit button trims the text and rejects it when empty. It then asks
 * ActivityUtil.startLoginActivity for the current user and sends the text with that user's phone
 * and token. A null user sends nothing, and a successful send closes the screen.
 */
package calnenix.parking.payment.feedback;

import android.os.Bundle;
import android.widget.EditText;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.payment.util.CommonUtils;
import calnenix.parking.service.di.DetailedInformationWebService;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

/**
 * Sends the user's feedback. A String extra "feedback" prefills the text.
 */
@AutoInjector.ContentLayout(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {
    @AutoInjector.ViewInject(R.id.feedback_content)
    private EditText feedbackContent;

    private DetailedInformationWebService mDetailedInformationWebService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("意见反馈");
        String feedback = getIntent().getStringExtra("feedback");
        // Without the extra, the box keeps whatever text the layout gives it.
        if (feedback != null) {
            feedbackContent.setText(feedback);
        }
    }

    /**
     * Runs on a click of feedback_submit.
     */
    @AutoInjector.ListenerInject(R.id.feedback_submit)
    private void submit() {
        // Trimmed, so text made only of spaces counts as empty and is rejected below.
        String content = feedbackContent.getText().toString().trim();
        if (CommonUtils.isEmpty(content)) {
            showShortToast("请输入反馈内容");
            return;
        }
        // The service needs the user's phone and token: logged out, the login screen opens first.
        SelectUserInformationByPhoneOrPwdResult userInfo = ActivityUtil.startLoginActivity(this, true);
        if (userInfo != null) {
            hideSoftInput();
            mDetailedInformationWebService.FeedbackToken(new ServiceBoolean("提交反馈") {
                @Override
                protected void onSuccess() {
                    // Only a successful answer closes the screen, so after a failure the typed
                    // text stays for another try.
                    finish();
                }
            }, content, userInfo.getPhone(), userInfo.getToken());
        }
    }
}
