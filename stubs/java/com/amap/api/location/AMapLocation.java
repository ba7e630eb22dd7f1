// Stand-in for the AMap location SDK's AMapLocation: a fix of LocationManagerProxy, with its outcome and address.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private final AMapLocException exception;
    private final String address;

    AMapLocation(String provider, AMapLocException exception, String address) {
        super(provider);
        this.exception = exception;
        this.address = address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getAddress() {
        return address;
    }
}
