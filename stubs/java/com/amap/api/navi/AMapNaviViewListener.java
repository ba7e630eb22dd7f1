// Stand-in for the AMap navigation SDK's AMapNaviViewListener: what AMapNaviView reports (the stand-in view
// has one control, its exit button, which reports onNaviCancel).
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);
}
