/*
 * Shows a map of car parks around the point the camera rests on, and a keyword search for places
 * to move that map to. The first location fix moves the camera, and each settled camera move at
 * least 200 m from the last query centre sends the current mode's request, either allButton or
 * yuButton, then redraws the markers. A marker tap loads one car park's details into a bottom
 * panel, and the panel's buttons lead on to navigation, reservation, correction and detail
 * screens. The centre coordinates, the mode flag, the request stamps and the marker-to-entity map
 * are shared by these paths. The MapView's lifecycle calls are forwarded from the activity's own
 * lifecycle methods.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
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
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.SSPTApplication;
import calnenix.parking.payment.beans.BaseParkingInfoResp;
import calnenix.parking.payment.beans.CarParkInfo;
import calnenix.parking.payment.beans.SearchMakeanAppointmentInfo;
import calnenix.parking.payment.psr.RentingListActivity;
import calnenix.parking.payment.psr.ReservationNoteActivity;
import calnenix.parking.payment.psr.SearchAvailibleActivity;
import calnenix.parking.payment.psr.SearchMapAdapter;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.payment.util.HttpUtil;
import calnenix.parking.service.domain.ReservationNote;

/**
 * Layouts and views are injected by AutoInjector from the annotations, and the methods marked
 * ListenerInject are wired to views by it. The activity is itself the map's location source and
 * its marker and camera listener, as well as the POI search listener.
 */
@AutoInjector.ContentLayout(header = R.layout.main_bar_search_layout, value = R.layout.activity_find_parking)
public class FindParkingActivity2 extends BaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener,
        AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
        Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    /**
     * Longitude of the last nearby-query centre, sent as the "lng" parameter. It is -1 until the
     * camera first settles.
     */
    private double aLongitude = -1;
    /**
     * Latitude of the last nearby-query centre, sent as "lat", and -1 until the first settle.
     */
    private double aLatitude = -1;
    /**
     * Mode that camera moves re-run: true repeats allButton and false repeats yuButton. Each of
     * those methods sets it when called.
     */
    private boolean lastRequestAll = true;
    private AMap aMap;
    /**
     * Set by the map through activate and cleared by deactivate. Location fixes are used only
     * while it is non-null.
     */
    private OnLocationChangedListener aOnLocationChangedListener;

    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so at most one location
     * request is live.
     */
    private LocationManagerProxy aMapLocationManager;
    /**
     * Makes the first settled camera position query at once, with no distance check.
     */
    private boolean first = true;
    /**
     * Each marker on the map mapped to the entity it was drawn from, so onMarkerClick can find the
     * car park. clearMap empties it together with the map so no old marker stays in it.
     */
    private Map<Marker, BaseParkingInfoResp.DsEntity> coordinateObjectMap = new HashMap<Marker, BaseParkingInfoResp.DsEntity>();

    /**
     * Entity of the last tapped marker, or null when the tapped marker was not in the map.
     * Navigation, reservation and the detail screen read it.
     */
    private BaseParkingInfoResp.DsEntity currentCoordinateObject;
    /**
     * First record of the last detail response. It stays null until a detail request succeeds.
     */
    private CarParkInfo.DataEntity.DsEntity curParkInfo;

    @AutoInjector.ViewInject(R.id.mMapView)
    private MapView aMapView;
    @AutoInjector.ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;
    private SearchMapAdapter adapter = new SearchMapAdapter();
    @AutoInjector.ViewInject(R.id.addressEditText)
    private AutoCompleteTextView addressEditText;
    private PoiSearch poiSearch;
    /**
     * Latest POI query. onPoiSearched ignores any result whose query differs from it, so the pages
     * of a superseded search are not appended.
     */
    private PoiSearch.Query query;
    private int pageSize = 10;
    /**
     * Index of the last requested page. refreshAddressList sets -1 so the following increment asks
     * for page 0.
     */
    private int currentPage = 0;

    @AutoInjector.ViewInject(R.id.map_detail)
    private LinearLayout detailLayout;
    @AutoInjector.ViewInject(R.id.myLocationTextView)
    private TextView myLocationTextView;
    @AutoInjector.ViewInject(R.id.vsView)
    private View vsView;
    @AutoInjector.ViewInject(R.id.parkingNameTextView)
    private TextView parkingNameTextView;
    @AutoInjector.ViewInject(R.id.priceTextView)
    private TextView priceTextView;
    @AutoInjector.ViewInject(R.id.yyTextView)
    private TextView yyTextView;
    @AutoInjector.ViewInject(R.id.stallNumTextView)
    private TextView stallNumTextView;

    /**
     * Last successful location fix, or null before one arrives. It gives the address line in the
     * panel and the start point for navigation.
     */
    private AMapLocation myLocation;
    protected long requestTimeInMills;
    /**
     * Stamp of the most recent nearby request. Responses whose own stamp differs from it are not
     * drawn.
     */
    private long lastRequestTimeInMills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The MapView gets the saved state before getMap is called, and its later lifecycle calls
        // follow in onSaveInstanceState, onResume, onPause and onDestroy.
        aMapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = aMapView.getMap();

        // The result list stays hidden until a search returns places. The 0x99 alpha makes its
        // white background partly see-through over the map.
        pullToRefreshListView.setVisibility(View.GONE);
        pullToRefreshListView.setBackgroundColor(0x99ffffff);
        pullToRefreshListView.setAdapter(adapter);

        // The detail panel stays hidden until a marker is tapped.
        detailLayout.setVisibility(View.GONE);
        setUpMap();

        setPageTitle(R.string.title_find_parking);
        initBar();
    }

    @AutoInjector.ListenerInject(listener = TextWatcher.class, value = R.id.addressEditText)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit starts a fresh search from page 0, so clearing the field shows the empty-input
        // toast.
        refreshAddressList();
    }

    @AutoInjector.ListenerInject(listener = TextView.OnEditorActionListener.class, value = R.id.addressEditText)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the IME send action or an Enter key event starts the search. Returning true
        // consumes the event, and false lets other keys go to the view as usual.
        if ((actionId == EditorInfo.IME_ACTION_SEND)
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Posted, so the search runs after the current editor callback returns instead of
            // inside it.
            addressEditText.post(new Runnable() {
                @Override
                public void run() {
                    clickOnTitleRight();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Code 0 is success. The tip names then replace the dropdown's items, and on any other
        // code the previous suggestions stay.
        if (rCode == 0) {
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

    @AutoInjector.ListenerInject(listener = PullToRefreshBase.OnRefreshListener2.class, method = "onPullDownToRefresh", value = R.id.pullToRefreshListView)
    @Override
    public void clickOnTitleRight() {
        hideSoftInput();
        refreshAddressList();
    }

    private void refreshAddressList() {
        // The text is trimmed, so an empty or blank-only field shows the toast and clears nothing.
        String address = addressEditText.getText().toString().trim();
        if (address == null || "".equals(address)) {
            showShortToast("请输入地址");
        } else {
            addressEditText.dismissDropDown();
            // The old places are cleared before page 0 is requested, so results of the new keyword
            // don't mix with the old ones.
            adapter.clearOnly();
            currentPage = -1;
            onPullUpToRefresh();
        }
    }

    @AutoInjector.ListenerInject(listener = PullToRefreshBase.OnRefreshListener2.class, value = R.id.pullToRefreshListView)
    private void onPullUpToRefresh() {
        currentPage++;
        String keyWord = addressEditText.getText().toString();
        // The keyword gets a fixed prefix and the city argument is fixed, so every search is
        // limited to that city.
        query = new PoiSearch.Query("北京&"+keyWord, "","北京");
        // keyWord表示搜索字符串，
        // cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询的页码

        // A new PoiSearch is made for each page and bound to the new query, which onPoiSearched
        // later compares against.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // The refresh spinner stops and the list drops back to pull-down only on every result,
        // including failures.
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        dismisProgressDialog();

        // Failure codes, null results, results of an older query and empty pages all end in the
        // same toast, and the list keeps what it already shows.
        if (rCode == 0) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    if (poiResult != null && poiResult.getPois() != null
                            && !poiResult.getPois().isEmpty()) {// 是否搜索到poiitem
                        // Pull-up is enabled again only when the page is full. For example, 10
                        // places leave more pages possible, while 7 means the last page was
                        // reached.
                        if (poiResult.getPois().size() == pageSize) {
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        adapter.addItemAll(poiResult.getPois());
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    } else {
                        showShortToast("未找到相关地点");
                    }
                } else {
                    showShortToast("未找到相关地点");
                }
            } else {
                showShortToast("未找到相关地点");
            }
        } else {
            showShortToast("未找到相关地点");
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
    }

    @AutoInjector.ListenerInject(listener = AdapterView.OnItemClickListener.class, value = R.id.pullToRefreshListView)
    private void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        // The place is found by the row id the list reports, not by position.
        PoiItem poiItem = adapter.getItem((int) id);
        // The camera moves to the place and zooms to 16. If that ends at least 200 m from the last
        // centre, onCameraChangeFinish runs a new nearby query there.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(poiItem
                .getLatLonPoint().getLatitude(), poiItem.getLatLonPoint()
                        .getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        pullToRefreshListView.setVisibility(View.GONE);
        hideSoftInput();
    }

    private void setUpMap() {
        // Starts from an empty map and an empty marker map.
        clearMap();
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // Turning on the location layer makes the map call activate with its listener, and that
        // starts the location request.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 地图改变之后
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        try {
            if (cameraPosition != null && cameraPosition.target != null) {
                // An exactly unchanged target is skipped, and on the first call the centre is
                // still -1,-1, so that call always passes this test.
                if (!(aLongitude == cameraPosition.target.longitude && aLatitude == cameraPosition.target.latitude)) {
                    if (first) {
                        first = false;
                        aLongitude = cameraPosition.target.longitude;
                        aLatitude = cameraPosition.target.latitude;
                        Log.i("findpark", aLatitude+","+aLongitude);
                        if (lastRequestAll) {
                            allButton();
                        } else {
                            yuButton();
                        }
                    } else {
                        LatLng lastLatLng = new LatLng(aLatitude, aLongitude);
                        float lineDistance = AMapUtils.calculateLineDistance(lastLatLng, cameraPosition.target);
                        // Only a move of 200 m or more moves the query centre and re-queries. For
                        // example, a 150 m pan keeps the old markers and a 250 m pan reloads them
                        // around the new target.
                        if (lineDistance >= 200) {
                            aLongitude = cameraPosition.target.longitude;
                            aLatitude = cameraPosition.target.latitude;
                            Log.i("findpark", aLatitude+","+aLongitude);
                            if (lastRequestAll) {
                                allButton();
                            } else {
                                yuButton();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so a failure here leaves the old markers and centre in
            // place.
            e.printStackTrace();
        }
    }

    private void clearMap() {
        // The map's overlays and the marker map are cleared together, so no marker stays linked to
        // a car park that is no longer drawn.
        aMap.clear();
        coordinateObjectMap.clear();
    }

    private void initBar() {
        setTitleBarCenterVisible(true);
        setTitleBarRightIcon(R.drawable.icon_search);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The field is set even to null, which clears the selection for markers not in the map.
        final BaseParkingInfoResp.DsEntity c = coordinateObjectMap.get(marker);
        currentCoordinateObject = c;
        if (c != null) {
            showProgressDialog("请稍后...", false);
            if (detailLayout == null) {
                detailLayout.setVisibility(View.GONE);
            } else {
                // The panel shows first with the current location's address, if one is known, and
                // fills with car park data when the detail request returns.
                detailLayout.setVisibility(View.VISIBLE);
                if (myLocation != null) {
                    myLocationTextView.setText(myLocation.getAddress());
                }

                RequestParams params = new RequestParams();
                params.addBodyParameter("carParkID", c.id+"");
                Log.i("findparkDetail", c.id+"");
                Log.i("findparkDetail", ConstantValue.GetCarParkInfoByID);
                HttpUtil.send(ConstantValue.GetCarParkInfoByID, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("findparkDetail", responseInfo.result);
                        Gson gson = new Gson();
                        CarParkInfo carParkInfo = gson.fromJson(responseInfo.result, CarParkInfo.class);
                        // Only the first record of the response is used, and it becomes the data
                        // for the correction, reservation and detail screens.
                        curParkInfo = carParkInfo.data.ds.get(0);
                        parkingNameTextView.setText(curParkInfo.CarParkName);
                        stallNumTextView.setText(curParkInfo.VacancyTotal+"个");
                        priceTextView.setText(curParkInfo.RuleNow);
                        // The reservation button and its divider show only for car parks whose
                        // getIsHongqi is true.
                        if (c.getIsHongqi()) {
                            vsView.setVisibility(View.VISIBLE);
                            yyTextView.setVisibility(View.VISIBLE);
                        } else {
                            vsView.setVisibility(View.GONE);
                            yyTextView.setVisibility(View.GONE);
                        }
                        dismisProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException ex, String strMsg) {
                        Log.i("findparkDetail", strMsg);
                        // The progress dialog is closed on both outcomes. After a failure the
                        // panel keeps the previous car park's text.
                        dismisProgressDialog();
                    }
                });
            }
            // True tells the map the tap was handled. An unknown marker returns false, so the
            // map's default marker behaviour applies.
            return true;
        }
        return false;
    }

    @AutoInjector.ListenerInject(R.id.missImageView)
    private void closeImageView() {
        detailLayout.setVisibility(View.GONE);
    }

    @AutoInjector.ListenerInject(R.id.wyjcTextView)
    private void wyjcTextView() {
        // Sends the name from the last loaded detail record to the correction feedback screen.
        ActivityUtil.startFeedback4Correction(this, curParkInfo.CarParkName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login result is handled, and it broadcasts a refresh of the main menu.
        // Other results are ignored here.
        if (requestCode == ActivityUtil.LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                SSPTApplication.getInstance().sendRefreshMainMenuBroadcast();
            }
        }
    }

    @AutoInjector.ListenerInject(R.id.dzlTextView)
    private void dzlTextView() {
        // Navigation needs both a location fix and a tapped car park. Without either, the tap does
        // nothing.
        if (currentCoordinateObject != null && myLocation != null) {
            ActivityUtil.startNaviActivity(this, myLocation.getLatitude(),
                    myLocation.getLongitude(),
                    currentCoordinateObject.CarParkCoordinateLat,
                    currentCoordinateObject.CarParkCoordinateLng);
        }
    }

    @AutoInjector.ListenerInject(R.id.yyTextView)
    private void yyTextView() {
        // Goes on only when startLoginActivity returns false. When it returns true it has started
        // login, whose result onActivityResult handles.
        if (currentCoordinateObject != null
                && !ActivityUtil.startLoginActivity(this)) {

            ReservationNote reservationNote = new ReservationNote()
                    .querySelf();
            // With no saved reservation note, the note screen is shown first and is given the
            // search screen as the one to open next. Otherwise the search screen opens directly.
            if (reservationNote == null) {
                Intent intent = new Intent(this,
                        ReservationNoteActivity.class);
                intent.putExtra("nextActivityClass",
                        SearchAvailibleActivity.class);
                intent.putExtra("curParkInfo", curParkInfo);
                startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
            } else {
                Intent intent = new Intent(this, SearchAvailibleActivity.class);
                intent.putExtra("curParkInfo", curParkInfo);
                startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
            }
        }
    }

    @AutoInjector.ListenerInject(R.id.rentButton)
    private void rentButton() {
        // Like the reservation button, this opens the renting list only when startLoginActivity
        // returns false.
        if (!ActivityUtil.startLoginActivity(this)) {
            startActivity(new Intent(this, RentingListActivity.class));
        }
    }

    @AutoInjector.ListenerInject(R.id.allButton)
    private void allButton() {
        showProgressDialog("请稍后...", false);
        // Each request is stamped; an answer is drawn only while its stamp is still the last one,
        // so a late answer of an earlier request is dropped.
        requestTimeInMills = System.currentTimeMillis();
        lastRequestTimeInMills = requestTimeInMills;
        final long requestTime = requestTimeInMills;
        // Camera moves from now on repeat this all-car-parks query.
        lastRequestAll = true;
        RequestParams params = new RequestParams();
        params.addBodyParameter("lng", String.valueOf(aLongitude));
        params.addBodyParameter("lat", String.valueOf(aLatitude));
        HttpUtil.send(
                ConstantValue.ObtainPeripheralCoordinateBaseInfo,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("findpark", "onSuccess===" + responseInfo.result);
                        // A stale answer returns before the dialog is dismissed. The newer
                        // request's own callback closes it.
                        if (requestTime != lastRequestTimeInMills) {
                            return;
                        }
                        // The old markers are cleared only once a current answer arrives, so the
                        // map is never left empty while the request is in flight.
                        clearMap();
                        Gson gson = new Gson();
                        BaseParkingInfoResp resp = gson.fromJson(responseInfo.result, BaseParkingInfoResp.class);
                        for (BaseParkingInfoResp.DsEntity r : resp.ds) {
                            createMarkerOptions(r);
                        }
                        dismisProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException ex, String strMsg) {
                        Log.i("findpark", "onFailure===" + strMsg);
                        dismisProgressDialog();
                    }
                });
    }

    /**
     * Adds one marker for a car park and records it in the marker map so a tap can find its
     * entity.
     */
    protected void createMarkerOptions(
            BaseParkingInfoResp.DsEntity coordinateObject) {
        MarkerOptions options = new MarkerOptions();

        double lat = coordinateObject.CarParkCoordinateLat;
        double lng = coordinateObject.CarParkCoordinateLng;
        options.position(new LatLng(lat, lng));
        int total = coordinateObject.ParkingLotTotal;
        int current = coordinateObject.VacancyTotal;

        int icon;
        // Icon choice: getIsHongqi true takes map_yy, fewer vacancies than a fifth of the spaces
        // take map_y, and all other cases take map_g.
        if (coordinateObject.getIsHongqi()) {
            icon = R.drawable.map_yy;
        } else {
            // Multiplying avoids dividing by the total. For example, with 100 spaces, 19 free
            // gives 95 < 100 and map_y, while 20 free gives 100, not below 100, and map_g. Zero of
            // zero also gives map_g.
            if (current * 5 < total) {
                icon = R.drawable.map_y;
            } else {
                icon = R.drawable.map_g;
            }
        }

        options.icon(BitmapDescriptorFactory.fromResource(icon));
        Marker marker = aMap.addMarker(options);

        Log.i("findpark", "创建标记===Lat:" + coordinateObject.CarParkCoordinateLat + "Lng:"
                + coordinateObject.CarParkCoordinateLng);
        // Every drawn marker is stored here, so clearMap must run before any redraw for the map to
        // stay in step.
        coordinateObjectMap.put(marker, coordinateObject);
    }

    @AutoInjector.ListenerInject(R.id.yuButton)
    private void yuButton() {
        showProgressDialog("请稍后...", false);
        RequestParams params = new RequestParams();
        params.addBodyParameter("lng", String.valueOf(aLongitude));
        params.addBodyParameter("lat", String.valueOf(aLatitude));
        requestTimeInMills = System.currentTimeMillis();
        lastRequestTimeInMills = requestTimeInMills;
        final long requestTime = requestTimeInMills;
        // Camera moves from now on repeat this query instead of allButton.
        lastRequestAll = false;
        HttpUtil.send(ConstantValue.SearchMakeanAppointment, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("findparkReserve", responseInfo.result);
                        Gson gson = new Gson();
                        // The response is parsed before the stamp is checked, so a stale answer is
                        // parsed and then dropped.
                        SearchMakeanAppointmentInfo smai = gson.fromJson(
                                responseInfo.result, SearchMakeanAppointmentInfo.class);
                        // The reservation list is drawn only while this request's stamp is
                        // still the last one that allButton or yuButton set.
                        if (requestTime == lastRequestTimeInMills) {
                            clearMap();

                            for (SearchMakeanAppointmentInfo.DsEntity r : smai.ds) {
                                // Each result is copied into the entity type that
                                // createMarkerOptions and the marker map use. Only coordinates, id
                                // and IsHongqi are carried over.
                                BaseParkingInfoResp.DsEntity entity = new BaseParkingInfoResp.DsEntity();
                                entity.CarParkCoordinateLat = r.CarParkCoordinateLat;
                                entity.id = r.id;
                                entity.CarParkCoordinateLng = r.CarParkCoordinateLng;
                                entity.IsHongqi = r.IsHongqi;
                                createMarkerOptions(entity);
                            }
                            dismisProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException ex, String strMsg) {
                        Log.i("findparkReserve", strMsg);
                        dismisProgressDialog();
                    }
                });
    }

    @AutoInjector.ListenerInject({R.id.bottomLayout, R.id.priceLargeTextView})
    private void parkingLayout() {
        // Opens the detail screen with the last loaded detail record and the tapped marker's
        // entity.
        Intent intent = new Intent(this, ParkingDetailActivity.class);
        intent.putExtra("curParkInfo", curParkInfo);
        intent.putExtra("currentCoordinateObject", currentCoordinateObject);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        // Location is stopped through deactivate when the activity pauses, and the manager is
        // destroyed there.
        aMapView.onPause();
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The markers are cleared before the map view is destroyed.
        aMap.clear();
        aMapView.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix counts only while location is active and its error code is 0. Other fixes are
        // ignored.
        if (aOnLocationChangedListener != null && aMapLocation != null) {
            if (aMapLocation.getAMapException().getErrorCode() == 0) {
                myLocation = aMapLocation;
                // Moving the camera to the fix at zoom 16 ends in onCameraChangeFinish, which
                // makes the first nearby query around the user.
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(
                        aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                Log.i("findpark", "定位成功后回调==" + aMapLocation.getLatitude()+","+aMapLocation.getLongitude());
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is kept each time. The manager and its request are made only when
        // none exists, so repeated activate calls don't stack requests.
        aOnLocationChangedListener = listener;
        if (aMapLocationManager == null) {
            aMapLocationManager = LocationManagerProxy.getInstance(this);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用removeUpdates()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用destroy()方法
            // 其中如果间隔时间为-1，则定位只定一次,
            // 在单次定位情况下，定位无论成功与否，都无需调用removeUpdates()方法移除请求，定位sdk内部会移除
            aMapLocationManager.requestLocationData("lbs", -1, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The manager is nulled after it is destroyed, so the next activate builds a new one and
        // requests again.
        aOnLocationChangedListener = null;
        if (aMapLocationManager != null) {
            aMapLocationManager.removeUpdates(this);
            aMapLocationManager.destroy();
        }
        aMapLocationManager = null;
    }

    /**
     * Provider status callbacks are required by the listener interface and are left empty.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

}
