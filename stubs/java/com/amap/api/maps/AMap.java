// Stand-in for the AMap SDK's AMap (the map behind a MapView): keeps the camera (centre and zoom) and the
// listeners; markers are drawn by its MapView. Enabling my-location activates the LocationSource; the positions
// it reports show as the my-location dot and, in LOCATION_TYPE_LOCATE, centre the camera. After camera moves the
// map reports onCameraChange and onCameraChangeFinish once, posted to the main thread; onMapLoaded is posted
// after MapView.onCreate. Nothing is reported after MapView.onDestroy.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /** The camera, read by MapView to place the markers. */
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    private boolean cameraReportPending;
    private boolean destroyed;
    private boolean paused;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapLoadedListener onMapLoadedListener;
    private OnCameraChangeListener onCameraChangeListener;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null || destroyed) {
                return;
            }
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            view.showMyLocation(position, myLocationStyle == null ? null : myLocationStyle.getMyLocationIcon());
            if (myLocationType == LOCATION_TYPE_LOCATE) {
                moveCamera(CameraUpdateFactory.newLatLng(position));
            }
        }
    };

    private final Runnable cameraReport = new Runnable() {
        @Override
        public void run() {
            cameraReportPending = false;
            if (onCameraChangeListener != null) {
                CameraPosition position = new CameraPosition(target);
                onCameraChangeListener.onCameraChange(position);
                onCameraChangeListener.onCameraChangeFinish(position);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.requestLayout();
        if (!cameraReportPending && !destroyed) {
            cameraReportPending = true;
            handler.post(cameraReport);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return view.addMarker(options);
    }

    public void clear() {
        view.removeMarkers();
    }

    /**
     * The listener's boolean result is ignored here; in the AMap SDK a false result passes the
     * click on to the map.
     */
    void markerClicked(Marker marker) {
        if (onMarkerClickListener != null && !destroyed) {
            onMarkerClickListener.onMarkerClick(marker);
        }
    }

    void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onMapLoadedListener != null) {
                    onMapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void pause() {
        paused = true;
    }

    /** After a pause the map asks its source for positions again. */
    void resume() {
        if (paused && myLocationEnabled && locationSource != null && !destroyed) {
            locationSource.activate(myLocationListener);
        }
        paused = false;
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
