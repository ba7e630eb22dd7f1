/*
 * Main home screen at the bottom of a three-level chain: MainActivityMenu supplies the side menu,
 * MainActivityWeather supplies the weather block, and this class adds the home buttons and the
 * new-activity counter. Its refreshMenu override first lets the parent rebuild the side menu from
 * the stored login session, then passes that session to GetNewActiveAmount. As a result, every
 * menu refresh (resume, login, broadcast) also updates the activity label. Child screens report
 * back through onActivityResult, which first forwards to the parent so login results still reach
 * the menu.
 */
package calnenix.parking.payment.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import calnenix.parking.payment.R;
import calnenix.parking.payment.findparking.FindParkingActivity2;
import calnenix.parking.payment.main.activity.ActivityListActivity;
import calnenix.parking.payment.psr.ReservationNoteActivity;
import calnenix.parking.payment.psr.SearchAvailibleActivity;
import calnenix.parking.payment.qrpay.QR_PayConfirmActivity;
import calnenix.parking.payment.setting.HelpActivity;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.service.a.ActivityWebService;
import calnenix.parking.service.domain.ReservationNote;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

/**
 * 主站页面
 */
// 注入界面,设定父类为主界面
@AutoInjector.ContentLayout(header = R.layout.main_bar_center_layout, value = R.layout.activity_main)
public class MainActivity extends MainActivityWeather {
	// 自动注解
	@AutoInjector.ViewInject(R.id.activityTextView)
	private TextView activityTextView;

	@AutoInjector.ViewInject(R.id.deviderView)
	private View deviderView;

	private ActivityWebService mActivityWebService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏完成按钮
		hideFinishButton();
	}

	// 界面上的注解
	/* 预约车位按钮 */
	@AutoInjector.ListenerInject(R.id.reservationButton)
	private void reservationButton() {
		// Continues only when startLoginActivity returns false; otherwise this tap does nothing
		// more here.
		if (!ActivityUtil.startLoginActivity(this)) {
			// 看用户有没有预约单,如果有的话，则直接跳过预约单页面..反之则进入该页面填写预约单
			ReservationNote reservationNote = new ReservationNote()
					.querySelf();
			// With no stored reservation note, the user fills one in first, and the extra tells
			// that screen which class to open next; with a note, the search screen opens directly.
			if (reservationNote == null) {
				Intent intent = new Intent(this,ReservationNoteActivity.class);
				intent.putExtra("nextActivityClass",SearchAvailibleActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this,SearchAvailibleActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open side menu; only when the menu is closed does it ask before
		// exiting.
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {
			// 提示对话框
			new AlertDialog.Builder(this)
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									BaseApplication.getInstance().exitSafe();
								}
							})
					.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							}).setTitle("提示").setMessage("确认退出？").show();
		}
	}

	/**
	 * 刷新menu,重写刷新menu
	 */
	@Override
	protected SelectUserInformationByPhoneOrPwdResult refreshMenu() {
		// 调用父类的方法，获得登录的用户的信息
		SelectUserInformationByPhoneOrPwdResult userInfo = super.refreshMenu();
		// 设置活动小心,修改活动的文字
		GetNewActiveAmount(userInfo);
		// 返回用户信息
		return userInfo;
	}

	/**
	 * 修改活动信息
	 */
	private void GetNewActiveAmount(
			SelectUserInformationByPhoneOrPwdResult userInfo) {
		// Without a session only the text is reset; the colours keep whatever the last server
		// reply set.
		if (userInfo == null) {
			// 如果没有登录.. 固定修改为"官方活动"
			activityTextView.setText("官方活动");
		} else {
			mActivityWebService.GetNewActiveAmount(
					new BaseActivity.ServiceResult<Integer>() {
						@Override
						protected void onSuccess(Integer result) {
							// Example: a result of 3 shows "有3个新活动可以参与" on a tinted background; 0
							// or less restores the default label on white.
							if (result > 0) {
								activityTextView.setText("有" + result
										+ "个新活动可以参与");
								activityTextView.setBackgroundColor(0xFFFBFAF3);
								deviderView.setBackgroundColor(0xFFDCDCDC);
							} else {
								activityTextView.setText("官方活动");
								activityTextView.setBackgroundColor(0xFFFFFFFF);
								deviderView.setBackgroundColor(0xFFDCDCDC);
							}
						}
					}, userInfo.getPhone(), userInfo.getToken());
		}
	}

	/* 智能支付 */
	@AutoInjector.ListenerInject(R.id.payButton)
	private void payButton() {
		ActivityUtil.startQR_MyActivity(this);
	}
	
	/**
	 * 界面跳转回调接口
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled child screen leaves the label and the
		// flow unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 活动界面
			case 8769:
				// Returning from the activity list (started with 8769 below) re-reads the stored
				// session and refreshes the count.
				GetNewActiveAmount(new SelectUserInformationByPhoneOrPwdResult().querySelf());//刷新活动
				break;
			// 二维码扫描界面
			case 9026:
				// The scanned text from the QRCODE extra is passed on under the nfcCardSN key.
				String qrCode = data.getStringExtra("QRCODE");
				Intent mIntent = new Intent(this, QR_PayConfirmActivity.class);
				mIntent.putExtra("nfcCardSN", qrCode);
				startActivity(mIntent);
				break;

			default:
				break;
			}
		}

	}

	/* 一键停车按钮 */
	@AutoInjector.ListenerInject(R.id.parkingButton)
	private void parkingButton() {
		// Records an analytics event before opening the parking finder.
		MobclickAgent.onEvent(this, "P_button", "p_button");
		Intent intent = new Intent(this, FindParkingActivity2.class);
		startActivity(intent);
	}

	// 使用帮助
	@AutoInjector.ListenerInject(R.id.helpImageView)
	private void helpImageView() {
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}

	// 官方活动
	@AutoInjector.ListenerInject(R.id.activityTextView)
	private void activityTextView() {
		Intent intent = new Intent(this, ActivityListActivity.class);
		// The request code 8769 must match the case in onActivityResult, or the count will not
		// refresh on return.
		startActivityForResult(intent, 8769);
	}
}
