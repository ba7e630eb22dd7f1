// Stand-in for the AMap SDK's BitmapDescriptor: an image for a marker, here a drawable resource of the app.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Read by the map stand-in to draw the marker. */
    public int getResourceId() {
        return resourceId;
    }
}
