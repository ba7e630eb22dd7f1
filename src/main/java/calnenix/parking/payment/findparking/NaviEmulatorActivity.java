/*
 * Runs GPS driving navigation between a start and an end coordinate passed in the launching
 * intent. onCreate takes the shared AMapNavi engine, reads the four coordinates and requests a
 * driving route with this activity as the engine listener. If the engine can't be obtained, a
 * dialog closes the screen instead. Each listener callback is passed on to TTSController for voice
 * announcements. Route success is passed on only the first time, when init also sets up the navi
 * view, starts speech and starts GPS navigation. Lifecycle callbacks drive the navi view, and
 * onDestroy stops speech and navigation and detaches the listener.
 */
package calnenix.parking.payment.findparking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import java.util.Arrays;

import calnenix.parking.payment.R;

@AutoInjector.ContentLayout(value = R.layout.fragment_navistander, needTitleFrame = false)
public class NaviEmulatorActivity extends BaseActivity implements AMapNaviListener {
    /**
     * Injected navi view. Its onCreate runs only inside init, after the first route succeeds,
     * while its other lifecycle calls come straight from this activity's callbacks.
     */
    @AutoInjector.ViewInject(R.id.standernavimap)
    private AMapNaviView mAmapAMapNaviView;
    /**
     * Engine from AMapNavi.getInstance. It is null when the engine failed to start, and then no
     * route is requested.
     */
    private AMapNavi mAmapNavi;
    /**
     * Kept because init runs later from the route callback and needs the bundle onCreate received.
     */
    private Bundle savedInstanceState;
    /**
     * Set only when the engine was obtained, which is why onDestroy checks it for null.
     */
    private TTSController mTTSController;
    //路线计算成功标志位
    private Boolean firstRoutePending = true;
    /**
     * The coordinates start at 0.0 and also serve as the getDoubleExtra defaults, so a missing
     * extra leaves that coordinate at 0.0.
     */
    private double sourceLatitude;
    private double sourceLongitude;
    private double targetLatitude;
    private double targetLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored so init can hand the same bundle to the navi view once a route is ready.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        setPageTitle("导航");

        mAmapNavi = AMapNavi.getInstance(this);
        if (mAmapNavi == null) {
            // The only button dismisses the dialog and finishes the activity, because without an
            // engine nothing on this screen can work.
            AlertDialog alertDialog = newAlertDialogBuilder().setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setTitle("提示").setMessage("初始化导航引擎失败").create();
            // Touches outside the dialog don't dismiss it, so the user must press the button that
            // closes the screen.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            // 初始化语音播报类
            mTTSController = TTSController.getInstance(this);
            Intent intent = getIntent();
            // Each extra falls back to the field's current value, which is 0.0 on a fresh
            // instance.
            sourceLatitude = intent.getDoubleExtra("sourceLatitude", sourceLatitude);
            sourceLongitude = intent.getDoubleExtra("sourceLongitude", sourceLongitude);
            targetLatitude = intent.getDoubleExtra("targetLatitude", targetLatitude);
            targetLongitude = intent.getDoubleExtra("targetLongitude", targetLongitude);
            // Requests the route with the default strategy. The outcome arrives through
            // onCalculateRouteSuccess or onCalculateRouteFailure.
            calculateDriverRoute(AMapNavi.DrivingDefault);
        }
    }

    /**
     * Shows six strategy labels. Picking one dismisses the list and recalculates the route with
     * the matching mode, and cancel closes the activity.
     */
    private void chooseDriveMode() {
        final String[] mStrategyMethods = {
                "速度优先",
                "花费最少",
                "距离最短",
                "不走高速",
                "时间最短且躲避拥堵",
                "不走收费道路且躲避拥堵"
        };
        AlertDialog alertDialog = newAlertDialogBuilder().setTitle("请选择行车策略")
                .setItems(mStrategyMethods, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 选择驾车路线计算策略
                        int mode = getDriveMode(which);
                        calculateDriverRoute(mode);
                    }

                    // Maps the list position to a strategy constant, so the label order above must
                    // match these cases. For example, position 3 gives DrivingNoExpressways, and
                    // any position outside 0 to 5 falls back to DrivingDefault.
                    private int getDriveMode(int which) {
                        int mode;
                        switch (which) {
                            case 0:
                                mode = AMapNavi.DrivingDefault;
                                break;
                            case 1:
                                mode = AMapNavi.DrivingSaveMoney;
                                break;
                            case 2:
                                mode = AMapNavi.DrivingShortDistance;
                                break;
                            case 3:
                                mode = AMapNavi.DrivingNoExpressways;
                                break;
                            case 4:
                                mode = AMapNavi.DrivingFastestTime;
                                break;
                            case 5:
                                mode = AMapNavi.DrivingAvoidCongestion;
                                break;
                            default:
                                mode = AMapNavi.DrivingDefault;
                                break;
                        }
                        return mode;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
        // Outside touches are ignored, so the dialog ends only with a choice or a cancel.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Registers this activity as listener before every request so the result callbacks land here.
     * It sends one-element start and end lists and no waypoints, and returns the engine's boolean
     * unchanged.
     */
    private boolean calculateDriverRoute(int mode) {
        // 设置监听引导类回调信息
        mAmapNavi.setAMapNaviListener(this);

        // 驾车路径规划
        return mAmapNavi.calculateDriveRoute(Arrays.asList(new NaviLatLng(sourceLatitude, sourceLongitude)),
                Arrays.asList(new NaviLatLng(targetLatitude, targetLongitude)), null, mode);

    }

    /**
     * This callback and the ones that follow hand each engine event straight to the voice
     * controller, which is non-null whenever a route was requested.
     */
    @Override
    public void onInitNaviFailure() {
        mTTSController.onInitNaviFailure();
    }

    @Override
    public void onInitNaviSuccess() {
        mTTSController.onInitNaviSuccess();
    }

    @Override
    public void onStartNavi(int type) {
        mTTSController.onStartNavi(type);
    }

    @Override
    public void onTrafficStatusUpdate() {
        mTTSController.onTrafficStatusUpdate();
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        mTTSController.onLocationChange(aMapNaviLocation);
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        mTTSController.onGetNavigationText(type, text);
    }

    @Override
    public void onEndEmulatorNavi() {
        mTTSController.onEndEmulatorNavi();
    }

    @Override
    public void onArriveDestination() {
        mTTSController.onArriveDestination();
    }

    /**
     * Only the first success builds the navi view and starts guidance. Later successes change
     * nothing on screen and aren't announced.
     */
    @Override
    public void onCalculateRouteSuccess() {
        // 导航视图只在第一次路线计算成功时初始化
        // 目前初始化函数仅被onCalculateRouteSuccess调用了
        synchronized (firstRoutePending) {
            if (firstRoutePending) {
                // Cleared before init, so any success reported while init runs skips this block.
                firstRoutePending = false;
                init(savedInstanceState);
                mTTSController.onCalculateRouteSuccess();
            }
        }
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        mTTSController.onCalculateRouteFailure(errorCode);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        mTTSController.onReCalculateRouteForYaw();
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        mTTSController.onReCalculateRouteForTrafficJam();
    }

    @Override
    public void onArrivedWayPoint(int index) {
        mTTSController.onArrivedWayPoint(index);
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        mTTSController.onGpsOpenStatus(enabled);
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
        mTTSController.onNaviInfoUpdated(naviInfo);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        mTTSController.onNaviInfoUpdate(naviInfo);
    }

    private void init(Bundle savedInstanceState) {
        // Creates the view with the bundle saved from activity creation. This has to happen here,
        // after the route exists, rather than in onCreate.
        mAmapAMapNaviView.onCreate(savedInstanceState);
        // Only the cancel action does anything: it closes the screen. The other view events are
        // ignored.
        mAmapAMapNaviView.setAMapNaviViewListener(new AMapNaviViewListener() {
            @Override
            public void onNaviSetting() {

            }

            @Override
            public void onNaviCancel() {
                // Finishing ends up in onDestroy, which stops navigation and speech.
                finish();
            }

            @Override
            public void onNaviMapMode(int mode) {

            }

            @Override
            public void onNaviTurnClick() {

            }

            @Override
            public void onNextRoadClick() {

            }

            @Override
            public void onScanViewButtonClick() {

            }

            @Override
            public void onLockMap(boolean locked) {

            }

        });
        // 开始播放导航的语音播报
        mTTSController.startSpeaking();
        // 开启GPS导航
        mAmapNavi.startNavi(AMapNavi.GPSNaviMode);
    }

    /**
     * Back finishes the activity, and the event is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the navi view store its map state in the same bundle that later comes back to
        // onCreate.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mAmapAMapNaviView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        //此方法必须重写
        mAmapAMapNaviView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        //此方法必须重写
        mAmapAMapNaviView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        //此方法必须重写
        mAmapAMapNaviView.onDestroy();
        // Null when the engine failed, because the controller is created only on the success path.
        if (mTTSController != null) {
            mTTSController.stopSpeaking();
        }
        // The engine is app-wide: this screen's navigation ends with it, and no longer reports here.
        if (mAmapNavi != null) {
            mAmapNavi.stopNavi();
            mAmapNavi.setAMapNaviListener(null);
        }
    }
}
