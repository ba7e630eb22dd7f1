/*
 * Downloads an APK from a remote address to the Download folder on external storage and shows its
 * progress in a custom notification. When the download finishes, it launches the package installer
 * on the file. onStartCommand either opens an already-downloaded APK (action "openApk") or starts
 * a download task that reports to the shared listener. The listener's callbacks update one shared
 * notification object and the current notificationId, so downloadStart must build that
 * notification before the download starts. The success and error callbacks both stop the service.
 */
package com.pelrerix.service.download;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.github.snowdream.android.app.DownloadListener;
import com.github.snowdream.android.app.DownloadManager;
import com.pelrerix.base.BaseApplication;
import com.pelrerix.base.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {

	// 通知的tag，取包名
	private String notifyTag;
	/**
	 * Display name resolved from the resource id the application supplies; used as the
	 * notification ticker and title.
	 */
	private String appName;

	private NotificationManager notificationManager;

	private Map<String, Notification> notificationCache = new HashMap<String, Notification>();

	/**
	 * Static, and reassigned in each onCreate, so every download started during one service
	 * lifetime is saved under the same file name.
	 */
	private static String FILE_NAME;

	// 通知消息
	private Notification notification;

	// 通知ID，每次开始下载时递增
	private int notificationId = 199998;

	// 下载进度
	private int progress = 0;

	// APK路径
	private String apkPath = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Every notify call uses this tag, and the tag together with the id identifies the
		// notification that a later notify call replaces.
		notifyTag = getPackageName();
		appName = this.getResources().getString(
				BaseApplication.getInstance().getAppNameResId());
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The name has the form "<package>-yyyyMMdd-HHmmss.apk", stamped with the time the service
		// was created rather than the time of each download.
		FILE_NAME = getPackageName() + "-"
				+ new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
				+ ".apk";
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		super.onStartCommand(intent, flags, startId);
		// The "openApk" action comes from the PendingIntent that displayNotificationMessage
		// attaches when a download completes; its "url" extra holds a local file path, not a
		// remote address.
		if (intent.getAction() != null && intent.getAction().equals("openApk")) {
			String apkUrl = intent.getStringExtra("url");
			File apkFile = new File(apkUrl);
			openfile(Uri.fromFile(apkFile));
		} else {
			// 新的下载使用新的通知ID
			notificationId++;
			// notificationId has already been incremented, so the first download uses 199999; here
			// "url" is the remote address to fetch.
			String url = intent.getStringExtra("url");
			// 仅在SD卡可用时下载

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// mkdirs creates any missing parent folders and returns false if the folder
				// already exists; its result is not checked. When no storage is mounted, nothing
				// is downloaded and no notification appears.
				File destDir = new File(Environment.getExternalStorageDirectory() + "/Download/");
				destDir.mkdirs();
				
				DownloadManager dm = new DownloadManager(this); 
				com.github.snowdream.android.app.DownloadTask task = new com.github.snowdream.android.app.DownloadTask(this);
				task.setUrl(url); 
				task.setPath(destDir.getPath()+"/"+FILE_NAME); 
				task.setName(FILE_NAME);
				// Saved so that the completion notification can pass this path back in its
				// "openApk" intent.
				apkPath = task.getPath();
				// Must run before dm.start, because the listener's callbacks read
				// notification.contentView and would dereference null otherwise.
				downloadStart();
				dm.start(task, listener); 
			}
		}

		// If the process is killed, the system restarts the service and redelivers the last
		// intent, which starts that download again.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 利用JELLY_BEAN Notification发送消息
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void downloadStart() {

		int iconResId = BaseApplication.getInstance().getAppIconResId();
		Intent notificationIntent = new Intent(getApplicationContext(),
				this.getClass());
		// 设置PendingIntent
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent, 0);

		// Fills the custom layout by using the platform's built-in view ids, which the layout must
		// therefore contain; the bar's maximum of 100 matches the percentages sent later.
		RemoteViews createView = new RemoteViews(getPackageName(),
				R.layout.notification_version);
		createView.setImageViewResource(android.R.id.icon, iconResId);
		createView.setTextViewText(android.R.id.title, "准备下载");
		createView.setTextViewText(android.R.id.content, "当前进度：0% ");
		createView.setProgressBar(android.R.id.progress, 100, 0, false);

		// Before Honeycomb there is no Builder, so the notification is built with the older
		// constructor and its fields are set directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			notification = new Notification(iconResId, appName, 100);
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.contentView = createView;
			notification.contentIntent = pendingIntent;
		} else {
			notification = new Notification.Builder(this)
					.setContentIntent(pendingIntent).setContent(createView)
					.setSmallIcon(iconResId).build();
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		// The first notify call posts the notification, and later calls with the same tag and id
		// update it in place.
		notificationManager.notify(notifyTag, notificationId, notification);

	}

	/**
	 * 更新下载进度通知
	 */
	private Notification displayNotificationMessage(int percent, int messageID) {
		// Reuses the RemoteViews that downloadStart created and changes the shared notification
		// object itself, so downloadStart must have run first.
		RemoteViews createView = notification.contentView;
		createView.setTextViewText(android.R.id.title, appName);
		// For example, a percent of 42 shows "当前进度：42% ", and a percent of 100 or more switches
		// the notification to its completed state.
		if (percent < 100) {
			createView.setTextViewText(android.R.id.content, "当前进度：" + percent
					+ "% ");
		} else {
			createView.setTextViewText(android.R.id.content, "下载完成");
			// Lets a tap on the completed notification dismiss it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知点击之后的动作
			Intent notificationIntent = new Intent(getApplicationContext(),
					DownloadService.class);
			notificationIntent.setAction("openApk");
			notificationIntent.putExtra("url", apkPath);
			// Request code 0 with FLAG_UPDATE_CURRENT updates the extras of any existing matching
			// PendingIntent, so a tap opens the path from the most recent completion.
			PendingIntent pendingIntent = PendingIntent.getService(
					getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = pendingIntent;
		}

		createView.setProgressBar(android.R.id.progress, 100, percent, false);
		notification.contentView = createView;

		notificationManager.notify(notifyTag, messageID, notification);
		return notification;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	private void openfile(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because the activity is started from a Service context rather than
		// from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The APK MIME type with ACTION_VIEW hands the file to the system package installer.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	private com.github.snowdream.android.app.DownloadListener<Integer, com.github.snowdream.android.app.DownloadTask> listener =
			new com.github.snowdream.android.app.DownloadListener<Integer, com.github.snowdream.android.app.DownloadTask>() {
		
		@Override
		public void onAdd(com.github.snowdream.android.app.DownloadTask task) {
			super.onAdd(task);
		}

		@Override
		public void onDelete(com.github.snowdream.android.app.DownloadTask task) {
			super.onDelete(task);
		}

		@Override
		public void onStop(com.github.snowdream.android.app.DownloadTask task) {
			super.onStop(task);
		}

		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Redraws only when the percent changes: a sequence of 42, 42, 43 redraws twice.
			// Because progress starts at 0, an initial report of 0 is skipped.
			if (progress != values[0]) {
				displayNotificationMessage(values[0], notificationId);
			}
			progress = values[0];
		}

		@Override
		public void onSuccess(com.github.snowdream.android.app.DownloadTask task) {
			super.onSuccess(task);
			
			// 更新状态
			displayNotificationMessage(100, notificationId);
			// Opens the installer straight away, then stops the service; the completed
			// notification still carries the "openApk" intent for later taps.
			File file = new File(task.getPath());
			openfile(Uri.fromFile(file));
			stopSelf();
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
		}				
		
		@Override
		public void onError(Throwable t) {
			super.onError(t);
			
			RemoteViews createView = notification.contentView;
			createView.setTextViewText(android.R.id.title, appName);
			createView.setTextViewText(android.R.id.content, "下载错误");
			// Hides the progress bar so that only the error text remains; the auto-cancel flag set
			// next removes the notification when tapped.
			createView.setViewVisibility(android.R.id.progress, View.GONE);
			notification.contentView = createView;

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(notifyTag, notificationId, notification);
			stopSelf();
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}				
	};
}
