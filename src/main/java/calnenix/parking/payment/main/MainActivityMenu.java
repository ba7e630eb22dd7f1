/*
 * Base for the home screen; it owns the right-hand sliding menu and rebuilds it from the stored
 * login session. The menu is created in onPostCreate. refreshMenu swaps between the logged-in and
 * logged-out layouts, then re-injects views and click handlers against the menu's view. It runs
 * again on resume, after a successful login or register result, after logout, and when a local
 * broadcast asks for it. The receiver registered in onCreate is unregistered in onDestroy, so the
 * two must stay paired. Most menu entries just open a screen, but share first fetches its text
 * from a service.
 */
package calnenix.parking.payment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.umeng.share.ShareUtil;

import calnenix.parking.payment.R;
import calnenix.parking.payment.bind.BindActivity;
import calnenix.parking.payment.mine.MyInformationActivity;
import calnenix.parking.payment.mine.MyRecordActivity;
import calnenix.parking.payment.mine.MyWalletActivity;
import calnenix.parking.payment.note.NoteActivity;
import calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivity;
import calnenix.parking.payment.psr.RentingListActivity;
import calnenix.parking.payment.setting.SettingActivity;
import calnenix.parking.payment.sign.LoginActivity;
import calnenix.parking.payment.sign.RegisterActivity;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.service.di.DetailedInformationWebService;
import calnenix.parking.service.di.GetDocumentDataSetResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.u.UserWebService;

// 注入界面menu
public class MainActivityMenu extends BaseActivity {
	// 界面上的注解
	private DetailedInformationWebService mDetailedInformationWebService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示用户按钮
		showUserButton();
		// Listens for local broadcasts with action "location"; the receiver then filters further
		// on the "action" extra.
		lbm = LocalBroadcastManager.getInstance(this);
		lbm.registerReceiver(broadcastReceiver, new IntentFilter("location"));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Built here rather than in onCreate; Android calls onPostCreate before onResume, so menu
		// is non-null when onResume calls refreshMenu.
		super.onPostCreate(savedInstanceState);
		// 实例化导航栏
		initSlidingMenu();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 登录界面
		case ActivityUtil.LOGIN_REQUEST_CODE:
			// Login and register are both started with LOGIN_REQUEST_CODE, so success in either
			// rebuilds the menu into its logged-in layout.
			if (resultCode == RESULT_OK) {
				refreshMenu();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 实例化导航栏
		refreshMenu();
		
	}

	// 退出应用
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the local broadcast manager would
		// keep holding this destroyed activity's receiver.
		lbm.unregisterReceiver(broadcastReceiver);

	}

	/**
	 * 用户按钮点击事件，参数：无
	 */
	@Override
	public void clickOnTitleRight() {
		menu.showMenu();
	}

	/*
	 * 侧边menu
	 */
	// 实例化SlidingMenu，参数：无
	protected SlidingMenu menu;

	/**
	 * 初始化SlidingMenu，参数：无
	 */
	public void initSlidingMenu() {
		menu = new SlidingMenu(this);
		// 设置右部菜单
		menu.setMode(SlidingMenu.RIGHT);
		// 设置从边缘滑出此菜单
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// 设置阴影的宽度
		menu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置阴影图像
		menu.setShadowDrawable(R.drawable.shadow);
		// 设置view跟滑动菜单之间的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置菜单滑动时浅色(正常不滑动是淡色，开始滑动时变深)
		menu.setFadeDegree(0.8f);
		// 设置目标view
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// 判断登录状态，设置侧面登录状态栏显示
		refreshMenu();
	}

	/**
	 * 刷新(登陆注册或注销时设置侧面登录菜单状态;参数：无)
	 */
	protected SelectUserInformationByPhoneOrPwdResult refreshMenu() {
		// A stored session means logged in; null selects the logged-out layout.
		SelectUserInformationByPhoneOrPwdResult userSession = new SelectUserInformationByPhoneOrPwdResult()
				.querySelf();
		if (userSession != null) {
			// 已登录
			menu.setMenu(R.layout.main_menu_login);
		} else {
			// 未登录
			menu.setMenu(R.layout.main_menu_not_login);
		}
		// 注入侧面栏界面
		AutoInjector.inject(this, BaseActivity.class, new AutoInjector.ViewFinder() {
			@Override
			public View findViewById(int viewId) {
				// Ids are looked up in the menu's current view, so injection has to run after
				// setMenu to reach the layout just chosen.
				return menu.getMenu().findViewById(viewId);
			}
		});
		// Returned so subclasses can reuse the session without reading it again; MainActivity
		// passes it to the activity counter.
		return userSession;
	}

	// menu界面上的控件
	/* 我的备忘录 */
	@AutoInjector.ListenerInject(R.id.menu_wdbwl)
	private void menu_wdbwl() {
		Intent intent = new Intent(this, NoteActivity.class);
		startActivity(intent);
	}

	/* 我的资料 */
	@AutoInjector.ListenerInject(R.id.menu_wdzl)
	private void menu_wdzl() {
		Intent intent = new Intent(this, MyInformationActivity.class);
		startActivity(intent);
	}

	/* 绑定产品 */
	@AutoInjector.ListenerInject(R.id.menu_xgcp)
	private void menu_xgcp() {
		Intent intent = new Intent(this, BindActivity.class);
		// Tells BindActivity that it was opened from the main screen's menu.
		intent.putExtra("fromMainActivity", true);
		startActivity(intent);
	}

	/* 我的钱包 */
	@AutoInjector.ListenerInject(R.id.menu_wdqb)
	private void menu_wdqb() {
		Intent intent = new Intent(this, MyWalletActivity.class);
		startActivity(intent);
	}

	/* 我的预约车位 */
	@AutoInjector.ListenerInject(R.id.menu_wdyycw)
	private void menu_wdyycw() {
		Intent intent = new Intent(this, ReservationParkingSpaceActivity.class);
		startActivity(intent);
	}

	/* 我的租赁车位 */
	@AutoInjector.ListenerInject(R.id.menu_wdzlcw)
	private void menu_wdzlcw() {
		Intent intent = new Intent(this, RentingListActivity.class);
		startActivity(intent);

	}

	/* 我的记录 */
	@AutoInjector.ListenerInject(R.id.menu_wdjl)
	private void menu_wdjl() {
		Intent intent = new Intent(this, MyRecordActivity.class);
		startActivity(intent);
	}

	/* 系统设置 */
	@AutoInjector.ListenerInject(R.id.menu_xtsz)
	private void menu_xtsz() {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivity(intent);
	}

	/* 我的二维码 */
	@AutoInjector.ListenerInject(R.id.menu_wdewm)
	private void menu_wdewm() {
		ActivityUtil.startQR_MyActivity(this);
	}

	/* 分享 */
	@AutoInjector.ListenerInject(R.id.menu_fx)
	private void menu_fx() {
		mDetailedInformationWebService.GetDocumentDataSet(
				new BaseActivity.ServiceResult<GetDocumentDataSetResult[]>("分享内容") {
					@Override
					protected void onSuccess(GetDocumentDataSetResult[] result) {
						// An empty result falls back to defaults. The title and the content each
						// use fixed text when the first document or that field is missing, and
						// content that is present gets a fixed link appended.
						GetDocumentDataSetResult document = result.length > 0 ? result[0]
								: null;
						String documentHeader = (document != null && document
								.getTitle() != null) ? document.getTitle() : "刷刷停车";
						String documentContent = (document != null && document.getContent() != null)
								? document.getContent()+ "http://t.cn/RL1NDNx"
								: "刷刷停车";
						String documentUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=calnenix.parking&g_f=991653";
						ShareUtil.showUmeng(MainActivityMenu.this,
								documentHeader, documentContent,
								R.drawable.logo_256, documentUrl);
					}
				}, "5", "5");
	}

	/* 退出 */
	@AutoInjector.ListenerInject(R.id.menu_logout)
	private void menu_logout() {
		// The current session supplies the phone and token for the logout request.
		SelectUserInformationByPhoneOrPwdResult userSession = new SelectUserInformationByPhoneOrPwdResult().querySelf();
		mUserWebService.UserInformationExitLogin(new BaseActivity.ServiceBoolean("登出"){
			@Override
			public void onServiceApiAfter() {
				// After the request, the stored session is removed and the menu is rebuilt, which
				// switches it to the logged-out layout.
				super.onServiceApiAfter();
				new SelectUserInformationByPhoneOrPwdResult().remove();
				refreshMenu();
			};
		}, userSession.getPhone(), userSession.getToken());
	}

	/* 注册 */
	@AutoInjector.ListenerInject(R.id.menu_zc)
	private void menu_zc() {
		Intent intent = new Intent(this, RegisterActivity.class);
		// Uses the login request code, so a successful registration is handled like a login in
		// onActivityResult.
		startActivityForResult(intent, ActivityUtil.LOGIN_REQUEST_CODE);
	}

	/* 登录 */
	@AutoInjector.ListenerInject(R.id.menu_dl)
	private void menu_dl() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, ActivityUtil.LOGIN_REQUEST_CODE);
	}

	// menu界面上
	private UserWebService mUserWebService;

	// 接收刷新menu广播接收器
	private LocalBroadcastManager lbm;
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String cmdString = intent.getStringExtra("action");
			// Only an intent whose "action" extra is "main.menu.refresh" triggers a rebuild; other
			// "location" broadcasts are ignored.
			if ("main.menu.refresh".equals(cmdString)) {
				refreshMenu();
			}
		}
	};
}
