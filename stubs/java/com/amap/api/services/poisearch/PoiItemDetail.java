// Stand-in for the AMap search SDK's PoiItemDetail: the answer to a place-detail search, which the stand-in
// never makes (PoiSearch only searches by keyword).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
    private PoiItemDetail() {
    }
}
