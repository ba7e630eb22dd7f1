/*
 * Lets a user reset a forgotten password: one button asks the server to send an SMS verification
 * code to the entered phone, and a second button sends the phone, the code and the new password
 * together. A successful code request starts a countdown that disables the code button. One
 * Runnable drives it by reposting itself on that button every second until it reaches zero or the
 * screen is destroyed. A successful reset closes the screen with RESULT_OK.
 */
package calnenix.parking.payment.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrerix.base.AutoInjector.ContentLayout;
import com.pelrerix.base.AutoInjector.ListenerInject;
import com.pelrerix.base.AutoInjector.ViewInject;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;
import calnenix.parking.payment.util.CommonUtils;
import calnenix.parking.service.u.UserWebService;
import calnenix.parking.service.vc.VerificationCodeWebService;

@ContentLayout(R.layout.activity_forgot_password)
public class ForgotPasswordActivity extends BaseActivity {

	@ViewInject(R.id.phoneEditView)
	private EditText phoneEditView;
	@ViewInject(R.id.codeEditView)
	private EditText codeEditView;
	@ViewInject(R.id.getCodeButton)
	private Button getCodeButton;
	@ViewInject(R.id.nextButton)
	private Button nextButton;
	@ViewInject(R.id.passwordEditView)
	private EditText passwordEditView;

	VerificationCodeWebService verificationCodeWebService;
	UserWebService userWebService;

	/**
	 * Seconds left in the countdown; startVerifyCodeTimer sets it before each run and the Runnable
	 * decrements it.
	 */
	private int second = 60;
	private Runnable countDownRunnable;
	/**
	 * Set in onDestroy so that a pending countdown tick stops instead of updating the views of a
	 * finished screen.
	 */
	private boolean destroyed = false;

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Disables the button at once and schedules the first tick one second later. Trace: second
	 * starts at 120, the first tick shows 119, and after 120 ticks it reaches 0, restores the
	 * label and re-enables the button. The Runnable is created once and reused on later calls.
	 */
	private void startVerifyCodeTimer() {
		second = 120;
		getCodeButton.setEnabled(false);
		getCodeButton.setText("倒计时" + second + "秒");
		if (countDownRunnable == null) {
			countDownRunnable = new Runnable() {

				@Override
				public void run() {
					if (destroyed == false) {
						second--;
						if (second <= 0) {
							getCodeButton.setText("获取验证码");
							getCodeButton.setEnabled(true);
						} else {
							getCodeButton.setText("倒计时" + second + "秒");
							// Reposting itself keeps the countdown going, since each tick
							// schedules only the next one.
							getCodeButton.postDelayed(countDownRunnable, 1000L);
						}
					}

				}
			};
		}
		getCodeButton.postDelayed(countDownRunnable, 1000L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("忘记密码");
	}

	@ListenerInject(R.id.getCodeButton)
	private void getCode() {
		// Only emptiness is checked here, not the phone format.
		String phone = phoneEditView.getText().toString();
		if (CommonUtils.isEmpty(phone)) {
			Toast.makeText(ForgotPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else {
			// The trailing "1" is passed as it stands; the registration screen passes "0" to the
			// same call.
			verificationCodeWebService.SendVCode(new ServiceResult<Integer>("获取验证码") {

				@Override
				public void onSuccess(Integer result) {
					switch (result) {
					case 1: // 发送成功
						showShortToast("发送成功");
						startVerifyCodeTimer();
						break;
					case 3:// 3手机未注册
						// The progress dialog is dismissed first so it is not left showing over
						// the alert.
						dismisProgressDialog();
						showAlertDialog("提示", "手机未经注册，无需找回密码，请先注册再登录。");
						break;
					// Any other result code goes through the callback's error path.
					default:
						onError();
					}

				}
			}, phone, "1");
		}
	}

	@ListenerInject(R.id.nextButton)
	private void nextButton() {
		// Fields are checked in the order phone, code, new password. The first empty one shows a
		// toast and stops, so no request is sent.
		final String phone = phoneEditView.getText().toString();
		if (CommonUtils.isEmpty(phone)) {
			Toast.makeText(ForgotPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}

		final String code = codeEditView.getText().toString();
		if (CommonUtils.isEmpty(code)) {
			Toast.makeText(ForgotPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}

		final String password = passwordEditView.getText().toString();
		if (CommonUtils.isEmpty(password)) {
			Toast.makeText(ForgotPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}

		userWebService.RetrieveUserPassWord(new ServiceResult<Boolean>() {

			@Override
			public boolean onServiceApiBefore() {
				showProgressDialog("正在验证验证码....", false);
				return true;
			}

			@Override
			public void onServiceApiResult(Boolean result) {
				if (result != null && result) {
					Toast.makeText(ForgotPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// The launching intent is returned with RESULT_OK before the screen closes.
					Intent it = getIntent();
					setResult(Activity.RESULT_OK, it);
					finish();
				} else {
					showAlertDialog("提示", "请求错误");
				}
			}

			@Override
			public void onServiceApiError(Throwable t) {
				showAlertDialog("提示", "验证码出现错误");
			}

			@Override
			public void onServiceApiAfter() {
				// Closes the progress dialog opened in onServiceApiBefore.
				dismisProgressDialog();
			}
		}, password, phone, code);
	}
}
