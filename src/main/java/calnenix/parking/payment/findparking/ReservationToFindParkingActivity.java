/*
 * Shows a map of car parks that can be booked for the date-time and period passed in the intent.
 * onCreate reads the start point from the intent and centres the camera there. Each time the
 * camera settles on a new centre, yuButton asks the orders service for bookable car parks around
 * it and replaces the markers, keeping a marker-to-result map. Tapping a marker opens the detail
 * panel, loads unit and fee data and shows an estimated price; the panel's actions lead to
 * navigation, correction feedback or the booking flow. The address box runs paged keyword searches
 * whose picks move the camera, which in turn reloads the car parks.
 */
package calnenix.parking.payment.findparking;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calnenix.parking.payment.R;
import calnenix.parking.payment.SSPTApplication;
import calnenix.parking.payment.psr.RentingListActivity;
import calnenix.parking.payment.psr.ReservationNoteActivity;
import calnenix.parking.payment.psr.SearchAvailibleActivity;
import calnenix.parking.payment.psr.SearchMapAdapter;
import calnenix.parking.payment.reservation.AvailableReservationDetailActivity;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.service.domain.ReservationNote;
import calnenix.parking.service.o.OrdersWebService;
import calnenix.parking.service.o.SelectToMakeAnAppointmentResult;
import calnenix.parking.service.object.ObtainPeripheralCoordinateObject;
import calnenix.parking.service.opc.ObtainPeripheralCoordinateWebService;
import calnenix.parking.service.upu.CanmakeanappointmentParkUnitResult;
import calnenix.parking.service.upu.UsersParkUnitWebService;

/**
 * The views marked with ViewInject are used right after super.onCreate, so this screen relies on
 * the base activity binding them, and the listener methods below, inside super.onCreate.
 */
@AutoInjector.ContentLayout(header = R.layout.main_bar_search_layout, value = R.layout.activity_find_parking)
public class ReservationToFindParkingActivity
        extends BaseActivity
        implements
        LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapLoadedListener,
        AMap.OnCameraChangeListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    @AutoInjector.ViewInject(R.id.mMapView)
    private MapView aMapView;
    @AutoInjector.ViewInject(R.id.map_detail)
    private LinearLayout detailLayout;

    /**
     * Obtained from aMapView in onCreate; every marker, camera and listener call below goes
     * through it.
     */
    private AMap aMap;
    private LocationManagerProxy aMapLocationManager;
    private OnLocationChangedListener aOnLocationChangedListener;
    /**
     * Centre of the last car-park query. Both start at 0.0, so the first settled camera position
     * anywhere else triggers a query.
     */
    private double aLongitude;
    private double aLatitude;

    /**
     * Written only by the BaseResult constructor, so it holds the creation time of the newest
     * BaseResult.
     */
    private long lastRequestTimeInMills;

    private UsersParkUnitWebService ssUsersParkUnitWebService;
    private ObtainPeripheralCoordinateWebService mObtainPeripheralCoordinateWebService;
    private OrdersWebService ssOrdersWebService;

    @AutoInjector.ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Holds the search results of the overlay list; pages are appended until refreshAddressList
     * clears it.
     */
    private SearchMapAdapter adapter = new SearchMapAdapter();
    private Query query;
    private PoiSearch poiSearch;
    /**
     * A reply with exactly this many items is taken as a sign that more pages may follow.
     */
    private int pageSize = 10;
    /**
     * Page of the last search request; refreshAddressList sets it to -1 so the next increment asks
     * for page 0.
     */
    private int currentPage = 0;
    private boolean lastRequestAll = true;
    /**
     * Car park of the last tapped marker; it is set even when the tapped marker has no entry in
     * coordinateObjectMap, which leaves it null.
     */
    private SelectToMakeAnAppointmentResult currentCoordinateObject;
    /**
     * Last location fix with error code 0; it stays null until one arrives, and navigation does
     * nothing while it is null.
     */
    private AMapLocation myLocation;

    @AutoInjector.ViewInject(R.id.myLocationTextView)
    private TextView myLocationTextView;
    @AutoInjector.ViewInject(R.id.addressEditText)
    private AutoCompleteTextView addressEditText;
    @AutoInjector.ViewInject(R.id.parkingNameTextView)
    private TextView parkingNameTextView;
    @AutoInjector.ViewInject(R.id.stallNumTextView)
    private TextView stallNumTextView;
    @AutoInjector.ViewInject(R.id.yyTextView)
    private TextView yyTextView;
    @AutoInjector.ViewInject(R.id.priceTextView)
    private TextView priceTextView;
    @AutoInjector.ViewInject(R.id.vsView)
    private View vsView;
    @AutoInjector.ViewInject(R.id.pricebf)
    private TextView pricebf;
    @AutoInjector.ViewInject(R.id.allButton)
    private Button allButton;
    @AutoInjector.ViewInject(R.id.yuButton)
    private Button yuButton;

    private boolean isFirtst = true; //是否第一次进入本页
    CanmakeanappointmentParkUnitResult mCanmakeanappointmentParkUnitResult;//查询停车场车位信息
    private String reservationDateTime;//预定时间
    private String reservationPeriod;//预约时长
    private String longitude;//我的位置经度
    private String latitude;//我的位置纬度
    /**
     * Links each drawn marker to its car park so onMarkerClick can find it; clearMap empties it
     * with the map so no stale marker is looked up.
     */
    private Map<Marker, SelectToMakeAnAppointmentResult> coordinateObjectMap = new HashMap<Marker, SelectToMakeAnAppointmentResult>();

    /**
     * Adds one marker at the car park's coordinates and records it in coordinateObjectMap. Both
     * coordinates are strings, and a value Double.parseDouble cannot read throws
     * NumberFormatException before any marker is added for that car park.
     */
    protected void createMarkerOptions(SelectToMakeAnAppointmentResult coordinateObject) {
        MarkerOptions options = new MarkerOptions();
        double lat = Double.parseDouble(coordinateObject.getCarParkCoordinateLat());
        double lng = Double.parseDouble(coordinateObject.getCarParkCoordinateLng());
        options.position(new LatLng(lat, lng));
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_yy));
        Marker marker = aMap.addMarker(options);
        coordinateObjectMap.put(marker, coordinateObject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the injected views used below are bound during it.
        super.onCreate(savedInstanceState);

        //不可以显示
        allButton.setVisibility(View.INVISIBLE);
        yuButton.setVisibility(View.INVISIBLE);

        // The map view needs its own onCreate before getMap; the other lifecycle methods forward
        // to it in the same way.
        aMapView.onCreate(savedInstanceState);
        aMap = aMapView.getMap();
        // The result list and the detail panel stay hidden until a search returns results or a
        // marker is tapped.
        pullToRefreshListView.setVisibility(View.GONE);
        pullToRefreshListView.setBackgroundColor(0x99ffffff); // 带一定透明度
        pullToRefreshListView.setAdapter(adapter);
        detailLayout.setVisibility(View.GONE);

        // Registers the camera listener before the camera moves below, so those moves can reach
        // onCameraChangeFinish and start the first car-park query.
        setUpMap();
        setPageTitle("可预约停车场");
        initBar();

        // All four extras are read as strings; latitude and longitude must be present and numeric,
        // since Double.parseDouble throws on null or on text it cannot read.
        longitude = getIntent().getStringExtra("longitude");
        reservationDateTime = getIntent().getStringExtra("reservationDateTime");
        reservationPeriod = getIntent().getStringExtra("reservationPeriod");
        latitude = getIntent().getStringExtra("latitude");

        // Centre and zoom are two separate updates: the centre first, then zoom level 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

    }

    /**
     * Each text change restarts the keyword search from page 0; clearing the box shows the
     * empty-address toast instead.
     */
    @AutoInjector.ListenerInject(listener = TextWatcher.class, value = R.id.addressEditText)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshAddressList();
    }

    /**
     * Handles the send action or the Enter key; posting defers clickOnTitleRight, which closes the
     * screen, until this key event has been handled. Returning true consumes the event.
     */
    @AutoInjector.ListenerInject(listener = TextView.OnEditorActionListener.class, value = R.id.addressEditText)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                ) {
            addressEditText.post(new Runnable() {
                @Override
                public void run() {
                    clickOnTitleRight();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Code 0 is the success case: the tip names become the suggestion list of the address box. Any
     * other code leaves the old suggestions in place.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 0) {
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, listString);

            addressEditText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Starts a fresh search: trimmed empty text only shows a toast. Otherwise the dropdown is
     * closed and the old list items are cleared before page 0 is requested.
     */
    private void refreshAddressList() {
        String address = addressEditText.getText().toString().trim();



        if (address == null || "".equals(address)) {
            showShortToast("请输入地址");
            return;
        }

        addressEditText.dismissDropDown();
        adapter.clearOnly();
        currentPage = -1;
        onPullUpToRefresh();

    }

    /**
     * Asks for the next page. Each call replaces query and poiSearch, so onPoiSearched keeps only
     * the reply for the newest query.
     */
    @AutoInjector.ListenerInject(listener = PullToRefreshBase.OnRefreshListener2.class, value = R.id.pullToRefreshListView)
    private void onPullUpToRefresh() {
        currentPage++;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        String keyWord = addressEditText.getText().toString();
        // The keyword is prefixed with a fixed city name, and the same city is the search region.
        query = new Query("北京&" + keyWord, "", "北京");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(pageSize);
        query.setPageNum(currentPage);//请求页面;
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    /**
     * Results arrive asynchronously. The refresh indicator is stopped and the mode reset to
     * pull-from-start before any check, so every failed or empty reply ends paging.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        dismisProgressDialog();
        if (rCode != 0) {
            showShortToast("未找到相关地点");
            return;
        }
        if (poiResult == null || poiResult.getQuery() == null) {
            showShortToast("未找到相关地点");
            return;
        }
        // A reply for a query that has since been replaced, for example after further typing, is
        // dropped.
        if (!poiResult.getQuery().equals(query)) {
            showShortToast("未找到相关地点");
            return;
        }
        if (poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
            showShortToast("未找到相关地点");
            return;
        }

        // Only a full page turns load-more back on: 10 results allow another page, while 7 mark
        // the last one.
        if (poiResult.getPois().size() == pageSize) {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Appends rather than replaces, so later pages add to the earlier ones.
        adapter.addItemAll(poiResult.getPois());
        pullToRefreshListView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

    }

    /**
     * Uses id as the adapter index. Moving the camera to the picked place leads to
     * onCameraChangeFinish, which loads the car parks around it.
     */
    @AutoInjector.ListenerInject(listener = AdapterView.OnItemClickListener.class, value = R.id.pullToRefreshListView)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiItem poiItem = adapter.getItem((int) id);
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        pullToRefreshListView.setVisibility(View.GONE);
        hideSoftInput();
    }


    /**
     * Clears the map first, then makes this activity the location source, so the map calls
     * activate and deactivate, and registers the marker, load and camera callbacks.
     */
    private void setUpMap() {
        clearMap();
        aMap.setLocationSource(this); // 设置定位监听
        aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);

    }

    /**
     * Sets zoom 15 once the map reports it has loaded.
     */
    @Override
    public void onMapLoaded() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Only the settled position counts, not the moves in between. Exact double comparison means
     * any pan starts a new query, while a change with the same centre, such as a zoom, does not.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        try {
            if (cameraPosition != null && cameraPosition.target != null) {
                //地图中心变化后重新查询可预约停车场
                if (aLongitude != cameraPosition.target.longitude
                        || aLatitude != cameraPosition.target.latitude) {
                    aLongitude = cameraPosition.target.longitude;
                    aLatitude = cameraPosition.target.latitude;
                    // Each answer replaces the markers of the one before (clearMap).
                    yuButton();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the drawn overlays and the marker lookup together, so every marker in the map has a
     * lookup entry.
     */
    private void clearMap() {
        aMap.clear();
        coordinateObjectMap.clear();
    }

    private void initBar() {
        setTitleBarCenterVisible(false);
        setTitleBarRightText("列表");
    }

    /**
     * Closes this screen, which is reached from the right title text and from the keyboard send
     * action.
     */
    @Override
    @AutoInjector.ListenerInject(android.R.id.button2)
    public void clickOnTitleRight() {
        finish();
    }

    /**
     * Returns true only for markers found in coordinateObjectMap; false lets the map handle other
     * markers in its own way.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean handled = false;
        SelectToMakeAnAppointmentResult selected = coordinateObjectMap.get(marker);
        currentCoordinateObject = selected;
        if (selected != null) {
            if (detailLayout == null) {
                detailLayout.setVisibility(View.GONE);
            } else {
                // Fills the panel with the fix address, if any, and the car park name, and shows
                // the booking text.
                detailLayout.setVisibility(View.VISIBLE);
                if (myLocation != null) {
                    myLocationTextView.setText(myLocation.getAddress());
                }
                parkingNameTextView.setText(selected.getCarParkNameFull());
                vsView.setVisibility(View.VISIBLE);
                yyTextView.setVisibility(View.VISIBLE);
                pricebf.setText("预计支付：");
                // The fee and unit data of an earlier car park must not stay for this one.
                priceTextView.setText("");
                mCanmakeanappointmentParkUnitResult = null;

                //传入请求服务的参数，这里需要实现 ServiceApiResult<T> 接口
                ssUsersParkUnitWebService.CanmakeanappointmentParkUnit(
                        new ServiceApiResult<CanmakeanappointmentParkUnitResult[]>() {

                            @Override
                            public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
                                showProgressDialog("正在搜索数据", false);
                                return true;
                            }

                            @Override
                            public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, CanmakeanappointmentParkUnitResult[] result) {
                                if (result == null || result.length == 0) {
                                    onServiceApiError(command, serviceClass, methodName, null);
                                } else {
                                    //查询停车场车位信息
                                    mCanmakeanappointmentParkUnitResult = result[0];
                                    BigDecimal totalHour = new BigDecimal(reservationPeriod);
                                    //第一小时费用
                                    BigDecimal firstHourCost = new BigDecimal(result[0].getFirstHourFee())
                                            .add(new BigDecimal(result[0].getSystemAddHourFee()));
                                    //后续小时费用
                                    BigDecimal otherHoursCost = new BigDecimal(result[0].getOtherHourFee())
                                            .add(new BigDecimal(result[0].getSystemAddHourFee()));
                                    //大于24小时
                                    BigDecimal bigThanTwentyFourHoursCost = new BigDecimal(result[0]
                                            .getOverHourFee()).add(new BigDecimal(result[0].getSystemAddHourFee()));

                                    //减一
                                    totalHour.subtract(new BigDecimal(1));

                                    // reservationPeriod is the hours as a decimal, e.g. "1.5",
                                    // priced as the detail screen charges it: up to one hour
                                    // as a part of the first hour, beyond it the first hour
                                    // plus the other hours.
                                    double time = Double.parseDouble(reservationPeriod);

                                    // Example with first hour 4+1=5 and other hours 2+1=3: a
                                    // period of "0.5" gives 5*0.5=2.5, and "2.5" gives
                                    // 3*1.5+5=9.5.
                                    double money = 0d;
                                    if (time <= 1) {
                                        money = firstHourCost.doubleValue() * time;
                                    } else {
                                        money = otherHoursCost.doubleValue() * (time - 1) + firstHourCost.doubleValue();

                                    }
                                    // A double joined to the currency text, so 9.5 shows as
                                    // "9.5元".
                                    priceTextView.setText(money + "元");
                                }
                            }

                            @Override
                            public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable e) {
                                dismisProgressDialog();
                            }

                            @Override
                            public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
                                dismisProgressDialog();
                            }
                        }, currentCoordinateObject.getCarParkId(), reservationDateTime, reservationPeriod, 20);
            }
            handled = true;

        }
        return handled;

    }

    /**
     * Hides the panel; the selected car park and its loaded data stay in place.
     */
    @AutoInjector.ListenerInject(R.id.closeImageView)
    private void closeImageView() {
        detailLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the selected car park's name to the correction feedback screen; this view sits in the
     * panel, which is shown only after a car-park marker tap.
     */
    @AutoInjector.ListenerInject(R.id.wyjcTextView)
    private void wyjcTextView() {
        ActivityUtil.startFeedback4Correction(this, currentCoordinateObject.getCarParkNameFull());
    }

    /**
     * After a login started from here returns OK, the main menu is told to refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityUtil.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            SSPTApplication.getInstance().sendRefreshMainMenuBroadcast();
        }
    }

    /**
     * Navigation needs both a selected car park and a location fix; without either, the tap does
     * nothing.
     */
    @AutoInjector.ListenerInject(R.id.dzlTextView)
    private void dzlTextView() {
        if (currentCoordinateObject != null && myLocation != null) {
            ActivityUtil.startNaviActivity(this, myLocation.getLatitude(), myLocation.getLongitude(),
                    Double.parseDouble(currentCoordinateObject.getCarParkCoordinateLat()),
                    Double.parseDouble(currentCoordinateObject.getCarParkCoordinateLng()));
        }

    }

    /**
     * Continues only when a car park is selected and ActivityUtil.startLoginActivity returns
     * false.
     */
    @AutoInjector.ListenerInject(R.id.yyTextView)
    private void yyTextView() {
        if (currentCoordinateObject != null && !ActivityUtil.startLoginActivity(this)) {
            ReservationNote reservationNote = new ReservationNote().querySelf();
            // With no stored reservation note, the user goes to ReservationNoteActivity first.
            // Otherwise the user goes straight to the detail screen with the fee data loaded by
            // the marker click, once that has loaded for this car park.
            if (reservationNote == null) {
                //开通预约提醒
                Intent intent = new Intent(this, ReservationNoteActivity.class);
                // The note screen is told which screen comes next and is given the car park under
                // the ObtainPeripheralCoordinateObject class name key.
                intent.putExtra("nextActivityClass", SearchAvailibleActivity.class);
                intent.putExtra(ObtainPeripheralCoordinateObject.class.getName(), currentCoordinateObject);
                startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
            } else if (mCanmakeanappointmentParkUnitResult != null) {
                Intent intent = new Intent(this, AvailableReservationDetailActivity.class);
                intent.putExtra(CanmakeanappointmentParkUnitResult.class.getName(), mCanmakeanappointmentParkUnitResult);
                intent.putExtra("reservationDateTime", reservationDateTime);
                intent.putExtra("reservationPeriod", reservationPeriod);
                intent.putExtra("carParkingId", currentCoordinateObject.getCarParkId());
                intent.putExtra("carParkName", currentCoordinateObject.getCarParkNameFull());
                startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);

            }
        }
    }

    /**
     * Opens the renting list only when ActivityUtil.startLoginActivity returns false.
     */
    @AutoInjector.ListenerInject(R.id.rentButton)
    private void rentButton() {
        if (!ActivityUtil.startLoginActivity(this)) {
            Intent intent = new Intent(this, RentingListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Queries bookable car parks around the current centre, sent as strings, for example 116.4
     * becomes "116.4", together with the booking date-time and period.
     */
    @AutoInjector.ListenerInject(R.id.yuButton)
    private void yuButton() {
        //寻找可预约停车场
        ssOrdersWebService.SelectToMakeAnAppointment(new ServiceApiResult<SelectToMakeAnAppointmentResult[]>() {
            @Override
            public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
                showProgressDialog("正在搜索数据", false);
                return true;
            }

            @Override
            public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, SelectToMakeAnAppointmentResult[] result) {
                // Only a non-null answer clears the old markers. An empty array leaves the map
                // empty, and a null answer keeps the earlier markers.
                if (result == null) {
                    onServiceApiError(command, serviceClass, methodName, null);
                } else {
                    clearMap();
                    for (SelectToMakeAnAppointmentResult appointmentResult : result) {
                        createMarkerOptions(appointmentResult);
                    }
                }
            }

            @Override
            public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable e) {
            }

            @Override
            public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
                dismisProgressDialog();
            }
        }, aLongitude + "", aLatitude + "", reservationDateTime, reservationPeriod, 2000, 20);
    }

    /**
     * Bound to the my-location icon and text; taps on them run this empty method.
     */
    @AutoInjector.ListenerInject(value = {R.id.myLocationImageView, R.id.myLocationTextView})
    private void parkingLayout() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the same bundle.
        aMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        aMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        aMapView.onPause();
        // Stops location updates while paused; deactivate drops the manager, so activate builds a
        // new one when the map asks again.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all overlays before the map view is destroyed.
        aMap.clear();
        aMapView.onDestroy();
    }

    /**
     * Keeps the map's listener and creates the location manager only if none exists, so repeated
     * activate calls do not stack requests. The arguments are the provider name, time and distance
     * values.
     */
    @Override
    public void activate(OnLocationChangedListener onlocationchangedlistener) {
        this.aOnLocationChangedListener = onlocationchangedlistener;
        if (aMapLocationManager == null) {
            aMapLocationManager = LocationManagerProxy.getInstance(this);
            aMapLocationManager.requestLocationData("lbs", -1, 10, this);
        }
    }

    /**
     * Clearing the listener makes onLocationChanged ignore late fixes; nulling the manager lets
     * activate create a fresh one.
     */
    @Override
    public void deactivate() {
        aOnLocationChangedListener = null;
        if (aMapLocationManager != null) {
            aMapLocationManager.removeUpdates(this);
            aMapLocationManager.destroy();
        }
        aMapLocationManager = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aOnLocationChangedListener != null && aMapLocation != null) {
            // A fix is stored only while a listener is active and its error code is 0. It feeds
            // navigation; the appointment query follows the camera (onCameraChangeFinish).
            if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
                myLocation = aMapLocation;
            }
        }
    }

    /**
     * Platform LocationListener callbacks that are part of AMapLocationListener; none of them acts
     * on its input.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Carries the before, error and after callbacks of ServiceApiResult. Constructing one stamps
     * the activity's lastRequestTimeInMills with the same time it stores for itself.
     */
    private class BaseResult {

        protected long requestTimeInMills;

        private BaseResult() {
            this.requestTimeInMills = System.currentTimeMillis();
            lastRequestTimeInMills = this.requestTimeInMills;
        }

        public boolean onServiceApiBefore(int command, Class<?> serviceClass,
                                          String methodName) {
            showProgressDialog("加载车场信息", false);
            return true;
        }

        public void onServiceApiError(int command, Class<?> serviceClass,
                                      String methodName, Throwable e) {
            // A null throwable skips the log, but the failure toast is still shown.
            if (e != null) {
                Log.e("FindParkingActivity",
                        "ObtainPeripheralCoordinateWebService", e);
            }
            Toast.makeText(ReservationToFindParkingActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }

        /**
         * Closes the progress dialog opened in onServiceApiBefore.
         */
        public void onServiceApiAfter(int command, Class<?> serviceClass,
                                      String methodName) {
            dismisProgressDialog();
        }

    }
}
