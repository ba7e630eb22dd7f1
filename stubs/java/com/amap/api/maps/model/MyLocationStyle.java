// Stand-in for the AMap SDK's MyLocationStyle: the image of the map's my-location dot.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    /** Read by the map stand-in. */
    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }
}
