// Stand-in for the AMap search SDK's PoiItem: a place found by PoiSearch (from PlaceList).
package com.amap.api.services.core;

/**
 * Offers no getter for the address, which the SDK's PoiItem returns from getSnippet.
 */
public class PoiItem {
    final String title;
    final String address;
    final String adName;
    final String cityName;
    private final LatLonPoint latLonPoint;

    PoiItem(String title, String address, String adName, String cityName, double latitude, double longitude) {
        this.title = title;
        this.address = address;
        this.adName = adName;
        this.cityName = cityName;
        this.latLonPoint = new LatLonPoint(latitude, longitude);
    }

    public String getTitle() {
        return title;
    }

    public String getAdName() {
        return adName;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
