/*
 * Lets the user pick a reservation window and either a place or a car park, then opens a results
 * screen for that choice. The start and end fields default to the next quarter hour. Both are
 * edited through one shared date-picker popup, whose dismiss listener checks each pick against the
 * current time, the start time and a 48-hour limit. A place comes from the map search screen or
 * from a grid under an expanded row on the first two pager pages; a car park comes from the
 * launching intent or the history page. Three flags record which source was used last, and the
 * search button reads them to open either the parking list screen with coordinates or the position
 * screen with a car park id, passing the start text and the length in hours to both.
 */
package calnenix.parking.payment.psr;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.util.Formatter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.CarParkInfo;
import calnenix.parking.payment.beans.GetAreaMarksInfo;
import calnenix.parking.payment.beans.GetCarParkCountsInfo;
import calnenix.parking.payment.beans.ParkInfo;
import calnenix.parking.payment.reservation.AvailableReservationParkingActivity;
import calnenix.parking.payment.reservation.AvailableReservationPositionActivity;
import calnenix.parking.payment.util.HttpUtil;
import calnenix.parking.payment.widget.DatePickerPopWindow;
import calnenix.parking.service.object.ObtainPeripheralCoordinateObject;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

/**
 * 按地区、类型或历史记录搜索可预约的停车场
 */
@AutoInjector.ContentLayout(R.layout.activity_making_reservation)
public class SearchAvailibleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * onCreate uses these views right after super.onCreate, so the injection must have run by
     * then.
     */
    @AutoInjector.ViewInject(R.id.parkingNameTextView)
    private TextView parkingNameTextView;
    @AutoInjector.ViewInject(R.id.startDateTextView)
    private TextView startDateTextView;
    @AutoInjector.ViewInject(R.id.endDateTextView)
    private TextView endDateTextView;
    @AutoInjector.ViewInject(R.id.periodTextView)
    private TextView periodTextView;
    @AutoInjector.ViewInject(R.id.searchButton)
    private Button searchButton;
    @AutoInjector.ViewInject(R.id.pager)
    private ViewPager pager;
    @AutoInjector.ViewInject(R.id.ll_pager)
    private LinearLayout ll_pager;
    @AutoInjector.ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    /**
     * One popup serves both the start and the end field; pickingStart tells its dismiss listener
     * which field the pick belongs to.
     */
    private DatePickerPopWindow timePopWindow;
    private ListView leftListView;
    private ListView middleListView;
    private InnerMiddleAdapter innerMiddleAdapter;
    /**
     * Car park passed in by the launching screen. When present, the screen opens in car park mode
     * and this is the target until a history row is picked.
     */
    private CarParkInfo.DataEntity.DsEntity curParkInfo;
    /**
     * Their order fixes the pager pages: 0 is the area list, 1 the type list, 2 the history list.
     */
    String[] titles = new String[]{"按地区查看", "按类型查看", "按历史记录查看"};
    private String startTime;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Formats only the minute of the current time, which nextQuarterTime reads.
     */
    private SimpleDateFormat minuteFormat;
    /**
     * Used only to print times in log lines; all parsing goes through toMillis.
     */
    private SimpleDateFormat format;
    /**
     * The three flags together decide the search target. searchByPlace chooses place versus car
     * park. historyParkChosen makes the history list override curParkInfo. placeChosen keeps place
     * mode when the map search returns nothing.
     */
    private boolean searchByPlace = true; // true 按地点搜索  false 按停车场搜索
    private boolean historyParkChosen = false; // true 从历史记录中选择了停车场
    private boolean placeChosen = false;  // true 从标签或地图中选择了地点
    private String endTime;
    private boolean pickingStart;
    private DatePickerPopWindow endTimePopWindow;
    private String searchText;
    /**
     * Place target from the map screen or a grid cell. In place mode, searchButton requires
     * longitude, latitude and name to be set.
     */
    String longitude;
    String latitude;
    String name;
    private String areaName;
    private WindowManager.LayoutParams lp;
    private SelectUserInformationByPhoneOrPwdResult userInfo;
    private Gson gson;
    private ParkInfo parkInfo;
    /**
     * Frequent car parks from the history request, read by HistoryParkAdapter, the history click
     * listener and searchButton.
     */
    private List<ParkInfo.DataEntity> list;
    private ListView rightListView;
    /**
     * Index into list of the history row picked last; searchButton reads it only when
     * historyParkChosen is true.
     */
    private int position;
    private ObtainPeripheralCoordinateObject mObtainPeripheralCoordinateObject;
    List<GetAreaMarksInfo.DataEntity> typeMarksInfolist;
    private List<GetAreaMarksInfo.DataEntity> areaMarksInfoList;
    /**
     * Grid data of the row expanded most recently, written by getCarParkCountsInfo and read by the
     * grid click listeners of both row adapters.
     */
    private List<GetCarParkCountsInfo.DataEntity> parkCountsInfoList;
    private InnerLeftAdapter innerLeftAdapter;
    /**
     * Checkbox of the row expanded last, in either the area list or the type list.
     */
    private CheckBox lastCb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo may be null, in which case initUsuallyPark requests nothing and the history
        // page stays empty.
        userInfo = (new SelectUserInformationByPhoneOrPwdResult()).querySelf();
        setPageTitle("搜索可预约停车场");
        curParkInfo = (CarParkInfo.DataEntity.DsEntity) getIntent().getSerializableExtra("curParkInfo");
        if (curParkInfo != null) {
            searchByPlace = false;
            parkingNameTextView.setText(curParkInfo.CarParkName);
        }
        minuteFormat = new SimpleDateFormat("mm");
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Start and end begin at the same rounded time, so searchButton refuses a search until the
        // end is moved later.
        String time = nextQuarterTime(minuteFormat);
        Log.i("hanmo", "当前时间==" + Formatter.toFullDate(calendar.getTime()));
        startDateTextView.setText(time);
        endDateTextView.setText(time);
        startDateTextView.setOnClickListener(this);
        endDateTextView.setOnClickListener(this);
        // The popup and its dismiss checks must exist before the first click on a date field,
        // which reaches showPop.
        initPopWindow();
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        InnerPagerAdapter innerPagerAdapter = new InnerPagerAdapter();
        pager.setAdapter(innerPagerAdapter);
        // setupWithViewPager takes the tab labels from getPageTitle, so titles and
        // InnerPagerAdapter must stay in step.
        tablayout.setupWithViewPager(pager);
        tablayout.setTabsFromPagerAdapter(innerPagerAdapter);


    }
    /**
     * Sizes ll_pager to the screen height minus the search button's bottom and the content view's
     * top, once, after the first layout pass. For example, a 1920-pixel screen with the button
     * bottom at 600 and the content top at 75 gives 1245 pixels.
     */
    private void initUI() {
        ViewTreeObserver viewTreeObserver = searchButton.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the height is set only once; later layout passes, including the
                // one this change causes, do not run it again.
                searchButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int pagerH = getResources().getDisplayMetrics().heightPixels - searchButton.getBottom() - getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerH);
                ll_pager.setLayoutParams(params);
            }
        });
    }
    /**
     * Loads the tag list for the type page (request type 1) into middleListView, which
     * instantiateItem creates before calling this.
     */
    private void getTypeMarksInfo() {
        showProgressDialog("正在加载数据...", false);
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "1");
        HttpUtil.send(ConstantValue.GetAreaMarks, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("hanmo", "result" + responseInfo.result);
                gson = new Gson();
                GetAreaMarksInfo typeMarksInfo = gson.fromJson(responseInfo.result, GetAreaMarksInfo.class);
                typeMarksInfolist = typeMarksInfo.data;
                if (typeMarksInfolist != null) {
                    // The adapter is built from the first non-null reply only. Later replies
                    // reattach that same adapter, so its expand state and grid cache survive page
                    // reloads.
                    if (innerMiddleAdapter == null) {
                        innerMiddleAdapter = new InnerMiddleAdapter(typeMarksInfolist);
                    }
                    middleListView.setAdapter(innerMiddleAdapter);
                }
                // Dismissed on both the null and the non-null path, so an empty reply leaves the
                // page without a spinner.
                dismisProgressDialog();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismisProgressDialog();
                showShortToast("网络不佳。。。");
                Log.i("hanmo", "result" + s);
            }
        });
    }
    /**
     * Same flow as getTypeMarksInfo, but with request type 2, feeding leftListView for the area
     * page.
     */
    private void getAreaMarksInfo() {
        showProgressDialog("正在加载数据...", false);
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "2");
        HttpUtil.send(ConstantValue.GetAreaMarks, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("hanmo", "result" + responseInfo.result);
                gson = new Gson();
                GetAreaMarksInfo areaMarksInfo = gson.fromJson(responseInfo.result, GetAreaMarksInfo.class);
                areaMarksInfoList = areaMarksInfo.data;
                if (areaMarksInfoList != null) {
                    if (innerLeftAdapter == null) {
                        innerLeftAdapter = new InnerLeftAdapter(areaMarksInfoList);
                    }
                    leftListView.setAdapter(innerLeftAdapter);
                }
                dismisProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismisProgressDialog();
                showShortToast("网络不佳。。。");
                Log.i("hanmo", "result" + s);
            }
        });
    }

    /**
     * 联网获取停车场数据
     *
     * @param lv_park
     */
    private void initUsuallyPark(final ListView lv_park) {
        // Without a stored user nothing is sent, so the history page has no rows.
        if (userInfo != null) {
            HttpUtils httpUtils = new HttpUtils();
            gson = new Gson();
            RequestParams params = new RequestParams();
            params.addBodyParameter("userPhone", userInfo.getPhone());
            params.addBodyParameter("token", userInfo.getToken());
            // Asks for the first page of five entries.
            params.addBodyParameter("pageIndex", "1");
            params.addBodyParameter("pageSize", "5");
            // Posts through its own HttpUtils rather than HttpUtil.send. gson is assigned before
            // sending because the callback reads it.
            httpUtils.send(HttpRequest.HttpMethod.POST, ConstantValue.GetCarParkListInfo, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("常用停车场", "常用停车场" + responseInfo.result);
                            parkInfo = gson.fromJson(responseInfo.result, ParkInfo.class);
                            // Replaces any earlier result; HistoryParkAdapter and searchButton
                            // both read this field.
                            list = parkInfo.data;
                            if (list != null) {
                                lv_park.setAdapter(new HistoryParkAdapter());
                                lv_park.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Picking a history row switches to car park mode and
                                        // clears placeChosen, so a later map return with no data
                                        // keeps car park mode.
                                        parkingNameTextView.setText(list.get(position).CarParkName);
                                        SearchAvailibleActivity.this.position = position;
                                        historyParkChosen = true;
                                        searchByPlace = false;
                                        placeChosen = false;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            showShortToast("网络不佳。。。");
                            Log.i("hanmo", "=============onFailure===============" + s);
                        }
                    });
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = ButterKnife.findById(view, R.id.cb);
        checkBox.setChecked(!checkBox.isChecked());

    }
    /**
     * Rounds the current minute up to the next quarter hour, e.g. 10:07 becomes 10:15 and 10:46
     * becomes 11:00. Minute 0 is kept as is. This replaces the calendar field, which toMillis
     * also writes into.
     */
    private String nextQuarterTime(SimpleDateFormat minuteFormat) {
        // 分钟向上取整到整刻钟
        calendar = Calendar.getInstance(Locale.CHINA);
        // The minute comes from a fresh Date, while calendar keeps its own seconds and
        // milliseconds from getInstance.
        int minute = Integer.parseInt(minuteFormat.format(new Date()));
        if (0 < minute && minute <= 15) minute = 15;
        else if (15 < minute && minute <= 30) minute = 30;
        else if (30 < minute && minute <= 45) minute = 45;
        else if (45 < minute) {
            minute = 0;
            // Calendar.add carries into the date, so 23:50 gives 00:00 of the next day.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        // Only the minute is set; seconds and milliseconds stay as read from the clock.
        calendar.set(Calendar.MINUTE, minute);
        // Callers put this text into fields that toMillis parses by fixed character positions, so
        // it must follow the yyyy-MM-dd HH:mm layout.
        return Formatter.toFullDate(calendar.getTime());
    }
    /**
     * Installs the one dismiss listener that validates every pick. A rejected pick leaves its
     * field unchanged.
     */
    private void initPopWindow() {
        timePopWindow = new DatePickerPopWindow(this);
        timePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied in showPop.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // pickingStart is true when the popup was opened from the start field, false from the
                // end field.
                if (pickingStart) {
                    String pickedTime = timePopWindow.getPickedTime();
                    Log.i("hanmo", "mTemp===" + pickedTime);
                    Date curTime = new Date();
                    Log.i("hanmo", "当前时间" + format.format(curTime));
                    Log.i("hanmo", "选择时间" + pickedTime);
                    // A start before the current instant is refused; one equal to or later than it
                    // is accepted. The end field is not rechecked when the start changes, so
                    // searchButton is what catches an end that is no longer after the start.
                    if (toMillis(pickedTime) < curTime.getTime()) {
                        showShortToast("请重新选择时间");
                    } else {
                        startDateTextView.setText(pickedTime);
                    }
                } else {
                    String startText = startDateTextView.getText().toString().trim();
                    String pickedTime = timePopWindow.getPickedTime();
                    long chooseTime = toMillis(pickedTime);
                    long sTime = toMillis(startText);
                    //起约时间的年份
                    int sYear = Integer.parseInt(startText.substring(0, 4));
                    //起约月
                    int sMonth = Integer.parseInt(startText.substring(5, 7));
                    //起约日
                    int sDay = Integer.parseInt(startText.substring(8, 10));
                    //小时
                    int sHour = Integer.parseInt(startText.substring(11, 13));
                    //分钟
                    int sMinu = Integer.parseInt(startText.substring(14));
                    // Builds the start plus two days by adding 2 to the day field; the lenient
                    // Calendar rolls any overflow into the next month, so day 31 plus 2 lands on
                    // the 2nd. With a start at 10:00, an end at 09:45 two days later passes and
                    // one at 10:15 is refused.
                    Calendar tCalendar = Calendar.getInstance(Locale.CHINA);
                    tCalendar.set(sYear, sMonth - 1, sDay + 2, sHour, sMinu);
                    Log.i("hanmo", "选择的时间" + format.format(chooseTime));
                    Log.i("hanmo", "起约时间" + format.format(sTime));
                    Log.i("hanmo", "两天后的时间" + format.format(tCalendar.getTime()));
                    // An end equal to the start passes here, and searchButton refuses it later.
                    if (chooseTime < sTime) {
                        showShortToast("选择时间不能小于起约时间");
                    } else if (tCalendar.getTimeInMillis() < chooseTime) {
                        // Going past 48 hours opens a dialog rather than a toast.
                        showAlertDialog("提示", "一次预约不能超过48小时，如有需要请尝试延时续约功能。");
                    } else {
                        endDateTextView.setText(pickedTime);
                    }
                }
            }
        });
    }
    /***
     * 将 yyyy-MM-dd HH:mm 格式的时间转换为毫秒
     *
     * @param time
     * @return
     */
    public long toMillis(String time) {
        //截取年
        int sYear = Integer.parseInt(time.substring(0, 4));
        //截取月
        int sMonth = Integer.parseInt(time.substring(5, 7));
        //截取日
        int sDay = Integer.parseInt(time.substring(8, 10));
        //截取小时
        int sHour = Integer.parseInt(time.substring(11, 13));
        //截取分钟
        int sMinu = Integer.parseInt(time.substring(14));
        // This writes into the shared calendar field, so after any call the field holds the parsed
        // time, not the rounded current time from nextQuarterTime.
        calendar.set(sYear, sMonth - 1, sDay, sHour, sMinu);
        // The month was lowered by 1 above because Calendar months start at 0. Seconds and
        // milliseconds are never reset, so two results taken with no nextQuarterTime call between
        // them differ by whole minutes: 10:00 and 12:30 come out 9,000,000 ms apart. Text that is
        // too short or not numeric at these positions throws.
        return calendar.getTimeInMillis();
    }
    @Override
    public void onClick(View v) {
        // pickingStart must be set before showPop, because the dismiss listener reads it to choose
        // which field to validate.
        Date date = new Date();
        switch (v.getId()) {
            case R.id.startDateTextView:
                pickingStart = true;
                showPop(date);
                break;

            case R.id.endDateTextView:
                pickingStart = false;
                showPop(date);
                break;

        }
    }
    private void showPop(Date date) {
        lp = getWindow().getAttributes();
        // Dims the activity while the popup is shown; onDismiss restores alpha 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // nextQuarterTime also resets the shared calendar to the current rounded time before the
        // popup opens.
        timePopWindow.setStartTime(nextQuarterTime(minuteFormat));
        timePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }
    @AutoInjector.ListenerInject(R.id.parkingNameLinearLayout)
    private void parkingNameLinearLayout() {
        // Place mode is set before the map screen opens, and onActivityResult may switch back to
        // car park mode. searchText lets the map screen reopen with the last query, and request
        // code 1 is the one onActivityResult matches.
        searchByPlace = true;
        Intent intent = new Intent(this, SearchMapActivity.class);
        intent.putExtra("search", searchText);
        startActivityForResult(intent, 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Any other result code leaves searchByPlace true, as set before launch.
                if (resultCode == RESULT_OK) {
                    // No result means no place was chosen. searchByPlace was set to true before launching;
                    // it falls back to car park search when a car park, not a place, was chosen last.
                    if (data == null) {
                        if (!placeChosen && (curParkInfo != null || historyParkChosen))
                            searchByPlace = false;
                        break;
                    }
                    // A returned place beats any car park picked before it, because searchByPlace
                    // stays true. placeChosen also keeps place mode on a later return with no
                    // data.
                    placeChosen = true;
                    longitude = data.getStringExtra("longitude"); //获取返回的数据
                    latitude = data.getStringExtra("latitude");
                    parkingNameTextView.setText(name = data.getStringExtra("name"));
                    searchText = data.getStringExtra("search");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    @AutoInjector.ListenerInject(R.id.searchButton)
    private void searchButton() {
        // Both fields are parsed through toMillis, which also overwrites the shared calendar.
        long sTime = toMillis(startDateTextView.getText().toString().trim());
        long eTime = toMillis(endDateTextView.getText().toString().trim());
        // The float division gives fractional hours: 10:00 to 12:30 is 9,000,000 ms, so hours is
        // 2.5 and reservationPeriod is sent as "2.5".
        double hours = (eTime - sTime) * 1f / (60 * 60 * 1000);
        // An end equal to or before the start is refused before the target is examined.
        if (eTime <= sTime) {
            newAlertDialogBuilder().setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setTitle("提示").setMessage("止约时间不能等于起约时间").show();
        } else {
            Intent intent;
            if (searchByPlace) {
                // Place mode needs all three values from the map or a grid cell. Otherwise a
                // dialog asks for a place or a car park and nothing starts.
                if (longitude == null || latitude == null || name == null) {
                    newAlertDialogBuilder().setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setTitle("提示").setMessage("请选择地点或车场").show();
                    return;
                }
                intent = new Intent(this, AvailableReservationParkingActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("name", name);
                MobclickAgent.onEvent(this, "user_search", name);
            } else {
                intent = new Intent(this, AvailableReservationPositionActivity.class);
                String carParkingId;
                String carParkName;
                // searchByPlace is false only after onCreate received curParkInfo, after a history
                // pick, or after a map return with no data when one of those two holds, so one
                // branch here always has a car park. A history pick takes precedence over the
                // intent's car park.
                if (curParkInfo != null && !historyParkChosen) {
                    carParkingId = curParkInfo.id + "";
                    carParkName = curParkInfo.CarParkName;
                } else {
                    carParkingId = list.get(position).carParkId;
                    carParkName = list.get(position).CarParkName;
                }
                intent.putExtra("carParkingId", carParkingId);
                intent.putExtra("carParkName", carParkName);
                MobclickAgent.onEvent(this, "user_search", carParkName);
            }
            // Both target screens receive the start text as shown and the length in hours.
            intent.putExtra("reservationDateTime", startDateTextView.getText().toString().trim());
            intent.putExtra("reservationPeriod", "" + hours);
            Log.i("hanmo11", "longitude:" + longitude);
            Log.i("hanmo11", "latitude:" + latitude);
            Log.i("hanmo11", "reservationDateTime:" + startDateTextView.getText().toString().trim());
            Log.i("hanmo11", "reservationPeriod:" + hours);
            startActivity(intent);
        }
    }
    /**
     * Expands one area or type row. The grid comes from the adapter's dataCache when that position
     * is already loaded; otherwise GetcarParkCountsByTagID is requested with the row's ID and type
     * (2 for area rows, 1 for type rows). On success the row is marked 1. A null reply or a
     * failure unchecks cb, whose listener collapses the row. The caller shows a progress dialog
     * first, and every path here dismisses it, the network path only once the reply arrives.
     */
    private void getCarParkCountsInfo(final GridView nsgv, final SparseIntArray sparseIntArray, final int position, int ID, int type, final SparseArray<List<GetCarParkCountsInfo.DataEntity>> dataCache, final CheckBox cb) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("ID", ID + "");
        requestParams.addBodyParameter("type", type + "");
        // Both caches are keyed by row position, so they hold only while the adapter's list keeps
        // its order.
        parkCountsInfoList = dataCache.get(position);
        if (parkCountsInfoList == null) {
            HttpUtil.send(ConstantValue.GetcarParkCountsByTagID, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("hanmo", "GetcarParkCountsByAreaName" + responseInfo.result);
                    gson = new Gson();
                    GetCarParkCountsInfo carParkCountsInfo = gson.fromJson(responseInfo.result, GetCarParkCountsInfo.class);
                    parkCountsInfoList = carParkCountsInfo.data;
                    if (parkCountsInfoList != null) {
                        dataCache.put(position, parkCountsInfoList);
                        InnerGridViewAdapter gvAdapter = new InnerGridViewAdapter(parkCountsInfoList);
                        nsgv.setAdapter(gvAdapter);
                        nsgv.setVisibility(View.VISIBLE);
                        sparseIntArray.put(position, 1);
                    } else {
                        // As on failure, unchecking collapses the row again.
                        cb.setChecked(false);
                    }
                    dismisProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    cb.setChecked(false);
                    dismisProgressDialog();
                    showShortToast("网络不佳。。。");
                    Log.i("hanmo", "GetcarParkCountsByAreaName" + s);
                }
            });
        } else {
            // On a cache hit, the shared parkCountsInfoList points at this row's data at once.
            InnerGridViewAdapter gvAdapter = new InnerGridViewAdapter(parkCountsInfoList);
            nsgv.setAdapter(gvAdapter);
            nsgv.setVisibility(View.VISIBLE);
            sparseIntArray.put(position, 1);
            dismisProgressDialog();
        }
        // Unchecking the previous row's checkbox fires its listener and collapses that row, so
        // opening a row closes the one opened before it, in either list. This runs at once, before
        // any network reply.
        if (lastCb != null && lastCb != cb) {
            lastCb.setChecked(false);
        }
        lastCb= cb;
    }
    /**
     * Rows follow the activity's list field in order, so the clicked position indexes list
     * directly.
     */
    class HistoryParkAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ParkInfo.DataEntity getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = View.inflate(getApplicationContext(), R.layout.item_park_list, null);
            TextView carParkName = (TextView) convertView.findViewById(R.id.CarParkName);
            carParkName.setText(list.get(position).CarParkName);
            return convertView;
        }

    }
    /**
     * Builds each page's ListView once and keeps it in a field, but fetches that page's data again
     * every time the page is instantiated.
     */
    class InnerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return titles.length;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, which is what instantiateItem returns.
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == 0) {
                // Created lazily and kept, because the ViewPager may destroy and re-instantiate
                // the page as the user swipes away and back.
                if (leftListView == null) {
                    leftListView = new ListView(container.getContext());
                    leftListView.setId(R.id.left_lv);
                    leftListView.setOnItemClickListener(SearchAvailibleActivity.this);
                }
                getAreaMarksInfo();
                container.addView(leftListView);
                view = leftListView;
            } else if (position == 1) {
                if (middleListView == null) {
                    middleListView = new ListView(container.getContext());
                    middleListView.setId(R.id.mid_lv);
                    middleListView.setOnItemClickListener(SearchAvailibleActivity.this);
                }
                getTypeMarksInfo();
                container.addView(middleListView);
                view = middleListView;
            } else {
                // The history list gets no activity click listener; initUsuallyPark installs its
                // own once the data arrives.
                if (rightListView == null) {
                    rightListView = new ListView(container.getContext());
                }
                initUsuallyPark(rightListView);
                container.addView(rightListView);
                view = rightListView;
            }
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removal is required because the cached ListView is added again on the next
            // instantiateItem, and a view can have only one parent.
            container.removeView((View) object);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
    /**
     * Area rows, each with a checkbox that expands a grid of places beneath it. sparseIntArray
     * holds 1 for expanded rows and 0 for the rest, by position, and dataCache holds each row's
     * loaded grid list; both live as long as the adapter.
     */
    class InnerLeftAdapter extends BaseAdapter {
        private List<GetAreaMarksInfo.DataEntity> list;
        private SparseIntArray sparseIntArray;
        private SparseArray<List<GetCarParkCountsInfo.DataEntity>> dataCache;
        public InnerLeftAdapter(List<GetAreaMarksInfo.DataEntity> list) {
            this.list = list;
            sparseIntArray = new SparseIntArray();
            dataCache = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GetAreaMarksInfo.DataEntity getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_search_left_item, null);
            }
            TextView areaName = ButterKnife.findById(convertView, R.id.name);
            TextView num = ButterKnife.findById(convertView, R.id.num);
            final GridView nsgv = ButterKnife.findById(convertView, R.id.nsgv);
            final CheckBox cb = ButterKnife.findById(convertView, R.id.cb);
            // A grid cell pick switches to place mode, clears historyParkChosen and copies the
            // coordinates and name. It indexes the shared parkCountsInfoList rather than the
            // grid's adapter.
            nsgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    placeChosen = true;
                    historyParkChosen=false;
                    searchByPlace = true;
                    latitude = parkCountsInfoList.get(position).placeMarkCoordinateLat;
                    longitude = parkCountsInfoList.get(position).placeMarkCoordinateLng;
                    name = parkCountsInfoList.get(position).tagName;
                    parkingNameTextView.setText(name);
                }
            });
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a row shows a dialog and loads or reuses its grid;
                    // getCarParkCountsInfo dismisses the dialog.
                    if (isChecked) {
                        showProgressDialog("请稍等...", false);
                        getCarParkCountsInfo(nsgv, sparseIntArray, position, list.get(position).ID, 2, dataCache, cb);
                    } else {
                        // Collapsing only hides the grid and marks the row 0; its cached list
                        // stays for the next expand.
                        nsgv.setVisibility(View.GONE);
                        sparseIntArray.put(position, 0);
                    }
                }
            });
            // The checked-change listener is attached above before this restore, so the restore
            // fires it whenever the recycled checkbox changes state. Restoring an expanded row (1)
            // re-runs getCarParkCountsInfo, which is served from dataCache. Restoring a
            // collapsed row hides the grid.
            if (sparseIntArray.get(position, 0) == 0) {
                nsgv.setVisibility(View.GONE);
                cb.setChecked(false);
            } else {
                nsgv.setVisibility(View.VISIBLE);
                cb.setChecked(true);
            }
            // markCount appears in brackets, so a tag with 12 marks reads name(12).
            areaName.setText(list.get(position).tagName);
            num.setText("(" + list.get(position).markCount + ")");
            return convertView;
        }
    }
    /**
     * Works like InnerLeftAdapter, but for the type page, with its own state and cache.
     */
    class InnerMiddleAdapter extends BaseAdapter {
        private List<GetAreaMarksInfo.DataEntity> list;
        private SparseIntArray sparseIntArray;
        private SparseArray<List<GetCarParkCountsInfo.DataEntity>> dataCache;
        public InnerMiddleAdapter(List<GetAreaMarksInfo.DataEntity> list) {
            this.list = list;
            sparseIntArray = new SparseIntArray();
            dataCache = new SparseArray<>();
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public GetAreaMarksInfo.DataEntity getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_search_left_item, null);
            }
            TextView areaName = ButterKnife.findById(convertView, R.id.name);
            TextView num = ButterKnife.findById(convertView, R.id.num);
            final GridView nsgv = ButterKnife.findById(convertView, R.id.nsgv);
            final CheckBox cb = ButterKnife.findById(convertView, R.id.cb);
            nsgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    placeChosen = true;
                    searchByPlace = true;
                    historyParkChosen=false;
                    latitude = parkCountsInfoList.get(position).placeMarkCoordinateLat;
                    longitude = parkCountsInfoList.get(position).placeMarkCoordinateLng;
                    name = parkCountsInfoList.get(position).tagName;
                    parkingNameTextView.setText(name);
                }
            });
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }

            });

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        showProgressDialog("请稍等...", false);
                        // Type rows request their counts with type 1, where area rows use 2.
                        getCarParkCountsInfo(nsgv, sparseIntArray, position, list.get(position).ID, 1, dataCache, cb);
                    } else {
                        nsgv.setVisibility(View.GONE);
                        sparseIntArray.put(position, 0);
                    }
                }
            });
            // Restoring the row state here fires the listener attached above whenever the recycled
            // checkbox changes, as in InnerLeftAdapter.
            if (sparseIntArray.get(position, 0) == 0) {
                nsgv.setVisibility(View.GONE);
                cb.setChecked(false);
            } else {
                nsgv.setVisibility(View.VISIBLE);
                cb.setChecked(true);
            }
            areaName.setText(list.get(position).tagName);
            num.setText("(" + list.get(position).markCount + ")");
            return convertView;
        }
    }
    /**
     * Grid of tags under one expanded row. getItem and getItemId return no data, so the click
     * handlers read the tag list directly.
     */
    class InnerGridViewAdapter extends BaseAdapter {
        private List<GetCarParkCountsInfo.DataEntity> resps;
        private final int itemHeight;

        public InnerGridViewAdapter(List<GetCarParkCountsInfo.DataEntity> resps) {
            this.resps = resps;
            // 70 dp converted to pixels for the current density; at a density of 3.0 that is 210.
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        }

        @Override
        public int getCount() {
            return resps.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_search_gv_item, null);
            }
            TextView name = ButterKnife.findById(convertView, R.id.name);
            // Each cell reads tagName(carParkCount), so a tag with 4 car parks shows name(4).
            name.setText(resps.get(position).tagName + "(" + resps.get(position).carParkCount + ")");
            // New layout params on every bind give each cell its column's full width and its
            // content height, because the view was inflated with no parent.
            GridView.LayoutParams lp = new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lp);
            return convertView;
        }
    }

}
