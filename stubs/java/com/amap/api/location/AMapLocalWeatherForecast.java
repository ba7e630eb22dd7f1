// Stand-in for the AMap location SDK's AMapLocalWeatherForecast: the forecast answer; the stand-in keeps no
// forecasts, so it carries nothing.
package com.amap.api.location;

public class AMapLocalWeatherForecast {
    AMapLocalWeatherForecast() {
    }
}
