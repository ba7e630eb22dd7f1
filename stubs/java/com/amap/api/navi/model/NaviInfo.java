// Stand-in for the AMap navigation SDK's NaviInfo: progress of the (emulated) drive, the distance left.
package com.amap.api.navi.model;

public class NaviInfo {
    private final int remainingMetres;

    public NaviInfo(int remainingMetres) {
        this.remainingMetres = remainingMetres;
    }

    @Override
    public String toString() {
        return "remaining " + remainingMetres + " m";
    }
}
