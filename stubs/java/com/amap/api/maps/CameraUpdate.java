// Stand-in for the AMap SDK's CameraUpdate: a camera move made by CameraUpdateFactory (a new centre, a new
// zoom level, or neither), applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
