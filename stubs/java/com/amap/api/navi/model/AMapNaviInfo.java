// Stand-in for the AMap navigation SDK's AMapNaviInfo: a listener parameter type; the navigation stand-in
// reports its progress as NaviInfo and never sends this one.
package com.amap.api.navi.model;

public class AMapNaviInfo {
    private AMapNaviInfo() {
    }
}
