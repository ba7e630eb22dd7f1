// Stand-in for the AMap navigation engine (AMapNavi): plans a drive as the straight legs through its points
// (start, waypoints, destination) and reports it; startNavi then drives it in emulation, in five equal steps a
// second apart, reporting the position, the distance left and navigation texts, then the arrival; stopNavi ends
// the drive. Reports are posted to the main thread; the shown AMapNaviView displays each text.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapNavi {
    public static final int DrivingDefault = 0;
    public static final int DrivingSaveMoney = 1;
    public static final int DrivingShortDistance = 2;
    public static final int DrivingNoExpressways = 3;
    public static final int DrivingFastestTime = 4;
    public static final int DrivingAvoidCongestion = 5;
    public static final int GPSNaviMode = 1;

    private static final int STEPS = 5;
    private static final long STEP_MILLIS = 1000;
    private static final int TEXT_TYPE = 1;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private static AMapNavi instance;
    static AMapNaviView view;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapNaviListener listener;
    private List<NaviLatLng> route;
    /** Counts the drives, so that a new start or a stop ends the one before. */
    private int drive;

    private AMapNavi() {
    }

    /**
     * The context is ignored in this stub.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    static void stopDrive() {
        if (instance != null) {
            instance.drive++;
            instance.handler.removeCallbacksAndMessages(null);
        }
    }

    /** Ends the drive that startNavi began. */
    public void stopNavi() {
        stopDrive();
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        this.listener = listener;
    }

    /**
     * The strategy is ignored here, and the route is the straight legs from the first start point
     * through the waypoints to the first destination, unlike the SDK, which plans a road route by
     * the chosen strategy.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<NaviLatLng>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        route = points;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /**
     * naviType is only handed back through onStartNavi: the drive is emulated in every mode, even
     * GPSNaviMode, where the SDK follows the device's real position.
     */
    public boolean startNavi(final int naviType) {
        if (route == null) {
            return false;
        }
        final List<NaviLatLng> points = route;
        final double total = length(points);
        final int thisDrive = ++drive;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (thisDrive == drive && listener != null) {
                    listener.onStartNavi(naviType);
                    text("开始导航，向" + direction(points.get(0), points.get(points.size() - 1))
                            + "方向行驶，全程约" + distanceText(total));
                }
            }
        });
        for (int step = 1; step <= STEPS; step++) {
            final int thisStep = step;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (thisDrive != drive || listener == null) {
                        return;
                    }
                    double driven = total * thisStep / STEPS;
                    listener.onLocationChange(new AMapNaviLocation(pointAt(points, driven)));
                    listener.onNaviInfoUpdate(new NaviInfo((int) Math.round(total - driven)));
                    if (thisStep < STEPS) {
                        text("继续沿当前道路行驶，剩余约" + distanceText(total - driven));
                    } else {
                        text("到达目的地，本次导航结束");
                        listener.onArriveDestination();
                        listener.onEndEmulatorNavi();
                    }
                }
            }, thisStep * STEP_MILLIS);
        }
        return true;
    }

    private void text(String text) {
        if (view != null) {
            view.show(text);
        }
        listener.onGetNavigationText(TEXT_TYPE, text);
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    private static double length(List<NaviLatLng> points) {
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        return length;
    }

    private static NaviLatLng pointAt(List<NaviLatLng> points, double driven) {
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            double leg = distance(a, b);
            if (driven <= leg && leg > 0) {
                double f = driven / leg;
                return new NaviLatLng(a.getLatitude() + f * (b.getLatitude() - a.getLatitude()),
                        a.getLongitude() + f * (b.getLongitude() - a.getLongitude()));
            }
            driven -= leg;
        }
        return points.get(points.size() - 1);
    }

    private static String direction(NaviLatLng from, NaviLatLng to) {
        double north = to.getLatitude() - from.getLatitude();
        double east = (to.getLongitude() - from.getLongitude()) * Math.cos(Math.toRadians(from.getLatitude()));
        double degrees = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
        return DIRECTIONS[(int) Math.round(degrees / 45) % 8];
    }

    private static String distanceText(double metres) {
        return metres >= 1000 ? String.format(Locale.US, "%.1f公里", metres / 1000) : Math.round(metres) + "米";
    }
}
