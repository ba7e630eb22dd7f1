/*
 * Application subclass that, on start, caches the app version, device id and the map API key from
 * manifest meta-data, configures the shared image loader and records the screen size into
 * ConstantValue. It also gives the base class its icon and name resources and a response hook.
 * When a server response is exactly "-9", the hook calls remove() on a new
 * SelectUserInformationByPhoneOrPwdResult and broadcasts a main-menu refresh. It then unwinds the
 * activity stack to MainActivity and, on the main thread, shows a dialog or a toast saying the
 * account was signed in on another device before opening LoginActivity.
 */
package calnenix.parking.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.base.BaseApplication;
import com.pelrerix.service.common.CommonEntity;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.main.MainActivity;
import calnenix.parking.payment.sign.LoginActivity;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

public class SSPTApplication extends BaseApplication
{


	/**
	 * 单例模式
	 */
	public static SSPTApplication getInstance()
	{
		// Casts the instance held by BaseApplication, so it only works when the registered
		// application object is this class.
		return (SSPTApplication) BaseApplication.getInstance();
	}

	private static final String TAG = "SSPTApplication";

	/**
	 * Filled by the load methods in onCreate; each stays 0 or null if its loader throws, because
	 * those exceptions are only logged.
	 */
	private int versionCode;
	private String versionName;
	private String deviceId;
	private String amapAppId;

	@Override
	public int getAppIconResId()
	{
		return R.mipmap.ic_launcher;
	}

	@Override
	public int getAppNameResId()
	{
		return R.string.app_name;
	}

	@Override
	public boolean parseResponseContent(String content) {
		// Returns true only for the exact content "-9", telling the caller the response was
		// handled; any other string, including null, leaves flag false.
		boolean flag = false;
		if ("-9".equals(content)) {
			new SelectUserInformationByPhoneOrPwdResult().remove();
			sendRefreshMainMenuBroadcast();
			finishActivityStackUntil(MainActivity.class);
			final MainActivity activity = getActivityFromStack(MainActivity.class);
			// With no MainActivity found there is no dialog host, so a toast is shown and login
			// starts from whatever getCurrentActivity returns.
			if (activity == null) {
				// The response may be parsed on another thread; the toast needs the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SSPTApplication.this, "您的账号已在其他设备登录，请确认并重新登陆", Toast.LENGTH_SHORT).show();
						startLoginFrom(getCurrentActivity());
					}
				});
			} else {
				// Posting to the decor view runs the dialog on the UI thread; login starts only
				// after the user taps the positive button.
				activity.getWindow().getDecorView()
						.post(new Runnable() {
							@Override
							public void run() {
								new AlertDialog.Builder(activity)
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												startLoginFrom(activity);
											}
										})
										.setTitle("提示")
										.setMessage("您的账号已在其他设备登录，请确认并重新登陆")
										.show();
							}
						});
			}
			flag = true;
		}

		return flag;
	}

	public void sendRefreshMainMenuBroadcast() {
		// Receivers registered with LocalBroadcastManager for the "location" action tell this
		// message apart by its "action" extra; the broadcast stays inside the process.
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		Intent mIntent = new Intent("location");
		mIntent.putExtra("action", "main.menu.refresh");
		lbm.sendBroadcast(mIntent);
	}
	private void startLoginFrom(BaseActivity activity) {
		// A null activity, for example when getCurrentActivity returns null, means no login screen
		// is opened.
		if (activity != null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public String getVersionName()
	{
		return versionName;
	}

	private void loadPackageInfo()
	{
		try
		{
			PackageManager packageManager = getPackageManager();
			// Exceptions such as NameNotFoundException are logged under the "onCreate" label and
			// leave versionCode at 0 and versionName at null.
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		}
		catch (Exception e)
		{
			Log.e(TAG, "onCreate", e);
		}
	}

	public String getImei()
	{
		return deviceId;
	}

	private void loadTelephonyInfo()
	{
		try
		{
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing phone-state permission or a null service throws here; the exception is
			// caught and deviceId stays null.
			deviceId = tm.getDeviceId();
		}
		catch (Exception e)
		{
			Log.e(TAG, "onCreate", e);
		}
	}

	public String getAmapAppId()
	{
		return amapAppId;
	}

	private void loadAmapAppId()
	{
		try
		{
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, and the resulting
			// NullPointerException is caught; a missing key also leaves amapAppId null.
			amapAppId = appInfo.metaData.getString("com.amap.api.v2.apikey");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate()
	{
		// Base setup runs before the loaders use this context; getScreenInfo's writes to
		// ConstantValue also trigger that class's URL initializers.
		super.onCreate();
		CommonEntity.onApplicationCreate(this);
		loadPackageInfo();
		loadTelephonyInfo();
		loadAmapAppId();
		initImageLoader();
		getScreenInfo();
	}

	private void getScreenInfo()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ConstantValue.screenWidth = dm.widthPixels; // 获取当前屏幕宽度
		ConstantValue.screenHeight = dm.heightPixels; // 获取当前屏幕高度
	}

	private void initImageLoader()
	{
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
		// The memory cache is an LRU of 2*1024*1024 = 2,097,152 bytes keeping one size per image.
		// The disk cache holds 50*1024*1024 = 52,428,800 bytes in at most 100 files. Disk caching
		// is on for every display that uses the default options.
		ImageLoaderConfiguration conf = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(defaultOptions)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024) // 2M缓存
				.diskCacheSize(50 * 1024 * 1024) // 50M缓存
				.diskCacheFileCount(100) // 最多100个文件
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(conf);
	}
}
