/*
 * Final registration step: takes a password for the phone number carried in from RegisterActivity
 * and creates the account. It then logs in at once with the same credentials, saves the user and
 * moves on to BindActivity. Registration and login are chained callbacks, so login runs only after
 * InsertUserInformation reports success.
 */
package calnenix.parking.payment.sign;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelrerix.base.AutoInjector.ContentLayout;
import com.pelrerix.base.AutoInjector.ListenerInject;
import com.pelrerix.base.AutoInjector.ViewInject;
import com.pelrerix.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import calnenix.parking.payment.R;
import calnenix.parking.payment.SSPTApplication;
import calnenix.parking.payment.bind.BindActivity;
import calnenix.parking.payment.util.CommonUtils;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.u.UserWebService;

@ContentLayout(R.layout.activity_register_password)
public class RegisterPasswordActivity extends BaseActivity {

	@ViewInject(R.id.passwordEditView)
	EditText passwordEditView;
	private UserWebService userWebService;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("注册");
		// Read from the "phone" extra that RegisterActivity sets, and used for both registration
		// and login.
		phone = getIntent().getStringExtra("phone");
	}

	@ListenerInject(R.id.completeRegistrationButton)
	private void completeRegistrationButton() {
		// The analytics event is recorded on every tap, before validation.
		MobclickAgent.onEvent(RegisterPasswordActivity.this,"user_register","register");
		// The password is trimmed before the checks, so surrounding spaces neither count toward
		// its length nor get sent. A length of 5 is rejected; 6 through 20 is accepted.
		final String password = passwordEditView.getText().toString().trim();
		if (CommonUtils.isEmpty(password)) {
			showAlertDialog("提示", "请输入密码");

		} else if (password.length() < 6 || password.length() > 20) {
			showAlertDialog("提示", "密码为6-20位");

		} else {
			userWebService.InsertUserInformation(new ServiceBoolean("注册") {

				@Override
				public void onSuccess() {
					login(phone, password);

				}
			}, phone, password);

		}
	}

	private void login(String phone, String password) {
		String imei = SSPTApplication.getInstance().getImei();
		userWebService.SelectUserInformationByPhoneOrPwd(new ServiceResult<SelectUserInformationByPhoneOrPwdResult>("登录") {

			@Override
			public void onSuccess(SelectUserInformationByPhoneOrPwdResult result) {
				// The user record is persisted before the bind screen opens; finish() drops this
				// step from the back stack.
				result.save();
				Intent mIntent = new Intent(RegisterPasswordActivity.this, BindActivity.class);
				startActivity(mIntent);
				finish();

			}
		}, phone, password, "Android", imei);

	}
}
