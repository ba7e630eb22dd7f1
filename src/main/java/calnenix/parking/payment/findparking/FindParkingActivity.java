/*
 * Shows a map screen for finding nearby parking lots, combined with a place search that pans the
 * map. Typing or submitting an address runs a paged POI search whose results fill a
 * pull-to-refresh list, and picking a row moves the camera there. Whenever the camera stops at a
 * new point, the backend is asked for lots around that point, using whichever filter (all lots or
 * reservable lots) was last requested. Each lot becomes a marker, and tapping a marker fills a
 * bottom detail panel. From that panel the user can navigate, reserve, report a correction or open
 * the lot's details. The location fix, the camera target and the selected lot are held in shared
 * fields that these callbacks read and overwrite.
 */
package calnenix.parking.payment.findparking;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector.ContentLayout;
import com.pelrerix.base.AutoInjector.ListenerInject;
import com.pelrerix.base.AutoInjector.ViewInject;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;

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
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.service.domain.ReservationNote;
import calnenix.parking.service.object.ObtainPeripheralCoordinateObject;
import calnenix.parking.service.opc.ObtainPeripheralCoordinateWebService;
import calnenix.parking.service.opc.SearchMakeanAppointmentResult;

@ContentLayout(header = R.layout.main_bar_search_layout, value = R.layout.activity_find_parking)
public class FindParkingActivity extends BaseActivity implements
        LocationSource, AMapLocationListener, AMap.OnMarkerClickListener,
        AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    /**
     * Taken from the injected MapView in onCreate. It is only usable after aMapView.onCreate has
     * run.
     */
    private AMap aMap;
    @ViewInject(R.id.mMapView)
    private MapView aMapView;
    /**
     * Supplied by the map through activate and cleared in deactivate. While it is null,
     * onLocationChanged ignores fixes entirely, so myLocation and the coordinates are not updated
     * either.
     */
    private LocationSource.OnLocationChangedListener aOnLocationChangedListener;
    private LocationManagerProxy aMapLocationManager;

    private SearchMapAdapter adapter = new SearchMapAdapter();
    /**
     * The query most recently sent. onPoiSearched compares each response against it, so only the
     * latest search's pages are shown.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    @ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;
    @ViewInject(R.id.map_detail)
    private LinearLayout detailLayout;

    /**
     * Also the threshold for paging: a page holding exactly this many items enables pull-up to
     * load the next page.
     */
    private int pageSize = 10;
    /**
     * Zero-based page index. refreshAddressList resets it to -1 so the increment in
     * onPullUpToRefresh makes the first request page 0.
     */
    private int currentPage = 0;

    /**
     * Centre used for the nearby-lots requests, starting at -1 until a fix or a camera stop
     * arrives. Both onLocationChanged and onCameraChangeFinish write these two fields.
     */
    private double aLongitude = -1;
    private double aLatitude = -1;

    @ViewInject(R.id.addressEditText)
    private AutoCompleteTextView addressEditText;

    /**
     * Records which filter ran last (true means all lots, false means reservable lots). The result
     * callbacks set it before each request so camera moves repeat the same filter.
     */
    private boolean lastRequestAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its lifecycle calls forwarded, starting with onCreate, before getMap is
        // used.
        aMapView.onCreate(savedInstanceState);

        aMap = aMapView.getMap();

        // The result list and the detail panel stay hidden until a search returns results or a
        // marker is tapped.
        pullToRefreshListView.setVisibility(View.GONE);
        pullToRefreshListView.setBackgroundColor(0x99FFFFFF);
        pullToRefreshListView.setAdapter(adapter);

        detailLayout.setVisibility(View.GONE);

        setUpMap();

        setPageTitle(R.string.title_find_parking);

        initBar();
    }

    @ListenerInject(listener = TextWatcher.class, value = R.id.addressEditText)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshAddressList();
    }

    @ListenerInject(listener = TextView.OnEditorActionListener.class, value = R.id.addressEditText)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's send action or an Enter key. The search is posted to the view's
        // queue so it runs after the current editor event has been handled, and returning true
        // consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEND //
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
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

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 0) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(),
                    R.layout.route_inputs, listString);
            addressEditText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves both the title bar's search icon and pull-down on the list, so pulling down reruns
     * the search from page 0 instead of reloading the current page.
     */
    @Override
    @ListenerInject(listener = PullToRefreshBase.OnRefreshListener2.class, method = "onPullDownToRefresh", value = R.id.pullToRefreshListView)
    public void clickOnTitleRight() {
        hideSoftInput();
        refreshAddressList();
    }

    private void refreshAddressList() {
        // The text is trimmed only for this emptiness check. onPullUpToRefresh reads the untrimmed
        // text again for the query.
        final String address = addressEditText.getText().toString().trim();
        if (address == null || "".equals(address)) {
            showShortToast("请输入地址");
            return;
        }
        addressEditText.dismissDropDown();

        // Clears the old results before restarting paging, so a new search never appends to the
        // previous keyword's rows.
        adapter.clearOnly();
        currentPage = -1;
        onPullUpToRefresh();
    }

    @ListenerInject(listener = PullToRefreshBase.OnRefreshListener2.class, value = R.id.pullToRefreshListView)
    private void onPullUpToRefresh() {
        currentPage++;
        final String seachKey = addressEditText.getText().toString();

        // The typed text is prefixed with a fixed keyword, and the search area is set to the same
        // fixed value.
        query = new PoiSearch.Query("北京&" + seachKey, "", "北京");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第几页
        // A new PoiSearch is built per request. Responses from earlier instances still arrive
        // here, and are filtered by the query comparison.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);

        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Resets the pull state and mode first, so every outcome (including failure) ends the
        // refresh indicator. Paging stays disabled unless a full page arrives.
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        dismisProgressDialog();

        if (rCode == 0) {
            if (poiResult == null) {
                showShortToast("未找到相关地点");
                return;
            }
            if (poiResult.getQuery() == null) {
                showShortToast("未找到相关地点");
                return;
            }
            // A response belonging to an older query (for example, the user typed again before it
            // returned) is dropped with the same not-found toast.
            if (!poiResult.getQuery().equals(query)) {// 是否是同一条
                showShortToast("未找到相关地点");
                return;
            }
            if (poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                showShortToast("未找到相关地点");
                return;
            }
            // Example: 10 items on the page means there may be more, so mode BOTH allows pull-up.
            // 7 items leaves only pull-down, ending paging.
            if (poiResult.getPois().size() == pageSize) {
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            adapter.addItemAll(poiResult.getPois());// 取得第一页的poiitem数据，页数从数字0开始
            pullToRefreshListView.setVisibility(View.VISIBLE);

        } else {
            showShortToast("未找到相关地点");
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

    }

    @ListenerInject(listener = AdapterView.OnItemClickListener.class, value = R.id.pullToRefreshListView)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id reported by the list is used as the adapter index.
        PoiItem poiItem = adapter.getItem((int) id);
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude())));
        // Two separate camera moves run: first centring on the place, then setting zoom 16. The
        // resulting camera stop triggers onCameraChangeFinish, which reloads lots around the new
        // centre.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        pullToRefreshListView.setVisibility(View.GONE);
        hideSoftInput();
    }

    private void setUpMap() {
        clearMap();
        // Creating the location manager here, before the map has a listener, means later activate
        // calls from the map only store the listener, since the manager already exists.
        activate(null);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setOnMarkerClickListener(this);// 对amap添加单击marker事件监听器

        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onMapLoaded() {
        // Fixed zoom of 15 once tiles are ready. Item clicks use 16.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        try {
            // Skips the request when the target matches the stored coordinates exactly. Because
            // onLocationChanged writes the same fields, a camera stop exactly at the last fix
            // sends nothing.
            if (cameraPosition != null && cameraPosition.target != null) {
                if (aLongitude == cameraPosition.target.longitude //
                        && aLatitude == cameraPosition.target.latitude) {
                    return;
                }
                aLongitude = cameraPosition.target.longitude;
                aLatitude = cameraPosition.target.latitude;
                // 按上一次的筛选方式重新请求周边车场
                if (lastRequestAll) {
                    // Repeats the last filter so switching to reservable lots persists while
                    // panning.
                    allButton();
                } else {
                    yuButton();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links each marker on the map to the lot it represents so marker taps can find their data. It
     * must be cleared together with the map, which clearMap does.
     */
    private Map<Marker, ObtainPeripheralCoordinateObject> coordinateObjectMap = new HashMap<Marker, ObtainPeripheralCoordinateObject>();

    private void clearMap() {
        aMap.clear();
        coordinateObjectMap.clear();
    }

    private void initBar() {
        setTitleBarCenterVisible(true);
        setTitleBarRightIcon(R.drawable.icon_search);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The selection is overwritten even when the tapped marker isn't a lot marker, in which
        // case it becomes null and false is returned so the map handles the tap itself.
        ObtainPeripheralCoordinateObject c = coordinateObjectMap.get(marker);
        currentCoordinateObject = c;
        if (c != null) {
            // 准备 "底部详情" 的数据
            // 停车场名称
            // 附近的空停车位数
            // 滞留金说明
            if (detailLayout == null) {
                detailLayout.setVisibility(View.GONE);
                return true;
            }
            detailLayout.setVisibility(View.VISIBLE);
            // The user's address is shown only once a location fix has been stored.
            if (myLocation != null) {
                myLocationTextView.setText(myLocation.getAddress());
            }
            parkingNameTextView.setText(c.getCarParkName());
            stallNumTextView.setText(c.getVacancyTotal() + "个");
            priceTextView.setText(c.getRuleNow());

            // A null flag counts as false. Only lots with the flag set show the reserve button and
            // its divider.
            if (c.getIsHongqi() != null && c.getIsHongqi()) {
                vsView.setVisibility(View.VISIBLE);
                yyTextView.setVisibility(View.VISIBLE);
            } else {
                vsView.setVisibility(View.GONE);
                yyTextView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    // 底部详情 的关闭
    @ListenerInject(R.id.map_close_imageView)
    private void closeImageView() {
        detailLayout.setVisibility(View.GONE);
    }

    // 纠错反馈
    @ListenerInject(R.id.mapwyjc_textView)
    private void wyjcTextView() {
        ActivityUtil.startFeedback4Correction(this, currentCoordinateObject.getCarParkName());
    }

    private ObtainPeripheralCoordinateObject currentCoordinateObject;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from login asks the application to refresh the main menu.
        if (requestCode == ActivityUtil.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            SSPTApplication.getInstance().sendRefreshMainMenuBroadcast();
        }
    }

    // 导航路线
    @ListenerInject(R.id.map_dzl_imageView)
    private void dzlTextView() {
        // Navigation needs both a selected lot and a known location. Otherwise the tap does
        // nothing.
        if (currentCoordinateObject != null && myLocation != null) {
            ActivityUtil.startNaviActivity(this, myLocation.getLatitude(), myLocation.getLongitude(),
                    currentCoordinateObject.getCarParkCoordinateLat(), currentCoordinateObject.getCarParkCoordinateLng());
        }
    }

    @ViewInject(R.id.vsView)
    private View vsView;
    @ViewInject(R.id.yyTextView)
    private TextView yyTextView;

    // 预约
    @ListenerInject(R.id.yyTextView)
    private void yyTextView() {
        if (currentCoordinateObject == null) return;
        // The reservation flow continues only when startLoginActivity returns false. If no
        // reservation note is stored, the user first goes through ReservationNoteActivity, which
        // is told to continue to SearchAvailibleActivity. Otherwise that screen opens directly.
        // Both routes pass the selected lot under its class name as the extra key.
        if (!ActivityUtil.startLoginActivity(this)) {
            ReservationNote reservationNote = new ReservationNote().querySelf();
            if (reservationNote == null) {
                Intent intent = new Intent(this, ReservationNoteActivity.class);
                intent.putExtra("nextActivityClass", SearchAvailibleActivity.class);
                intent.putExtra(ObtainPeripheralCoordinateObject.class.getName(), currentCoordinateObject);
                startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
            } else {
                Intent intent = new Intent(this, SearchAvailibleActivity.class);
                intent.putExtra(ObtainPeripheralCoordinateObject.class.getName(), currentCoordinateObject);
                startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
            }
        }
    }

    @ViewInject(R.id.myLocationTextView)
    private TextView myLocationTextView;
    // 停车场名称
    @ViewInject(R.id.parkingNameTextView)
    private TextView parkingNameTextView;
    // 附近的空停车位数
    @ViewInject(R.id.stallNumTextView)
    private TextView stallNumTextView;
    // 滞留金说明
    @ViewInject(R.id.priceTextView)
    private TextView priceTextView;

    // 我要租把车
    @ListenerInject(R.id.rentButton)
    private void rentButton() {
        // Same gate as the reserve button: the renting list opens only when startLoginActivity
        // returns false.
        if (ActivityUtil.startLoginActivity(this)) return;
        Intent intent = new Intent(this, RentingListActivity.class);
        startActivity(intent);
    }

    // 显示"全部"
    @ListenerInject(R.id.showAllButton)
    private void allButton() {
        // Coordinates are sent as decimal strings, and -1 is sent if neither a fix nor a camera
        // stop has arrived yet.
        mObtainPeripheralCoordinateWebService.ObtainPeripheralCoordinate2(new ObtainPeripheralCoordinate2Result(),
                String.valueOf(aLongitude), String.valueOf(aLatitude));
    }

    // 显示可预约车场
    @ListenerInject(R.id.showYouButton)
    private void yuButton() {
        mObtainPeripheralCoordinateWebService.SearchMakeanAppointment(new OPCWSSearchMakeanAppointmentResultResult(),
                String.valueOf(aLongitude), String.valueOf(aLatitude));
    }

    /**
     * The detail panel itself and its left area both open the full detail screen for the selected
     * lot.
     */
    @ListenerInject({R.id.map_left_relativeLayout, R.id.map_detail})
    private void parkingLayout() {
        Intent intent = new Intent(this, ParkingDetailActivity.class);
        intent.putExtra(ObtainPeripheralCoordinateObject.class.getName(), currentCoordinateObject);
        startActivity(intent);
    }

    private ObtainPeripheralCoordinateWebService mObtainPeripheralCoordinateWebService;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        aMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        aMapView.onResume();// 重新绘制加载地图
    }

    @Override
    protected void onPause() {
        super.onPause();
        aMapView.onPause();// 不活动时暂停定位
        // Stops location updates while paused. deactivate nulls the manager so a later activate
        // builds a fresh one.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears overlays before the map view is destroyed.
        aMap.clear();
        aMapView.onDestroy();
    }

    /**
     * Timestamp of the most recently created request callback. Responses whose callback carries an
     * older stamp are discarded, so only the latest nearby-lots request can redraw the markers.
     */
    private long lastRequestTimeInMills = 0;

    /**
     * Shared base for the two nearby-lots callbacks: it handles the progress dialog, error toast
     * and marker creation. Subclasses add the result type and record which filter is active.
     */
    private class BaseResult {
        protected long requestTimeInMills = System.currentTimeMillis();

        {
            // Runs at construction, so creating a callback for a new request immediately marks any
            // earlier in-flight request as stale.
            lastRequestTimeInMills = requestTimeInMills;
        }

        public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
            showProgressDialog("加载车场信息", false);
            return true;
        }

        /**
         * Adds one marker for a lot and registers it in coordinateObjectMap. Reservable lots get
         * the map_yy icon. Other lots compare the vacancy count against the total, both parsed as
         * decimal integers.
         */
        protected void createMarkerOptions(final ObtainPeripheralCoordinateObject coordinateObject) {
            MarkerOptions options = new MarkerOptions();
            double lat = coordinateObject.getCarParkCoordinateLat();
            double lng = coordinateObject.getCarParkCoordinateLng();
            options.position(new LatLng(lat, lng));
            int iconId;
            if (coordinateObject.getIsHongqi() != null && coordinateObject.getIsHongqi()) {
                iconId = R.drawable.map_yy;
            } else {
                int total = Integer.parseInt(coordinateObject.getParkingLotTotal());
                int current = Integer.parseInt(coordinateObject.getVacancyTotal());
                // Marks lots with fewer than one fifth of their spaces free. Example: total 20,
                // vacancies 3 gives 15 < 20, so map_y. Vacancies 4 gives 20 < 20, which is false,
                // so map_g.
                if (current * 5 < total) {
                    iconId = R.drawable.map_y;
                } else {
                    iconId = R.drawable.map_g;
                }
            }
            options.icon(BitmapDescriptorFactory.fromResource(iconId));
            Marker marker = aMap.addMarker(options);
            coordinateObjectMap.put(marker, coordinateObject);
        }

        /**
         * Also used for a null result, passing a null error so only the toast appears.
         */
        public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable error) {
            if (error != null) {
                Log.e("FindParkingActivity", "ObtainPeripheralCoordinateWebService", error);
            }
            Toast.makeText(FindParkingActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }

        public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
            dismisProgressDialog();
        }
    }

    private class ObtainPeripheralCoordinate2Result extends BaseResult implements
            ServiceApiResult<calnenix.parking.service.opc.ObtainPeripheralCoordinate2Result[]> {

        @Override
        public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
            lastRequestAll = true;
            return super.onServiceApiBefore(command, serviceClass, methodName);
        }

        @Override
        public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, calnenix.parking.service.opc.ObtainPeripheralCoordinate2Result[] result) {
            // Ignores a response when a newer request was created after this one.
            if (requestTimeInMills != lastRequestTimeInMills) return;
            if (result == null) {
                onServiceApiError(command, serviceClass, methodName, null);
                return;
            }
            // Removes all old markers and their mappings before drawing, so the map shows only
            // this result set.
            clearMap();
            // 把通过后台服务得到的“周边停车场数据”标注到地图上去
            for (ObtainPeripheralCoordinateObject coordinateObject : result) {
                createMarkerOptions(coordinateObject);
            }
        }

    }

    private class OPCWSSearchMakeanAppointmentResultResult extends BaseResult implements
            ServiceApiResult<SearchMakeanAppointmentResult[]> {

        @Override
        public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
            // Recorded before the request so later camera stops repeat the reservable-lots filter.
            lastRequestAll = false;
            return super.onServiceApiBefore(command, serviceClass, methodName);
        }

        @Override
        public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, SearchMakeanAppointmentResult[] result) {
            if (requestTimeInMills != lastRequestTimeInMills) return;
            if (result == null) {
                onServiceApiError(command, serviceClass, methodName, null);
                return;
            }
            clearMap();
            // 把通过后台服务得到的“周边停车场数据”标注到地图上去
            for (ObtainPeripheralCoordinateObject coordinateObject : result) {
                createMarkerOptions(coordinateObject);
            }
        }
    }

    /*--------------------------------mAp-------------------------*/
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Always stores the listener, even null as passed from setUpMap. A manager is created only
        // when none exists.
        aOnLocationChangedListener = onLocationChangedListener;
        if (aMapLocationManager == null) {
            aMapLocationManager = LocationManagerProxy.getInstance(this);
            // 参数依次为定位provider、时间间隔、距离间隔（米）和定位监听者
            aMapLocationManager.requestLocationData(
                    LocationProviderProxy.AMapNetwork, -1, 10, this);
        }
    }

    @Override
    public void deactivate() {
        aOnLocationChangedListener = null;
        if (aMapLocationManager != null) {
            aMapLocationManager.removeUpdates(this);
            aMapLocationManager.destroy();
        }
        aMapLocationManager = null;
    }

    private AMapLocation myLocation;

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error-free fixes are kept, and only while the map has a listener. The fix updates
        // the stored location and request centre and is then passed to the map's location layer.
        if (aOnLocationChangedListener != null && aMapLocation != null
                && aMapLocation.getAMapException().getErrorCode() == 0) {
            myLocation = aMapLocation;
            aLongitude = aMapLocation.getLongitude();// 获取经度
            aLatitude = aMapLocation.getLatitude();// 获取纬度
            aOnLocationChangedListener.onLocationChanged(aMapLocation);
        }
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

    class Test implements LocationSource {

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {

        }

        @Override
        public void deactivate() {

        }
    }
}
