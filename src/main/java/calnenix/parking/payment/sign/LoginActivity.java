/*
 * Signs a user in with phone and password, and links to the registration and forgot-password
 * screens. The activity is its own callback for the lookup request. login() passes this,
 * onServiceApiBefore checks the fields and shows a progress dialog, and then the result or error
 * handler either closes the screen or shows a failure dialog. A successful login saves the
 * returned user and closes with RESULT_OK.
 */
package calnenix.parking.payment.sign;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrerix.base.AutoInjector.ContentLayout;
import com.pelrerix.base.AutoInjector.ListenerInject;
import com.pelrerix.base.AutoInjector.ViewInject;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;
import com.umeng.analytics.MobclickAgent;

import calnenix.parking.payment.R;
import calnenix.parking.payment.SSPTApplication;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.u.UserWebService;

@ContentLayout(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ServiceApiResult<SelectUserInformationByPhoneOrPwdResult> {
	@ViewInject(R.id.phoneEditView)
	EditText phoneEditView;
	@ViewInject(R.id.passwordEditView)
	EditText passwordEditView;

	private UserWebService userWebService;
	public static final int ActivityDetailActivity_code = 0x01;
	public static final int ActivityListActivity_code = 0x02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("登陆");
	}

	@ListenerInject(R.id.forgetPassword)
	private void loginForgetPassword() {
		// Login stays open under the forgot-password screen, so backing out of it returns here.
		startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
	}

	@ListenerInject(R.id.registerAccount)
	public void registerAccount() {
		startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
		// Unlike the forgot-password link, this closes the login screen.
		finish();
	}

	@ListenerInject(R.id.loginButton)
	private void login() {
		String phone = phoneEditView.getText().toString();
		String password = passwordEditView.getText().toString();

		// The device identifier and the fixed "Android" string are sent along with the
		// credentials.
		String imei = SSPTApplication.getInstance().getImei();
		userWebService.SelectUserInformationByPhoneOrPwd(this, phone, password, "Android", imei);
	}

	@Override
	public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
		// Validation happens in this before-hook rather than in login(). An empty field yields a
		// toast and a return of false before any progress dialog appears.
		if (phoneEditView.getText().length() == 0 || passwordEditView.getText().length() == 0) {
			Toast.makeText(LoginActivity.this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		showProgressDialog("正在登陆", false);
		return true;
	}

	@Override
	public void onServiceApiResult(int command, Class<?> serviceClass, String methodName,
			SelectUserInformationByPhoneOrPwdResult result) {
		// A null result counts as a login failure and reuses the error handler with no Throwable.
		if (result == null) {
			onServiceApiError(command, serviceClass, methodName, null);
		} else {
			MobclickAgent.onEvent(LoginActivity.this, "user_login",result.getTelephone());
			// The returned user record is persisted through save() before the screen closes.
			result.save();
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable t) {
		dismisProgressDialog();
		// Only a real exception is logged; the null-result path skips logging but still shows the
		// failure dialog.
		if (t != null)
			Log.e("LoginActivity", "SelectUserInformationByPhoneOrPwd", t);
		new AlertDialog.Builder(this).setTitle("登陆失败").setMessage("账号或密码错误").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
		dismisProgressDialog();
	}

}
