/*
 * First step of registration: the user enters a mobile number, requests an SMS code and submits
 * the code for checking on the server. A correct code opens RegisterPasswordActivity with the
 * phone in the "phone" extra and closes this screen. A successful code request starts the same
 * self-reposting button countdown as the forgot-password screen, stopped by the destroyed flag.
 */
package calnenix.parking.payment.sign;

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
import calnenix.parking.service.vc.VerificationCodeWebService;

@ContentLayout(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.phoneEditView)
	EditText phoneEditView;
	@ViewInject(R.id.getCodeButton)
	Button getCodeButton;
	@ViewInject(R.id.codeEditView)
	EditText codeEditView;

	VerificationCodeWebService verificationCodeWebService;

	private int second = 60;
	private Runnable countDownRunnable;
	private boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("注册");

	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Works like the forgot-password countdown: 120 one-second ticks, with the button disabled
	 * until second reaches 0.
	 */
	private void startVerifyCodeTimer() {
		second = 120;
		getCodeButton.setEnabled(false);
		getCodeButton.setText("倒计时" + second + "秒");
		if (countDownRunnable == null) {
			countDownRunnable = new Runnable() {

				@Override
				public void run() {
					// After onDestroy a tick neither changes the button nor reposts itself, so the
					// chain ends.
					if (destroyed == false) {
						second--;
						if (second <= 0) {
							getCodeButton.setText("获取验证码");
							getCodeButton.setEnabled(true);
						} else {
							getCodeButton.setText("倒计时" + second + "秒");
							getCodeButton.postDelayed(countDownRunnable, 1000L);
						}
					}

				}
			};
		}
		getCodeButton.postDelayed(countDownRunnable, 1000L);
	}

	@ListenerInject(R.id.nextButton)
	private void nextButton() {
		final String phone = phoneEditView.getText().toString();
		// Unlike the forgot-password screen, the number must pass the mobile-number format check,
		// not just be non-empty.
		if (!CommonUtils.isMobilePhoneNum(phone)) {
			showAlertDialog("提示", "请输入正确手机号");
			return;
		}

		final String code = codeEditView.getText().toString();
		if (CommonUtils.isEmpty(code)) {
			Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}

		// The phone is handed to the next screen only after the server accepts the code. finish()
		// removes this step from the back stack.
		verificationCodeWebService.SmsCheckCodeCorrectJudge(new ServiceBoolean("校验验证码") {

			@Override
			public void onSuccess() {
				Intent mIntent = new Intent(RegisterActivity.this, RegisterPasswordActivity.class);
				mIntent.putExtra("phone", phone);
				startActivity(mIntent);
				finish();
			}

		}, phone, code);

	}

	@ListenerInject(R.id.getCodeButton)
	private void getCode() {
		String phone = phoneEditView.getText().toString();
		if (!CommonUtils.isMobilePhoneNum(phone)) {
			showAlertDialog("提示", "请输入正确手机号");
			return;
		}

		// Passes "0" where the forgot-password screen passes "1".
		verificationCodeWebService.SendVCode(new ServiceResult<Integer>("获取验证码") {

			@Override
			public void onSuccess(Integer result) {
				switch (result) {
				case 1: // 发送成功
					showShortToast("发送成功");
					startVerifyCodeTimer();
					break;
				case 2:// 2手机已注册
					// An already-registered number points the user to login and starts no timer.
					dismisProgressDialog();
					showAlertDialog("提示", "手机已经注册，请直接登录；如果忘记密码请到登录页面：点击忘记密码来找回密码。");
					break;
				default:
					// Any other result code goes through the callback's error path.
					onError();
				}

			}
		}, phone, "0");
	}

	@ListenerInject(R.id.viewProtocalTextView)
	private void viewProtocalTextView() {
		startActivity(new Intent(this, RegisterNoteActivity.class));
	}
}
