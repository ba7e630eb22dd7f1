/*
 * Shows and edits the signed-in user's profile. onCreate loads the stored user with querySelf and
 * refreshInfo copies it into the form. Tapping the title bar's right button runs saveInfo, which
 * copies the form into both an update request and the in-memory user. The user is written back to
 * storage only after the server confirms the update.
 */
package calnenix.parking.payment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;

import calnenix.parking.payment.R;
import calnenix.parking.payment.util.ToastUtil;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.u.UpdateUserInformationRowParam;
import calnenix.parking.service.u.UserWebService;

@AutoInjector.ContentLayout(R.layout.activity_my_information)
public class MyInformationActivity extends BaseActivity {

	@AutoInjector.ViewInject(R.id.my_info_name)
	private EditText et_name;
	@AutoInjector.ViewInject(R.id.my_info_male)
	private RadioButton my_info_male;
	@AutoInjector.ViewInject(R.id.my_info_female)
	private RadioButton my_info_female;
	@AutoInjector.ViewInject(R.id.my_info_id)
	private EditText et_id;
    @AutoInjector.ViewInject(R.id.my_info_mobile)
    private EditText et_mobile;
	@AutoInjector.ViewInject(R.id.my_info_phone)
	private EditText et_phone;
	@AutoInjector.ViewInject(R.id.my_info_email)
	private EditText et_email;
	@AutoInjector.ViewInject(R.id.my_info_location)
	private EditText et_location;
	private UserWebService userWebService;
	private SelectUserInformationByPhoneOrPwdResult userInfo;

	protected void onCreate(Bundle savedInstanceState) {
		// The stored user is read before super.onCreate, and the form is filled after it; a null
		// result leaves the form empty and makes saveInfo refuse to send anything.
		userInfo=new SelectUserInformationByPhoneOrPwdResult().querySelf();
		super.onCreate(savedInstanceState);
		setPageTitle("我的资料");
		setTitleBarRightText("保存");
		refreshInfo();
	};

	@Override
	public void clickOnTitleRight() {
		saveInfo();
	}

	private void refreshInfo() {
		if(userInfo!=null){
			et_name.setText(userInfo.getUserName());
			(("1".equals(userInfo.getUserSex()))?my_info_male:my_info_female).setChecked(true);
			et_id.setText(userInfo.getPassportNumber());
			// When no mobile number is stored, the login phone is shown in the mobile field
			// instead, so a later save sends that phone as the mobile value.
			if(TextUtils.isEmpty(userInfo.getMobile())){
				et_mobile.setText(userInfo.getPhone());
			}else{
				et_mobile.setText(userInfo.getMobile());
			}
			et_phone.setText(userInfo.getTelephone());
			et_email.setText(userInfo.getEmail());
			et_location.setText(userInfo.getAddress());
		}
	}

	@AutoInjector.ListenerInject(listener= RadioGroup.OnCheckedChangeListener.class,value = R.id.my_info_sex)
	private void onSexChange(RadioGroup group,int id){
		
	}

	/**
	 * Without a stored user there is no phone or token to send, so nothing is saved.
	 */
	private void saveInfo() {
		if(userInfo==null){
			showAlertDialog("提示", "请先登录");
			return;
		}
		UpdateUserInformationRowParam param=new UpdateUserInformationRowParam();
		// The request is keyed by the stored login phone, not by the edited mobile field.
		param.phone=userInfo.getPhone();
		// Each assignment sets the request field and the in-memory user in one expression. The
		// nickname always copies the name, and sex is sent as "1" for male or "2" for female.
		userInfo.setUserName(param.username=et_name.getText().toString());
		userInfo.setNickName(param.nickname=param.username);
		userInfo.setUserSex(param.usersex=(my_info_male.isChecked()?"1":"2"));
		userInfo.setPassportNumber(param.passportNumber=et_id.getText().toString());
		userInfo.setTelephone(param.telephone=et_phone.getText().toString());
		userInfo.setMobile(param.mobile=et_mobile.getText().toString());
		userInfo.setEmail(param.email=et_email.getText().toString());
		userInfo.setAddress(param.address=et_location.getText().toString());
		userWebService.UpdateUserInformationRowToken(new ServiceApiResult<Boolean>(){

			@Override
			public boolean onServiceApiBefore(int what, Class<?> service,
					String method) {
				showProgressDialog("正在上传资料...",false);
				return true;
			}

			@Override
			public void onServiceApiResult(int what, Class<?> service,
					String method, Boolean result) {
				// A null or false result counts as failure, like an error. In that case the edits
				// stay only in memory and are not saved to storage, and the screen stays open for
				// a retry.
				if(result!=null && result){
					userInfo.save();
					ToastUtil.showShort(MyInformationActivity.this,"保存成功");
					finish();
				}else{
					showAlertDialog("提示", "保存出错,请重试");
				}
			}

			@Override
			public void onServiceApiError(int what, Class<?> service,
					String method, Throwable e) {
				showAlertDialog("提示", "保存出错,请重试");
			}

			@Override
			public void onServiceApiAfter(int what, Class<?> service,
					String method) {
				// Runs after success and after failure alike, so the upload dialog opened in
				// onServiceApiBefore always closes.
				dismisProgressDialog();
			}

		}, param,userInfo.getToken());
	};
}
