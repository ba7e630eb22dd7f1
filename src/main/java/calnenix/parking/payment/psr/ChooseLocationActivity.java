/*
 * Shows a map with a marker for the device's own position, and feeds that marker from a network
 * location manager that this activity runs as the map's location source. onCreate initialises the
 * map view and calls setUpMap, which starts location requests, registers this activity as the
 * location source and turns on the location layer. The first accepted fix sets aLongitude and
 * aLatitude, and each later fix is rewritten to those coordinates before it reaches the map, so
 * the marker stays where the first fix put it. onPause stops updates through deactivate, and the
 * map view's lifecycle calls are forwarded from the matching activity callbacks.
 */
package calnenix.parking.payment.psr;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MyLocationStyle;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

/**
 * 选择地点
 */
@AutoInjector.ContentLayout(R.layout.activity_choose_location)
public class ChooseLocationActivity extends BaseActivity implements
		LocationSource, AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {

	/** 地图视图 */
	@AutoInjector.ViewInject(R.id.mMapView)
	private MapView aMapView;
	/** 地图 */
	private AMap aMap;
	/** 定位 */
	private LocationManagerProxy aMapLocationManager;
	/**
	 * Holds the last fix that passed the checks in onLocationChanged.
	 */
	private AMapLocation myLocation;
	/**
	 * Holds the callback the map supplies through activate. While it is null (before the map
	 * supplies one, and after deactivate), incoming fixes are dropped.
	 */
	private LocationSource.OnLocationChangedListener aOnLocationChangedListener;
	/**
	 * Holds the coordinates of the first accepted fix, or null until one arrives. This field and
	 * aLatitude are always set together.
	 */
	private Double aLongitude;
	private Double aLatitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 一定要调用begin
		aMapView.onCreate(savedInstanceState);
		aMap = aMapView.getMap();
		aMap.moveCamera(CameraUpdateFactory.zoomTo(13));//设置地图的放大级别
		this.setPageTitle("选择地点");
		setUpMap();
	}

	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));
		aMap.setMyLocationStyle(myLocationStyle);
		// Called with a null listener before the map gets this source, so location requests start
		// at once. Fixes that arrive before the map supplies its own listener fail the null check
		// in onLocationChanged and are discarded.
		this.activate(null);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.moveCamera(CameraUpdateFactory.zoomTo(13));//设置地图的放大级别
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnCameraChangeListener(this);
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		aOnLocationChangedListener = onLocationChangedListener;
		// The manager is created and requested only when none runs (first or after deactivate).
		// Other activate calls only replace the listener.
		if (aMapLocationManager == null) {
			aMapLocationManager = LocationManagerProxy.getInstance(this);
			// Requests network-based fixes with a 60000 ms (one minute) interval and a 10 m
			// distance threshold. They are delivered to onLocationChanged(AMapLocation).
			aMapLocationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 60000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		aOnLocationChangedListener = null;
		if (aMapLocationManager != null) {
			aMapLocationManager.removeUpdates(this);
			aMapLocationManager.destroy();
		}
		// Clearing the field lets the next activate build and request a fresh manager.
		aMapLocationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A fix is used only when a map listener exists, the fix is non-null and its error code is
		// 0.
		if (aOnLocationChangedListener != null && aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
			myLocation = aMapLocation;
			// For example, a first fix at lng 116.40, lat 39.90 stores those values. A later fix
			// at 116.41, 39.91 is changed back to 116.40, 39.90 before it is passed on.
			if (aLongitude != null && aLatitude != null) {
				aMapLocation.setLongitude(aLongitude);
				aMapLocation.setLatitude(aLatitude);
			} else {
				aLongitude = aMapLocation.getLongitude();
				aLatitude = aMapLocation.getLatitude();
			}
			aOnLocationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
		}
	}
	
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		
	}
	
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		aMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		aMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 一定要调用end
		aMapView.onPause();
		// Drops the map listener and stops location updates whenever the activity leaves the
		// foreground.
		this.deactivate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 一定要调用end
		aMap.clear();
		aMapView.onDestroy();
	}
}
