// Stand-in for the AMap SDK's Marker: the handle that AMap.addMarker returns and that the map hands to
// AMap.OnMarkerClickListener when the marker is tapped (the same instance; equal by identity).
package com.amap.api.maps.model;

public final class Marker {
}
