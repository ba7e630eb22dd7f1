// Stand-in for the AMap location SDK's LocationManagerProxy: the location device and the live-weather service.
// Settings (Java system properties, read at each request):
//   stubs.location = "latitude,longitude" (default 30.2741,120.1551, in the city of the backend replacement's
//                    car parks); "off" answers with a failed fix (error code 1, no position).
//   stubs.weather  = "weather,temperature[,wind direction,wind power,humidity]" (default 晴,20°,东北,3,45);
//                    "off" answers with a failed report (error code 1).
// A fix carries the address of the nearest place in the search stand-in's place list, a weather report the
// city of that place. Answers are posted to the main thread; removeUpdates and destroy drop the pending ones.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;
import com.amap.api.services.core.PlaceList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LocationManagerProxy {
    private static final String DEFAULT_LOCATION = "30.2741,120.1551";
    private static final String DEFAULT_WEATHER = "晴,20°,东北,3,45";
    private static final int FAILED = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<AMapLocationListener> listeners = new HashSet<AMapLocationListener>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * Reports one fix. The position from the setting does not move, so a periodic request (minTime > 0) gets
     * no later fix either: none would be minDistance away from the first.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        listeners.add(listener);
        final AMapLocation location = locate(provider);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** Type 1 asks for the live weather; any other type gets the (empty) forecast. */
    public void requestWeatherUpdates(final int type, final AMapLocalWeatherListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    listener.onWeatherLiveSearched(liveWeather());
                } else {
                    listener.onWeatherForecaseSearched(new AMapLocalWeatherForecast());
                }
            }
        });
    }

    private static AMapLocation locate(String provider) {
        double[] position = position();
        if (position == null) {
            return new AMapLocation(provider, new AMapLocException(FAILED), null);
        }
        AMapLocation location = new AMapLocation(provider, new AMapLocException(0),
                PlaceList.addressNear(position[0], position[1]));
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static double[] position() {
        String setting = System.getProperty("stubs.location", DEFAULT_LOCATION).trim();
        if ("off".equals(setting)) {
            return null;
        }
        String[] parts = setting.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static AMapLocalWeatherLive liveWeather() {
        String setting = System.getProperty("stubs.weather", DEFAULT_WEATHER).trim();
        if ("off".equals(setting)) {
            return new AMapLocalWeatherLive(new AMapLocException(FAILED), null, null, null, null, null, null, null);
        }
        String[] parts = (setting + ",,,,").split(",", -1);
        double[] position = position();
        String city = position == null ? null : PlaceList.cityNear(position[0], position[1]);
        String reportTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return new AMapLocalWeatherLive(new AMapLocException(0), city, parts[0].trim(), parts[1].trim(),
                parts[2].trim(), parts[3].trim(), parts[4].trim(), reportTime);
    }
}
