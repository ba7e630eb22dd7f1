/*
 * Loads one promotion's details by POST, using the id from the launching intent and the phone of
 * the signed-in user. It fills the screen with the status, text and image, and puts a marker at
 * the car park coordinates on an AMap map. The status code sets applyMode, and applyMode decides
 * what the single button does. In apply mode the user signs in first if needed and then submits a
 * form. In navigate mode one Baidu location fix is taken and navigation starts from there to the
 * car park. onResume re-reads the user and reloads the details, so the screen is up to date after
 * login and after applying.
 */
package calnenix.parking.payment.main.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.ActivityApplyReq;
import calnenix.parking.payment.beans.ActivityDetail;
import calnenix.parking.payment.beans.ApplyInfo;
import calnenix.parking.payment.sign.LoginActivity;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

/**
 * 活动详情
 */
public class ActivityDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * The map view keeps working only if the lifecycle overrides below pass each of their calls on
	 * to it.
	 */
	@ViewInject(R.id.mMapView)
	private MapView aMapView;
	@ViewInject(R.id.signImageView)
	private ImageView signImageView;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.startDt)
	private TextView startDt;
	@ViewInject(R.id.activityWhere)
	private TextView activityWhere;
	@ViewInject(R.id.status)
	private TextView status;
	@ViewInject(R.id.limit)
	private TextView limit;
	@ViewInject(R.id.content)
	private TextView content;
	@ViewInject(R.id.ll_content)
	private LinearLayout ll_content;
	@ViewInject(R.id.applyButton)
	private Button applyButton;
	
	/**
	 * Obtained once in onCreate, then cleared and given a new marker after each successful load.
	 */
	private AMap aMap;
	private HttpUtils httpUtils;
	private Gson gson;
	/**
	 * Read from the "activityid" intent extra and sent with both the detail request and the apply
	 * request.
	 */
	private String activityId;
	/**
	 * Holds the last parsed response; initMap and the location listener read the destination
	 * coordinates from it.
	 */
	private ActivityDetail activityDetail;
	/**
	 * Null means nobody is signed in; it is re-read on every resume.
	 */
	private SelectUserInformationByPhoneOrPwdResult userInfo;
	/**
	 * Holds the apply form so that its own submit and cancel buttons can close it.
	 */
	private AlertDialog dialog;
	private AlertDialog.Builder builder;
	/**
	 * Set by getData and reused to fill the form and the apply request; it is empty when nobody is
	 * signed in.
	 */
	private String phone;
	private ProgressDialog progressDialog;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		aMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		aMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		aMapView.onResume();
		// Reading the user on each resume picks up a login finished in LoginActivity when the
		// screen returns.
		userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
		// Loading here rather than in onCreate refetches on every return to the foreground, so the
		// status and button match the current user.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		aMapView.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (userInfo != null) {
			Log.i("token值", "***");
		}
		setContentView(R.layout.activity_detail);
		// Must follow setContentView and come before any injected view is used; aMapView is used
		// two lines later.
		ViewUtils.inject(this);
		initNaviInfo();
		// The map view needs the saved state before getMap is read from it.
		aMapView.onCreate(savedInstanceState);
		aMap = aMapView.getMap();
		setPageTitle("活动详情");
		// Creates the dialog here, before onResume, because getData shows it as soon as it runs.
		initProgressDialog();
		activityId = getIntent().getStringExtra("activityid");
		httpUtils = new HttpUtils();
		gson = new Gson();
		applyButton.setOnClickListener(this);
		// Created here, but locating starts only when the navigate button is tapped.
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
	}
	private AMapLocation myLocation;
	private LocationManagerProxy aMapLocationManager;
	private LocationSource.OnLocationChangedListener aOnLocationChangedListener;

	private LocationManager lm;
	private String provider;
	/**
	 * Asks the system for the best enabled provider that is fine-accuracy and low-power and needs
	 * no altitude or bearing; with enabledOnly true the result is null when none is enabled.
	 */
	private void initNaviInfo(){
		// 获取Criteria对象
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 获取能够满足标准的provider
		provider = lm.getBestProvider(criteria, true);
	}
	/**
	 * Shows the progress dialog first; the answer, or its failure, dismisses it.
	 */
	private void getData() {
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("activityid", activityId);
		// An empty phone is sent when nobody is signed in.
		phone = userInfo == null?"":userInfo.getPhone();
		params.addBodyParameter("phone", phone);
		httpUtils.send(HttpMethod.POST, ConstantValue.activityDetails, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("xiaosu", "=============onSuccess===============" + responseInfo.result);
				activityDetail = gson.fromJson(responseInfo.result, ActivityDetail.class);
				// An answer without data, such as for a promotion taken down, is a failed load.
				if (activityDetail.data == null) {
					onFailure(null, activityDetail.msg);
					return;
				}

				ImageLoader.getInstance().displayImage(activityDetail.data.PicNewsa, signImageView);

				// Hidden before the switch so only statuses 1 and 4 show it again; each reload
				// decides afresh.
				applyButton.setVisibility(View.GONE);
				// 状态
				switch (activityDetail.data.status) {
				case 0:
					status.setText("正常");
					break;
				case 1:
					status.setText("进行中");
					status.setBackgroundResource(R.drawable.status_shape_running);
					status.setTextColor(Color.parseColor("#ffffff"));
					applyButton.setText("报名");
					applyButton.setVisibility(View.VISIBLE);
					applyMode = true;
					break;
				case 2:
					status.setText("已过期");
					status.setBackgroundResource(R.drawable.status_shape_out);
					status.setTextColor(Color.parseColor("#ffffff"));
					break;
				case 3:
					status.setText("已取消");
					break;
				case 4:
					status.setText("已报名");
					status.setBackgroundResource(R.drawable.status_shape_order);
					status.setTextColor(Color.parseColor("#ffffff"));
					applyButton.setText("导航");
					applyButton.setVisibility(View.VISIBLE);
					applyMode = false;
					break;
				case 5:
					status.setText("已满额");
					status.setBackgroundResource(R.drawable.status_shape_out);
					status.setTextColor(Color.parseColor("#ffffff"));
					break;
				default:
					break;
				}

				title.setText(activityDetail.data.title);
				// The time is parsed as HTML and joined to its label as plain text.
				startDt.setText("时间：" + Html.fromHtml(activityDetail.data.activityWhen));
				activityWhere.setText("地点：" + activityDetail.data.activityWhere);
				// Shows the number applied over the cap, for example "限员:12/30".
				limit.setText("限员:" + activityDetail.data.hasNum + "/" + activityDetail.data.numbers);
				content.setText(Html.fromHtml(activityDetail.data.content));

				// 添加Marker
				initMap();

				// The content area stays hidden until a load succeeds.
				ll_content.setVisibility(View.VISIBLE);
				progressDialog.dismiss();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("xiaosu", "=============onFailure===============" + msg);
				progressDialog.dismiss();
				showShortToast("加载活动详情失败");
			}
		});
	}

	/**
	 * Puts one marker titled with the venue at the car park coordinates, zooms to level 13 and
	 * then centres on it.
	 */
	private void initMap() {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_y));
		markerOptions.title(activityDetail.data.activityWhere);
		LatLng latLng = new LatLng(activityDetail.data.CarParkCoordinateLat, activityDetail.data.CarParkCoordinateLng);
		markerOptions.position(latLng);
		// Every load comes here; the marker of an earlier load goes first.
		aMap.clear();
		aMap.addMarker(markerOptions);

		// 设置缩放级别
		aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
		// 将地图移动到定位点
		CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
		aMap.moveCamera(cameraUpdate);
	}
	private ProgressDialog initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("请稍等");
		return progressDialog;
	}
	/**
	 * Builds the apply form with the phone filled in and locked, so the request always carries the
	 * signed-in phone. An empty name opens a notice and leaves the form open. Otherwise the form
	 * closes and the request is posted as JSON in the "strData" field.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_apply, null);
		final EditText real_name = (EditText) view.findViewById(R.id.real_name);
		final EditText my_phone = (EditText) view.findViewById(R.id.my_phone);
		my_phone.setText(phone);
		my_phone.setEnabled(false);
		final EditText my_carNumber = (EditText) view.findViewById(R.id.my_carNumber);
		final EditText remark = (EditText) view.findViewById(R.id.remark);
		Button submit = (Button) view.findViewById(R.id.submit);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is trimmed first, so a name of only spaces counts as empty.
				if (TextUtils.isEmpty(real_name.getText().toString().trim())) {
					View confirmView = View.inflate(getApplicationContext(), R.layout.dialog_confirm, null);
					TextView msg = (TextView) confirmView.findViewById(R.id.msg);
					msg.setText("请输入姓名！");
					Button confirmButton = (Button) confirmView.findViewById(R.id.confirmButton);
					Builder confirmBuilder = new Builder(ActivityDetailActivity.this);
					confirmBuilder.setView(confirmView);
					final AlertDialog confirmDialog = confirmBuilder.show();
					confirmButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					});
				}else {
				ActivityApplyReq applyReq = new ActivityApplyReq();
				applyReq.activityid = activityId;
				applyReq.phone = phone;
				applyReq.person = real_name.getText().toString().trim();
				applyReq.usersPlate = my_carNumber.getText().toString().trim();
				applyReq.remark = remark.getText().toString().trim();
				applyReq.source = "1";
			
				// The form closes before the request is sent, so after a failure the user must tap
				// the button again to reopen it.
				dialog.dismiss();
				RequestParams params = new RequestParams();
				params.addBodyParameter("strData", gson.toJson(applyReq));
				httpUtils.send(HttpMethod.POST, ConstantValue.inertApply, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						ApplyInfo info = gson.fromJson(responseInfo.result, ApplyInfo.class);
						View confirmView = View.inflate(getApplicationContext(), R.layout.dialog_confirm, null);
						TextView msg = (TextView) confirmView.findViewById(R.id.msg);
						// Shows whatever message the server returns; this callback means only that
						// HTTP succeeded, not that the application was accepted.
						msg.setText(info.msg);
						Button confirmButton = (Button) confirmView.findViewById(R.id.confirmButton);
						Builder confirmBuilder = new Builder(ActivityDetailActivity.this);
						confirmBuilder.setView(confirmView);
						final AlertDialog confirmDialog = confirmBuilder.show();
						confirmButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						});
						
						// Reloading turns the button into "导航" if the server now reports status 4.
						getData();
						Log.i("xiaosu", "=============onSuccess===============" + responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("xiaosu", "=============onFailure===============" + msg);
						showShortToast("报名失败，请重试");
					}
				});
				}
			}
		});
		builder.setView(view);
		dialog = builder.show();
	}
	
	/**
	 * Set only by the status switch in getData; it picks the branch in onClick.
	 */
	private boolean applyMode;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only shows a toast; the user and details are reloaded by onResume when this screen comes
		// back.
		if (requestCode == LoginActivity.ActivityDetailActivity_code && resultCode == RESULT_OK) {
			showShortToast("登录成功");
		}
	}
	@Override
	public void onClick(View v) {
		// Only the apply button is registered with this listener.
		if (applyMode) {
			if (userInfo == null) {
				showShortToast("请先登录");
				Intent intent = new Intent(this, LoginActivity.class);
				// The result comes back through onActivityResult with this request code.
				startActivityForResult(intent, LoginActivity.ActivityDetailActivity_code);
			}else {
				showDialog();
			}
		}else {
			Log.i("xiaosu", "导航开始");
			// The progress dialog stays up until the first fix reaches MyLocationListener.
			showProgressDialog("请稍等...", false);//开启定位
			mLocationClient.start();
		}
		
	}
	
	/****百度定位start**/
		public LocationClient mLocationClient;
		public MyLocationListener mMyLocationListener;
		public Vibrator mVibrator;
		/**
		 * Handles each Baidu fix by logging it, closing the progress dialog and stopping the
		 * client. It checks the fix type, and on a good fix it hands off to navigation.
		 */
		public class MyLocationListener implements BDLocationListener{

			@Override
			public void onReceiveLocation(BDLocation location) {
				StringBuffer sb = new StringBuffer(256);
	            sb.append("time : ");
	            sb.append(location.getTime());
	            sb.append("\nerror code : ");
	            sb.append(location.getLocType());
	            sb.append("\nlatitude : ");
	            sb.append(location.getLatitude());
	            sb.append("\nlontitude : ");
	            sb.append(location.getLongitude());
	            sb.append("\nradius : ");
	            sb.append(location.getRadius());
	            Log.i("xiaosu", "定位结果"+sb.toString());
				dismisProgressDialog();
				// One fix is enough; locating stops until the next tap.
				mLocationClient.stop();
				int locType = location.getLocType();
				// Only GPS, network and offline fixes count; any other type is an error, so a
				// toast shows and the screen stays.
				if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
						&& locType != BDLocation.TypeOffLineLocation) {
					showShortToast("定位失败，请稍后重试");
					return;
				}
				//导航跳转
				ActivityUtil.startNaviActivity(ActivityDetailActivity.this,location.getLatitude(),location.getLongitude(),activityDetail.data.CarParkCoordinateLat,activityDetail.data.CarParkCoordinateLng);	
				finish();
			}
		}
	/****百度定位end**/
}
