// Stand-in for the AMap navigation SDK's AMapNaviLocation: where the (emulated) drive is.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    @Override
    public String toString() {
        return coord.getLatitude() + "," + coord.getLongitude();
    }
}
