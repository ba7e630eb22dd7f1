// Stand-in for the AMap SDK's CameraPosition: where the map's camera points, as reported to
// AMap.OnCameraChangeListener.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
