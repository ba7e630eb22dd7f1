/*
 * Base screen that wraps each layout in a shared title-bar frame, wires title-bar views and
 * handlers through AutoInjector, and offers dialog, toast and service-callback helpers. onCreate
 * pushes the activity onto the application's stack and lets AutoInjector pick the layout from
 * ContentLayout. Every setContentView path ends in reinject, which refills the annotated fields
 * and rebinds listeners against the views now present. The title-bar helpers rely on those
 * injected fields. The progress dialog fields are shared by showProgressDialog, its key listener
 * and the ServiceResult callbacks.
 */
package com.pelrerix.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerix.service.common.ServiceApiResult;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 普通Activty一般在onCreate中调用一次setContentView(int layoutResId)方法即可
 */
public class BaseActivity extends FragmentActivity implements
		AutoInjector.ViewContainer, AutoInjector.ViewFinder
{
	/**
	 * Filled from the title bar in activity_base. They stay null when needTitleFrame is false,
	 * because inject does not assign views it cannot find.
	 */
	private @AutoInjector.ViewInject({android.R.id.text2}) TextView titleBarRightText;
	private @AutoInjector.ViewInject({android.R.id.icon2}) ImageView titleBarRightIcon;
	private @AutoInjector.ViewInject({android.R.id.button2}) LinearLayout titleBarRight;
	private @AutoInjector.ViewInject({android.R.id.button1}) LinearLayout titleBarLeft;
	private @AutoInjector.ViewInject({android.R.id.startSelectingText}) TextView titleTextView;
	private @AutoInjector.ViewInject({android.R.id.custom}) FrameLayout titleBarCenter;

	protected ProgressDialog progressDialog = null;
	private long mProgressShownTime = 0;
	private static Toast lastToast;

	public void setPageTitle(int resId)
	{
		this.titleTextView.setText(resId);
	}

	protected void hideFinishButton()
	{
		titleBarLeft.setVisibility(View.GONE);
	}

	protected void showUserButton()
	{
		titleBarRight.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitleBarCenterView(View centerView, LinearLayout.LayoutParams layoutParams)
	{
		if (layoutParams == null)
		{
			// WRAP_CONTENT in both directions.
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// Adds rather than replaces, so each call appends one more child to the center frame; the
		// text title stays hidden while the center frame shows.
		titleBarCenter.addView(centerView, layoutParams);
		titleBarCenter.setVisibility(View.VISIBLE);
		titleBarCenter.setEnabled(true);
		titleTextView.setVisibility(View.GONE);
	}

	/**
	 * Icon and text share the right slot, so showing one hides the other.
	 */
	public void setTitleBarRightIcon(int iconId)
	{
		titleBarRight.setVisibility(View.VISIBLE);
		titleBarRightIcon.setVisibility(View.VISIBLE);
		titleBarRightText.setVisibility(View.GONE);
		this.titleBarRightIcon.setImageResource(iconId);
	}

	public void setTitleBarRightText(String text)
	{
		titleBarRight.setVisibility(View.VISIBLE);
		titleBarRightIcon.setVisibility(View.GONE);
		titleBarRightText.setVisibility(View.VISIBLE);
		titleBarRightText.setText(text);
	}

	public void setTitleBarCenterVisible(boolean isVisible)
	{
		int vis = isVisible ? View.VISIBLE : View.GONE;
		titleBarCenter.setVisibility(vis);
		vis = isVisible ? View.GONE : View.VISIBLE;
		titleTextView.setVisibility(vis);
	}

	public void setTitleBarCenterEnable(boolean isEnable)
	{
		titleBarCenter.setEnabled(isEnable);
	}

	public void setPageTitle(String title)
	{
		if (this.titleTextView != null)
		{
			this.titleTextView.setText(title);
		}
	}

	@AutoInjector.ListenerInject({android.R.id.button1})
	public void clickOnTitleLeft()
	{
		finish();
	}

	/**
	 * Empty by default. inject calls this through reflection, which dispatches to a subclass
	 * override, so subclasses override it to handle the right button.
	 */
	@AutoInjector.ListenerInject(android.R.id.button2)
	public void clickOnTitleRight()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		BaseApplication.getInstance().pushStack(this);
		super.onCreate(savedInstanceState);
		TestinAgent.init(this);
		// setContentView has already reinjected. A second pass is needed only when a header was
		// inflated into the title bar afterwards, so that its views and listeners get bound.
		if (AutoInjector.onCreate(this, this))
		{
			reinject();
		}
	}

	protected void reinject()
	{
		// FragmentActivity stops the walk, so only BaseActivity and its subclasses are scanned.
		AutoInjector.inject(this, FragmentActivity.class, this);
	}

	@Override
	protected void onResume()
	{
		BaseApplication.getInstance().setCurrentActivity(this);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		BaseApplication.getInstance().setCurrentActivity(null);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		BaseApplication.getInstance().removeStack(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResId, boolean needTitleFrame)
	{
		// Without the title frame the raw layout is used, and reinject runs here because
		// super.setContentView does not inject.
		if (needTitleFrame)
		{
			setContentView(layoutResId);
		}
		else
		{
			super.setContentView(layoutResId);
			reinject();
		}
	}

	/**
	 * ViewFinder's form of findViewById; the platform's generic one does not implement it.
	 */
	@Override
	public View findViewById(int id)
	{
		return super.findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// Uses the base frame with the title bar, then puts the child into widget_frame filling it
		// both ways (MATCH_PARENT).
		super.setContentView(R.layout.activity_base);
		View childView = getLayoutInflater().inflate(layoutResID, null);
		setBaseContentView(childView, null);
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(R.layout.activity_base);
		setBaseContentView(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		super.setContentView(R.layout.activity_base);
		FrameLayout content = (FrameLayout) findViewById(android.R.id.widget_frame);
		content.addView(view, params);
		reinject();
	}

	private void setBaseContentView(View view, ViewGroup.LayoutParams params)
	{
		if (params == null)
		{
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		// Every wrapping path adds the child into widget_frame of activity_base and then
		// reinjects, so the fields see both the title bar and the child views.
		FrameLayout content = (FrameLayout) findViewById(android.R.id.widget_frame);
		content.addView(view, params);
		reinject();
	}

	public void showProgressDialog(String bodyText, boolean isCancelable)
	{
		// Any earlier dialog is dismissed first, so only one progress dialog is tracked.
		dismisProgressDialog();

		progressDialog = new ProgressDialog(this);

		progressDialog.setCancelable(isCancelable);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The custom layout is set on the window after show(); the body text is then looked up as
		// text2 inside that layout.
		progressDialog.getWindow().setContentView(R.layout.process_dialog);

		TextView dialogBody = (TextView) progressDialog.findViewById(android.R.id.text2);
		dialogBody.setText(bodyText);
		mProgressShownTime = System.currentTimeMillis();
		progressDialog.setOnKeyListener(cancelOnWaitKeyListener);
	}

	// 进度框显示超过10秒后，按键时允许取消
	private DialogInterface.OnKeyListener cancelOnWaitKeyListener = new DialogInterface.OnKeyListener()
	{
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		{
			long keyTime = System.currentTimeMillis();
			// Integer division makes the threshold 11 whole seconds: 10999 ms gives 10 and is
			// ignored, while 11000 ms gives 11 and makes the dialog cancelable. Returning false
			// lets the key go on to normal handling, so once the dialog is cancelable a back press
			// can close it.
			if ((keyTime - mProgressShownTime) / 1000 > 10 && progressDialog != null)
			{
				progressDialog.setCancelable(true);
				mProgressShownTime = 0;
			}
			Log.e("=====================",((keyTime - mProgressShownTime))+"========");
			return false;
		}
	};

	protected void dismisProgressDialog()
	{
		try
		{
			// Nulling the field makes repeated calls harmless; a failing dismiss is caught and
			// printed.
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			mProgressShownTime = 0;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected void showAlertDialog(String titleString, String bodyText)
	{
		dismisProgressDialog();

		new AlertDialog.Builder(this)
				.setPositiveButton("确认", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).setTitle(titleString).setMessage(bodyText).show();
	}

	private DialogInterface.OnClickListener mPositiveListener = null;
	private DialogInterface.OnClickListener mNegativeListener = null;

	protected void showAlertDialog(int icon, String title, String positiveButtonText,
								   DialogInterface.OnClickListener positiveOnClickListener, String negativeButtonText,
								   DialogInterface.OnClickListener negativeOnClickListener, String message)
	{
		new AlertDialog.Builder(this)
				.setIcon(icon)
				.setTitle(title)
				.setPositiveButton(positiveButtonText, positiveOnClickListener)
				.setNegativeButton(negativeButtonText, negativeOnClickListener)
				.setMessage(message).show();
	}

	protected AlertDialog.Builder newAlertDialogBuilder()
	{
		return new AlertDialog.Builder(this);
	}

	protected String secretPhone(String userPhone)
	{
		// Masks four digits after the first three: 12345678901 becomes 123****8901, and 1234567
		// becomes 123****. Shorter input is returned unchanged, and null is not accepted.
		if(userPhone.length() >= 7)
		{
			return userPhone.substring(0,3) + "****" + userPhone.substring(7);
		}
		return userPhone;
	}


	/**
	 * Inner class bound to this activity. It adapts the full ServiceApiResult callbacks to
	 * argument-free hooks. It shows a cancelable progress dialog named after the business in
	 * onServiceApiBefore and dismisses it in onServiceApiAfter. The button given to the
	 * constructor is re-enabled only on the error path.
	 */
	public abstract class ServiceResult<R> implements ServiceApiResult<R>
	{
		private Button button;
		protected String business;

		public ServiceResult()
		{

		}

		public ServiceResult(String businessName)
		{
			this.business = businessName;
		}

		public ServiceResult(String businessName, Button button)
		{
			this.button = button;
			this.business = businessName;
		}

		@Override
		public final boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName)
		{
			// A false hook result suppresses the progress dialog and is returned unchanged.
			boolean result = onServiceApiBefore();
			if (result)
			{
				if (this.business != null)
				{
					showProgressDialog("正在" + business, true);
				}
			}
			return result;
		}

		@Override
		public final void onServiceApiResult(int command, Class<?> serviceClass, String methodName, R result)
		{
			onServiceApiResult(result);
		}

		@Override
		public final void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable t)
		{
			onServiceApiError(t);
		}

		@Override
		public final void onServiceApiAfter(int command, Class<?> serviceClass, String methodName)
		{
			onServiceApiAfter();
		}

		// ======================对外接口

		protected boolean onServiceApiBefore()
		{
			return true;
		}

		protected void onServiceApiResult(R result)
		{
			// A null result counts as failure and goes to the error path instead of onSuccess.
			if (result != null)
			{
				onSuccess(result);
			}
			else
			{
				onServiceApiError(null);
			}
		}

		protected void onSuccess(R result)
		{

		}

		protected void onError()
		{
			onServiceApiError(null);
		}

		protected void onServiceApiError(Throwable t)
		{
			// Null errors are not logged; when a business name is set, the user sees a toast of
			// that name plus 失败.
			if (t != null)
			{
				Log.e(this.business, "", t);
			}
			if (business != null)
			{
				BaseActivity.this.showShortToast(business + "失败");
			}
			if (button != null)
			{
				button.setEnabled(true);
			}
		}

		public void onServiceApiAfter()
		{
			BaseActivity.this.dismisProgressDialog();
		}

	}

	public class ServiceBoolean extends ServiceResult<Boolean>
	{

		public ServiceBoolean(String businessName)
		{
			super(businessName);
		}

		@Override
		public void onServiceApiResult(Boolean result)
		{
			// Only Boolean.TRUE succeeds: it toasts the business name plus 成功 and calls
			// onSuccess(). False and null take the error path.
			if (result != null && result)
			{
				BaseActivity.this.showShortToast(business + "成功");
				onSuccess();
			}
			else
			{
				onServiceApiError(null);
			}
		}

		protected void onSuccess()
		{

		}

	}

	protected String toFriendly4Minute(long minute){
		String result ="";
		if (minute < 60)
		{
			result = minute + "分";
		}
		else
		{
			// Turns minutes into hours and minutes: 45 gives 45分, 120 gives 2小时, and 125 gives
			// 2小时5分.
			result = (minute % 60 == 0) ? (minute / 60) + "小时" : (minute / 60) + "小时" + (minute % 60) + "分";
		}
		return result;
	}

	public void showShortToast(String msg)
	{
		// The static field is shared by every BaseActivity, so a new toast cancels the previous
		// one instead of queueing behind it.
		if (lastToast != null)
		{
			lastToast.cancel();
		}
		lastToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		lastToast.show();
	}

	// 隐藏软键盘
	protected void hideSoftInput(){
		InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so it works whichever view holds focus.
		methodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 结束界面并返回成功结果
	protected static final int REQUEST_CODE_FINISH_ON_RESULT_OK = 14159;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// When a child started with this request code returns RESULT_OK, this screen also returns
		// RESULT_OK and finishes, so a chain of such screens closes in turn.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FINISH_ON_RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
	}
}
