/*
 * Displays one parking reservation and offers only the actions its state allows. onCreate reads
 * the reservation entity and the order from the intent, fills the name, period and fee rows,
 * forwards the map lifecycle, prepares the location client and wires the buttons. It then lets
 * initUI pick the visible rows and buttons from the cancel, exit, entry, expiry and owed fields.
 * Taps in onClick query arrears, post a cancel request, start a location fix whose callback
 * launches navigation to the car park, or open another screen.
 */
package calnenix.parking.payment.parkingrent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.ResevationDetailResp;
import calnenix.parking.payment.reservation.ReservationDelayedActivity;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.payment.util.DefaultNotificationManager;
import calnenix.parking.service.cpior.CarParkInOutRecordWebService;
import calnenix.parking.service.cpior.ThebillSelectResult;
import calnenix.parking.service.object.OrderResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

/**
 * Shows one reservation from the "dsEntity" and "orderResult" intent extras. Which rows and
 * buttons appear depends on the order state worked out in initUI.
 */
public class ResevationDetailActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.phone_layout)
    LinearLayout phone_layout;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Holds the current user's phone and token, which the arrears query and the cancel request
     * both send.
     */
    private SelectUserInformationByPhoneOrPwdResult userInfo;
    @InjectView(R.id.parkingNameTextView)
    TextView parkingNameTextView;
    @InjectView(R.id.beginDateTextView)
    TextView beginDateTextView;
    @InjectView(R.id.endDateTextView)
    TextView endDateTextView;
    @InjectView(R.id.feeTextView)
    TextView feeTextView;
    @InjectView(R.id.inTimeTextView)
    TextView inTimeTextView;
    @InjectView(R.id.outTimeTextView)
    TextView outTimeTextView;
    @InjectView(R.id.mMapView)
    MapView mMapView;
    @InjectView(R.id.in_outButton)
    Button inOutButton;
    @InjectView(R.id.naviButton)
    Button naviButton;
    @InjectView(R.id.payButton)
    Button payButton;
    @InjectView(R.id.cancelButton)
    Button cancelButton;
    @InjectView(R.id.delayButton)
    Button delayButton;
    @InjectView(R.id.owedTextView)
    TextView owedTextView;
    @InjectView(R.id.owedLinearLayout)
    LinearLayout owedLinearLayout;
    @InjectView(R.id.cancelLinearLayout)
    LinearLayout cancelLinearLayout;
    @InjectView(R.id.expiredLinearLayout)
    LinearLayout expiredLinearLayout;
    @InjectView(R.id.infoLayout)
    LinearLayout infoLayout;
    /*****
     * 数据处理
     ***/
    private HttpUtils httpUtils;
    private AMap aMap;
    public LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private boolean flag;
    /**
     * Reservation record from the "dsEntity" extra. It supplies every text row, the map
     * coordinates and the state flags read by initUI.
     */
    private ResevationDetailResp.DsEntity dsEntity;
    private String contactPhone;
    /**
     * Order from the "orderResult" extra, used only for its order id in the pay, cancel and delay
     * actions.
     */
    private OrderResult mOrderResult;
    private CarParkInOutRecordWebService mCarParkInOutRecordWebService;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_parking_space_detail_with_navi_map);
        ButterKnife.inject(this);
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        httpUtils = new HttpUtils();
        // Both extras must be present. A missing "dsEntity" throws at the next line when
        // contactPhone is read.
        mOrderResult = (OrderResult) getIntent().getSerializableExtra("orderResult");
        dsEntity = (ResevationDetailResp.DsEntity) getIntent().getSerializableExtra("dsEntity");
        contactPhone = dsEntity.contactPhone;
        if (contactPhone == null) {
            phone_layout.setVisibility(View.GONE);
        } else {
            // Turns a list joined by the ideographic comma into one number per line, so "A、B"
            // becomes "A" and "B" on separate lines.
            contactPhone = contactPhone.replace("、", "\n");
            tv_phone.setText(contactPhone);
        }
        parkingNameTextView.setText(dsEntity.carParkName);
        // Shortens a "yyyy-MM-ddTHH:mm:ss" timestamp to "yyyy-MM-dd HH:mm" by swapping the T for a
        // space and keeping the first 16 characters. A shorter string throws
        // StringIndexOutOfBoundsException.
        beginDateTextView.setText(dsEntity.startHour.replace("T", " ").substring(0, 16));
        endDateTextView.setText(dsEntity.endHour.replace("T", " ").substring(0, 16));
        // Appending an empty string hands setText the fee as text instead of a number.
        feeTextView.setText(dsEntity.paid + "");

        /******
         * 地图完成配置
         ********/
        //获取地图控件引用
        mMapView.onCreate(savedInstanceState);
        // The map view has already received onCreate, which must happen before getMap and before
        // initUI adds the marker.
        aMap = mMapView.getMap();
        // The listener is registered here, before any button is wired, so the first navigation tap
        // already has a callback waiting for the fix.
        initLocate();
        initListener();

        /*****
         * 主要内容数据填充
         ****/
        initUI();


        // Runs after initUI. An expired order has already posted its own notice there, and this
        // resets the text so a later cancel posts the cancel notice.
        DefaultNotificationManager.init(getApplicationContext(), "[刷刷停车]取消预约提醒!", "[刷刷停车]取消预约提醒!", "您已取消车位预约");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state, so each activity lifecycle step is passed on to it.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume (),实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Detaches the callback so a fix arriving after destruction does not start navigation from
        // a dead activity.
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
    }

    @Override
    public void onClick(View v) {
        // Only the five buttons wired in initListener reach this switch.
        switch (v.getId()) {
            // 去补缴
            case R.id.payButton:
                // Asks the server for the arrears on this order, using the order id and the user's
                // token.
                mCarParkInOutRecordWebService.ThebillSelectToken(new ServiceResult<ThebillSelectResult>("查询欠费信息") {
                    @Override
                    public void onServiceApiResult(ThebillSelectResult result) {

                        // A null result or arrears of "0" counts as nothing owed. The null check
                        // comes first so getArrears is never called on null.
                        if (null == result || "0".equals(result.getArrears())) {
                            showShortToast("没有欠费信息");
                            return;
                        }
                        // A non-null result with null arrears means the stay has not been settled
                        // at the exit yet.
                        if (null == result.getArrears()) {
                            showShortToast("请在出口结算后再补缴");
                        } else {
                            // Passes both the arrears result and the order to the payment screen,
                            // keyed by their class names.
                            Intent intent = new Intent(ResevationDetailActivity.this, ReservationParkingSpaceAdditionalActivity.class);
                            intent.putExtra(ThebillSelectResult.class.getName(), result);
                            intent.putExtra(OrderResult.class.getName(), mOrderResult);
                            startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
                        }
                    }
                }, mOrderResult.getOrderid(), userInfo.getToken());
                break;
            // 导航
            case R.id.naviButton:
                showProgressDialog("请稍等...", false);
                // The progress dialog stays up until MyLocationListener.onReceiveLocation
                // dismisses it and either starts navigation or shows a failure toast.
                mLocationClient.start();
                /**
                 * 重新拿到自己位置，然后送去导航
                 */
                break;
            // 取消预约
            case R.id.cancelButton:
                // The dialog blocks further taps while the cancel request is in flight, and both
                // callbacks dismiss it.
                showProgressDialog("请稍等...", false);
                RequestParams params = new RequestParams();
                params.addBodyParameter("userphone", userInfo.getPhone());
                params.addBodyParameter("token", userInfo.getToken());
                params.addBodyParameter("ordersid", mOrderResult.getOrderid());
                Log.i("ResevationDetail", "userphone===" + userInfo.getPhone());
                Log.i("ResevationDetail", "ordersid===" + mOrderResult.getOrderid());
                Log.i("ResevationDetail", "url===" + ConstantValue.CancelMakeAnAppointmentToken);
                httpUtils.send(HttpRequest.HttpMethod.POST, ConstantValue.CancelMakeAnAppointmentToken, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("ResevationDetail", "onSuccess===" + responseInfo.result);
                        // Only a response body of exactly "1" counts as a cancel. Any other body,
                        // including an empty one, is reported as a failure and the screen stays
                        // open.
                        if ("1".equals(responseInfo.result)) {
                            // RESULT_OK tells the caller the reservation is gone. The notification
                            // then shown uses the cancel text set at the end of onCreate.
                            setResult(RESULT_OK);
                            ResevationDetailActivity.this.finish();
                            showShortToast("取消预约成功");
                            // 发送  取消预约通知
                            DefaultNotificationManager.showNotification();
                        } else {
                            showShortToast("取消预约失败");
                        }
                        dismisProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i("ResevationDetail", "onFailure===" + s);
                        dismisProgressDialog();
                        showShortToast("取消预约失败");
                        // A transport failure closes the screen without calling setResult, so the
                        // caller receives the default RESULT_CANCELED.
                        finish();
                    }
                });
                break;
            case R.id.in_outButton:
                ActivityUtil.startQR_MyActivity(this);
                break;
            case R.id.delayButton:
                Intent intent = new Intent(this, ReservationDelayedActivity.class);
                // The delay screen gets the order id, the owed amount under the key "fee", and the
                // whole reservation record.
                intent.putExtra("OrdersId", mOrderResult.getOrderid());
                intent.putExtra("fee", dsEntity.isOwed);
                intent.putExtra("dsEntity", dsEntity);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化Map
     */
    private void initMap() {
        // 设置地图控件可见
        mMapView.setVisibility(View.VISIBLE);
        //添加Marker显示停车场位置
        MarkerOptions markerOptions = new MarkerOptions();
        // initMap runs only when initUI has seen both coordinates differ from -1.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_yy));
        markerOptions.title(dsEntity.carParkName);
        // LatLng takes latitude first, then longitude.
        LatLng latLngPark = new LatLng(dsEntity.CarParkCoordinateLat, dsEntity.CarParkCoordinateLng);
        markerOptions.position(latLngPark);
        aMap.addMarker(markerOptions);
        //设置地图的放大级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));//设置地图的放大级别
        CameraUpdate mapStatusUpdate = CameraUpdateFactory.changeLatLng(latLngPark);
        //改变地图的位置
        aMap.moveCamera(mapStatusUpdate);//移动到指定位置
    }

    /**
     * 根据订单状态填充界面
     */
    private void initUI() {

        // -1 in either coordinate means there is no location. The map then keeps its layout
        // visibility and gets no marker.
        if (dsEntity.CarParkCoordinateLat != -1 && dsEntity.CarParkCoordinateLng != -1) {
            initMap();
        }
        // A cancelled order takes priority over every other state: neither time is shown and only
        // the cancel notice appears.
        if (1 == dsEntity.isCancelOrders) {
            inTimeTextView.setText("未进场");
            outTimeTextView.setText("未出场");
            cancelLinearLayout.setVisibility(View.VISIBLE);
        } else if (null == dsEntity.out_dt) {
            if (null == dsEntity.in_dt) {
                inTimeTextView.setText("未进场");
                outTimeTextView.setText("未出场");
                // 如果没有过期
                if (dsEntity.isExpired == 0) {
                    inOutButton.setVisibility(View.VISIBLE);
                    naviButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    delayButton.setVisibility(View.VISIBLE);
                } else if (1 == dsEntity.isExpired) {
                    // 发送预约 到期通知
                    DefaultNotificationManager.init(getApplicationContext(), "[刷刷停车]车位预约到期提醒!", "[刷刷停车]车位预约到期提醒!", "您的车位预约已到期!");
                    DefaultNotificationManager.showNotification();
                    expiredLinearLayout.setVisibility(View.VISIBLE);
                    inTimeTextView.setText("未进场");
                    outTimeTextView.setText("未出场");
                }
            } else {
                // Parked but not yet out: only scanning out and extending remain possible.
                inTimeTextView.setText(dsEntity.in_dt.replace("T", " ").substring(0, 16));
                outTimeTextView.setText("未出场");
                inOutButton.setVisibility(View.VISIBLE);
                delayButton.setVisibility(View.VISIBLE);
            }

        } else {
            // An exit time is taken to imply an entry time. A null in_dt here throws.
            inTimeTextView.setText(dsEntity.in_dt.replace("T", " ").substring(0, 16));
            outTimeTextView.setText(dsEntity.out_dt.replace("T", " ").substring(0, 16));
            // The negated test shows the owed row for any positive amount and also for NaN. For
            // example, isOwed 5.5 shows "5.5" and the pay button, while 0.0 or -1.0 shows nothing.
            if (!(dsEntity.isOwed <= 0.0)) {
                owedLinearLayout.setVisibility(View.VISIBLE);
                owedTextView.setText(dsEntity.isOwed + "");
                payButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 初始化定位客户端并注册定位结果回调
     */
    private void initLocate() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        mMyLocationListener = new MyLocationListener();
        // The client only delivers fixes after start, which the navigate button calls.
        mLocationClient.registerLocationListener(mMyLocationListener);
    }

    /**
     * The phone, info and status rows are not wired, so they stay inert.
     */
    private void initListener() {
        inOutButton.setOnClickListener(this);
        naviButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        delayButton.setOnClickListener(this);
    }

    /**
     * 收到定位结果后启动到停车场的导航
     *
     * @see BDLocationListener
     */
    class MyLocationListener implements BDLocationListener {

        /**
         * Each fix delivered to this listener starts navigation from the current position to the
         * car park; a failed one (no permission or signal) starts none. The text built here is only
         * logged.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 构造定位数据
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // The dialog is closed before the type check so that a failed fix also releases it.
            dismisProgressDialog();
            Log.i("ResevationDetail", "定位结果" + sb.toString());
            int type = location.getLocType();
            // Only GPS, network and offline fixes count. Any other location type is treated as a
            // failure and starts no navigation.
            if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation && type != BDLocation.TypeOffLineLocation) {
                showShortToast("定位失败");
                return;
            }
            // Route runs from the fix's latitude and longitude to the car park coordinates in
            // dsEntity.
            ActivityUtil.startNaviActivity(ResevationDetailActivity.this, location.getLatitude(),
                    location.getLongitude(), dsEntity.CarParkCoordinateLat, dsEntity.CarParkCoordinateLng);
        }
    }
}
