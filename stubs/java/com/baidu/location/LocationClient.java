// Stand-in for the Baidu location SDK's LocationClient: each start() reports one fix to the registered
// listeners, posted to the main thread. The position is the Java system property stubs.location =
// "latitude,longitude" (the same setting as the AMap location stand-in; default 30.2741,120.1551), reported with
// loc type 61 (BDLocation.TypeGpsLocation, a fix) and a radius of 40 m; "off" reports loc type 0 (no fix) at 0,0.
// stop() drops a fix not yet reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final String DEFAULT_LOCATION = "30.2741,120.1551";
    private static final int FIX = BDLocation.TypeGpsLocation;
    private static final int NO_FIX = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private static BDLocation locate() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String setting = System.getProperty("stubs.location", DEFAULT_LOCATION).trim();
        if ("off".equals(setting)) {
            return new BDLocation(time, NO_FIX, 0, 0, 0);
        }
        String[] parts = setting.split(",");
        return new BDLocation(time, FIX, Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()), 40);
    }
}
