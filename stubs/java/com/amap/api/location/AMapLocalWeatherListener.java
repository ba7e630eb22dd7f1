// Stand-in for the AMap location SDK's AMapLocalWeatherListener: receives the answers of
// LocationManagerProxy.requestWeatherUpdates (the SDK spells "Forecase").
package com.amap.api.location;

public interface AMapLocalWeatherListener {
    void onWeatherLiveSearched(AMapLocalWeatherLive weatherLive);

    void onWeatherForecaseSearched(AMapLocalWeatherForecast weatherForecast);
}
