/*
 * Lets the user change their password. The stored user record from querySelf supplies the phone
 * and token sent with the request. On confirm, the input is checked on the device first; only
 * valid input reaches UserWebService. The integer reply then selects one of three outcomes: wrong
 * old password, success, or the error path.
 */
package calnenix.parking.payment.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;
import calnenix.parking.payment.util.CommonUtils;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.u.UserWebService;

@AutoInjector.ContentLayout(R.layout.activity_update_password)
public class UpdatePasswordActivity extends BaseActivity {
    @AutoInjector.ViewInject(R.id.update_password_old)
    private EditText updatePasswordOld;
    @AutoInjector.ViewInject(R.id.update_password_new)
    private EditText updatePasswordNew;

    private UserWebService mUserWebService;

    private SelectUserInformationByPhoneOrPwdResult userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once on create; its phone and token are read later when confirm sends the
        // request.
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        setPageTitle("修改密码");
    }

    @AutoInjector.ListenerInject(R.id.title_bar_save)
    private void confirm() {
        // Hides the keyboard first so the alert dialogs below are not covered by it.
        hideSoftInput();
        String oldPassWord = updatePasswordOld.getText().toString();
        // Checks run in a fixed order and only the first failing rule is reported: missing old
        // password, missing new password, unchanged password, then length.
        if (CommonUtils.isEmpty(oldPassWord)) {
            showAlertDialog("提示", "请输入原密码");
        } else {
            final String newPassWord = updatePasswordNew.getText().toString();
            if (CommonUtils.isEmpty(newPassWord)) {
                showAlertDialog("提示", "请输入新密码");
            } else if (oldPassWord.equals(newPassWord)) {
                showAlertDialog("提示", "新密码不能与旧密码相同");
            } else if (newPassWord.length() < 6 || newPassWord.length() > 20) {
                showAlertDialog("提示", "新密码为6-20位");
            } else {
                mUserWebService.UpdateUserPassWordToken(new ServiceResult<Integer>("修改密码") {
                    @Override
                    protected void onSuccess(Integer result) {
                        // The service reply is 0 for a wrong old password and 1 for success; any
                        // other value goes to onError.
                        switch (result) {
                            case 0:
                                showAlertDialog("提示", "旧密码错误");
                                break;
                            case 1:
                                // Dismisses the progress dialog explicitly before showing the
                                // success dialog.
                                dismisProgressDialog();
                                new AlertDialog.Builder(UpdatePasswordActivity.this).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The screen closes only after the user acknowledges
                                        // success, not on the reply itself.
                                        UpdatePasswordActivity.this.finish();
                                    }
                                }).setTitle("提示").setMessage("修改密码成功").show();
                                break;
                            default:
                                onError();
                                break;
                        }
                    }
                }, newPassWord, oldPassWord, userInfo.getPhone(), userInfo.getToken());
            }
        }
    }
}
