// Stand-in data for the AMap search service (no SDK class): the small place list that PoiSearch filters, ten
// places in Hangzhou around 30.2741,120.1551 (the location stand-in's default position, around which the backend
// replacement seeds its car parks). The location and weather stand-ins name a position's address and city after
// the nearest of these places.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class PlaceList {
    private static final String PROVINCE = "浙江省";
    private static final String CITY = "杭州市";
    private static final PoiItem[] PLACES = {
            place("武林广场", "延安路与体育场路交叉口", "拱墅区", 30.2741, 120.1637),
            place("杭州大厦", "武林广场1号", "拱墅区", 30.2757, 120.1629),
            place("西湖文化广场", "中山北路与环城北路交叉口", "拱墅区", 30.2787, 120.1652),
            place("杭州百货大楼", "延安路546号", "拱墅区", 30.2718, 120.1643),
            place("凤起路地铁站", "延安路与凤起路交叉口", "上城区", 30.2640, 120.1641),
            place("湖滨银泰", "延安路258号", "上城区", 30.2575, 120.1636),
            place("杭州市第一人民医院", "浣纱路261号", "上城区", 30.2561, 120.1661),
            place("少年宫广场", "北山街与保俶路交叉口", "西湖区", 30.2628, 120.1546),
            place("断桥残雪", "北山街", "西湖区", 30.2597, 120.1514),
            place("浙江图书馆", "曙光路73号", "西湖区", 30.2736, 120.1425),
    };

    private PlaceList() {
    }

    private static PoiItem place(String name, String address, String district, double latitude, double longitude) {
        return new PoiItem(name, address, district, CITY, latitude, longitude);
    }

    /** The places whose name, district or address holds every term, in list order. */
    public static List<PoiItem> find(List<String> terms) {
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (PoiItem place : PLACES) {
            String text = place.title + " " + place.adName + " " + place.address;
            boolean all = true;
            for (String term : terms) {
                all &= text.contains(term);
            }
            if (all) {
                found.add(place);
            }
        }
        return found;
    }

    public static String addressNear(double latitude, double longitude) {
        PoiItem place = nearest(latitude, longitude);
        return PROVINCE + place.cityName + place.adName + place.address;
    }

    public static String cityNear(double latitude, double longitude) {
        return nearest(latitude, longitude).cityName;
    }

    private static PoiItem nearest(double latitude, double longitude) {
        PoiItem nearest = null;
        double best = Double.MAX_VALUE;
        double cos = Math.cos(Math.toRadians(latitude));
        for (PoiItem place : PLACES) {
            double dLat = place.getLatLonPoint().getLatitude() - latitude;
            double dLng = (place.getLatLonPoint().getLongitude() - longitude) * cos;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest;
    }
}
