// Stand-in for the AMap SDK's LocationSource: what the map asks for positions (activate when my-location is
// enabled, deactivate when it is disabled); the source reports them to the listener that the map hands it.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
