/*
 * Drives a small fixed map in a host activity: it marks a target point, records the user's first
 * location fix, and starts navigation from that fix to the target. The host must set the target
 * coordinates first, then forward onCreate, onResume, onPause, onSaveInstanceState and onDestroy.
 * onCreate injects the MapView and click listener from the activity's layout and sets up the map,
 * so it must come before the other calls. Location updates arrive through onLocationChanged and
 * fill sourceLatitude and sourceLongitude, which naviButton reads.
 */
package calnenix.parking.payment.util;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

public class LocationDelegate implements
        LocationSource, AMapLocationListener, AMap.OnMapLoadedListener {
    @AutoInjector.ViewInject(R.id.mMapView)
    private MapView aMapView;
    private LocationManagerProxy aMapLocationManager;
    private AMap aMap;
    private double targetLatitude;
    private double targetLongitude;
    /**
     * These are boxed so that null means no fix yet. The first good fix sets them, and later fixes
     * leave them unchanged.
     */
    private Double sourceLatitude, sourceLongitude;
    private BaseActivity baseActivity;

    public LocationDelegate(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setTargetLatitude(double targetLatitude) {
        this.targetLatitude = targetLatitude;
    }

    public void setTargetLongitude(double targetLongitude) {
        this.targetLongitude = targetLongitude;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Fills the annotated aMapView and the naviButton listener from the activity's views;
        // aMapView stays null until this runs.
        AutoInjector.inject(this, Object.class, baseActivity);

        aMapView.onCreate(savedInstanceState);
        aMap = aMapView.getMap();

        setUpMap();
    }

    public void onSaveInstanceState(Bundle outState) {
        aMapView.onSaveInstanceState(outState);
    }

    public void onResume() {
        aMapView.onResume();
    }

    public void onPause() {
        aMapView.onPause();
        // Stops location while paused. aMapLocationManager becomes null, so a later activate
        // builds a new one.
        deactivate();
    }

    public void onDestroy() {
        aMap.clear();
        aMapView.onDestroy();
    }

    private void setUpMap() {
        // The marker is drawn from the current target fields, so the target must be set before
        // onCreate or the marker sits at 0,0.
        clearMap();

        activate(null);

        aMap.setLocationSource(this);// 设置定位监听

        // 关闭手势滑动
        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//定位按钮
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(false);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式
        aMap.setOnMapLoadedListener(this);

        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    private void clearMap() {
        aMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(targetLatitude, targetLongitude));
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_yy));

        aMap.addMarker(markerOptions);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The guard means repeated calls, such as this direct call from setUpMap and any later
        // call by the map, create only one manager and one request.
        if (aMapLocationManager == null) {
            aMapLocationManager = LocationManagerProxy.getInstance(baseActivity);
            aMapLocationManager.requestLocationData("lbs", -1, 10, this);
        }
    }

    @Override
    public void deactivate() {
        if (aMapLocationManager != null) {
            // Updates are removed before destroy, and the field is then cleared, so activate can
            // start fresh.
            aMapLocationManager.removeUpdates(this);
            aMapLocationManager.destroy();
        }
        aMapLocationManager = null;
    }

    @Override
    public void onMapLoaded() {
        // Once the map has loaded, zooms to level 15 and then centres on the target.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0F));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(targetLatitude, targetLongitude)));
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix; null locations and failed fixes are ignored.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            if(sourceLatitude == null || sourceLongitude == null) {
                sourceLatitude = aMapLocation.getLatitude();
                sourceLongitude = aMapLocation.getLongitude();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Bound to the mNaviButton click. Before any fix it shows a waiting toast instead of
     * navigating.
     */
    @AutoInjector.ListenerInject(value = R.id.mNaviButton)
    private void naviButton() {
        if(sourceLatitude == null || sourceLongitude == null) {
            baseActivity.showShortToast("等待地图加载完成");
        } else {
            ActivityUtil.startNaviActivity(baseActivity, sourceLatitude, sourceLongitude, targetLatitude, targetLongitude);
        }
    }
}
