/*
 * Finds car parks that can be reserved for a start time and number of hours taken from the
 * launching Intent, and lists them with an estimated fee. onCreate reads the extras, builds the
 * hour-range label for the adapter and calls onRefresh, which posts the location and time to the
 * server. On success the JSON rows become SelectToMakeAnAppointmentResult objects, which setValue
 * prices and hands to the adapter. The last result array stays in a field so the map button can
 * pass it on, and a tapped row is repackaged as a CanmakeanappointmentParkUnitResult for the
 * detail screen.
 */
package calnenix.parking.payment.reservation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.util.Formatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.MakeAnAppointmentResp;
import calnenix.parking.payment.findparking.ReservationToFindParkingActivity;
import calnenix.parking.payment.util.HttpUtil;
import calnenix.parking.service.o.OrdersWebService;
import calnenix.parking.service.o.SelectToMakeAnAppointmentResult;
import calnenix.parking.service.upu.CanmakeanappointmentParkUnitResult;

@AutoInjector.ContentLayout(R.layout.activity_pull_to_refresh_list_view)
public class AvailableReservationParkingActivity extends BaseActivity implements ServiceApiResult<SelectToMakeAnAppointmentResult[]> {
    @AutoInjector.ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;
    @AutoInjector.ViewInject(R.id.noResultTextView)
    private TextView noResultTextView;

    private OrdersWebService ssOrdersWebService;
    /**
     * Created with the activity so onCreate can attach it to the list and set its slotLabel before
     * the first search.
     */
    private AvailableReservationParkingAdapter adapter=new AvailableReservationParkingAdapter();

    /**
     * Search inputs copied from the Intent extras in onCreate, reused by every refresh and passed
     * on to the map and detail screens; each is null if the caller left that extra out.
     */
    private String reservationDateTime;
    private String reservationPeriod;
    private String longitude;
    private String latitude;
    private String name;
    /**
     * Scratch value for the fee loops; every result receives its own copy through setFee, so this
     * field only holds the fee of the last row priced.
     */
    private double fee;

    /**
     * Last array shown, read by the map button; null until the first response arrives.
     */
    private SelectToMakeAnAppointmentResult[] result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle("可预约的停车场");

        // Set once here; it becomes visible only when a search returns no rows.
        noResultTextView.setText("对不起，没有符合条件的停车场");
        pullToRefreshListView.setAdapter(adapter);

        Intent intent=getIntent();
        reservationDateTime=intent.getStringExtra("reservationDateTime");
        Log.i("tracer", "reservationDateTime" + reservationDateTime);
        reservationPeriod=intent.getStringExtra("reservationPeriod");
        Log.i("tracer", "reservationPeriod" + reservationPeriod);
        longitude=intent.getStringExtra("longitude");
        latitude=intent.getStringExtra("latitude");
        name=intent.getStringExtra("name");
        try {
            // Builds the hour range shown with the rows. For example, a start of 09:00 with period
            // "3" gives "09:00 - 12:00", and 22:00 with "3" wraps to "22:00 - 01:00"; minutes are
            // always shown as 00.
            Calendar begin=Formatter.fromShortDateTime(reservationDateTime);
            int bhour=begin.get(Calendar.HOUR_OF_DAY);
            // parseInt accepts only whole hours: a period such as "1.5" throws, the empty catch
            // swallows it and slotLabel stays null, while the fee loop still prices 1.5 hours.
            begin.add(Calendar.HOUR_OF_DAY,Integer.parseInt(reservationPeriod));
            int ehour=begin.get(Calendar.HOUR_OF_DAY);
            adapter.slotLabel=(bhour<10?"0":"")+bhour+":00 - "+(ehour<10?"0":"")+ehour+":00";
        }catch (Exception e){
        }

        initTitleBar();
        // The first search starts at once; pull-to-refresh and the retry button call the same
        // method.
        onRefresh();
    }

    private void initTitleBar() {
        setTitleBarRightText("地图");
    }

    @Override
    @AutoInjector.ListenerInject(value = android.R.id.button2)
    public void clickOnTitleRight() {
        // The field holds the last search's list, so before the first successful search, or after
        // one that found nothing, this shows the toast.
        if (result == null || result.length == 0) {
            showShortToast("请先搜索停车场");
        } else {
            // putParcelableArrayListExtra needs an ArrayList, so the array is copied element by
            // element.
            ArrayList<SelectToMakeAnAppointmentResult> selectToMakeAnAppointmentResults = new ArrayList<>();
            for (SelectToMakeAnAppointmentResult s : result) {
                selectToMakeAnAppointmentResults.add(s);
            }
            Intent intent = new Intent(this, ReservationToFindParkingActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("carParkName", name);
            intent.putExtra("reservationDateTime", reservationDateTime);
            intent.putExtra("reservationPeriod", reservationPeriod);
            intent.putParcelableArrayListExtra("results", selectToMakeAnAppointmentResults);

            startActivity(intent);
        }
    }

    @AutoInjector.ListenerInject(value = R.id.pullToRefreshListView, listener = PullToRefreshBase.OnRefreshListener.class)
    private void onRefresh() {
        // 请求参数
        showProgressDialog("正在搜索数据", false);
        // Every search sends the stored location and time; radius and rsCount are fixed strings.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("lng", longitude);
        requestParams.addBodyParameter("lat", latitude);
        requestParams.addBodyParameter("startTime", reservationDateTime);
        requestParams.addBodyParameter("aTotalOfHour", reservationPeriod);
        requestParams.addBodyParameter("radius", "2000");
        requestParams.addBodyParameter("rsCount", "20");
        // 请求到网络
        HttpUtil.send(ConstantValue.SelectToMakeAnAppointment, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("tracer1","=====onSuccess==="+responseInfo.result);
                Gson gson=new Gson();
                // Gson maps the body onto MakeAnAppointmentResp; the ds list must be present,
                // since its size sets the array length.
                MakeAnAppointmentResp makeAnAppointmentResp = gson.fromJson(responseInfo.result, MakeAnAppointmentResp.class);
                // This local array shadows the field; setValue is what stores it in this.result.
                SelectToMakeAnAppointmentResult[] result = new SelectToMakeAnAppointmentResult[makeAnAppointmentResp.ds.size()];
                for (int i = 0; i < result.length; i++) {
                    MakeAnAppointmentResp.DsEntity dsEntity = makeAnAppointmentResp.ds.get(i);
                    // Fields are copied one by one, so a new server field needs both a DsEntity
                    // field and a setter call here.
                    SelectToMakeAnAppointmentResult selectToMakeAnAppointmentResult = new SelectToMakeAnAppointmentResult();
                    selectToMakeAnAppointmentResult.setFirstHourFee(dsEntity.FirstHourFee);
                    selectToMakeAnAppointmentResult.setSystemAddHourFee(dsEntity.systemAddHourFee);
                    selectToMakeAnAppointmentResult.setCarParkCoordinateLat(dsEntity.CarParkCoordinateLat);
                    selectToMakeAnAppointmentResult.setCarParkId(dsEntity.carParkId);
                    selectToMakeAnAppointmentResult.setCarParkCoordinateLng(dsEntity.CarParkCoordinateLng);
                    selectToMakeAnAppointmentResult.setCarParkNameFull(dsEntity.CarParkNameFull);
                    selectToMakeAnAppointmentResult.setOverHourFee(dsEntity.overHourFee);
                    selectToMakeAnAppointmentResult.setUnitCount(dsEntity.unitCount);
                    selectToMakeAnAppointmentResult.setUnitNo(dsEntity.unitNo);
                    selectToMakeAnAppointmentResult.setRentid(dsEntity.rentid);
                    selectToMakeAnAppointmentResult.setOtherHourFee(dsEntity.otherHourFee);
                    result[i] = selectToMakeAnAppointmentResult;
                }
                // The list is filled before the pull spinner stops and the progress dialog closes.
                setValue(result);
                pullToRefreshListView.onRefreshComplete();
                dismisProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("tracer1","=====onFailure==="+s);
                // Spinner and progress dialog are cleared before the alert appears, so the alert
                // is not shown beneath them.
                pullToRefreshListView.onRefreshComplete();
                dismisProgressDialog();
                // Retry searches again on this screen; close ends it.
                new AlertDialog.Builder(AvailableReservationParkingActivity.this).setTitle("提示").setMessage("未找到可预约的停车场")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // onRefresh opens a fresh progress dialog before this alert is
                                // dismissed.
                                onRefresh();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }
        });
        Log.i("tracer1","=====longitude==="+longitude);
        Log.i("tracer1","=====latitude==="+latitude);
        Log.i("tracer1","=====reservationDateTime==="+reservationDateTime);
        Log.i("tracer1","=====reservationPeriod==="+reservationPeriod);
    }

    @Override
    public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
        // Pairs with onServiceApiAfter, which dismisses this dialog.
        showProgressDialog("正在搜索数据", false);

        return true;
    }

    @Override
    public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, SelectToMakeAnAppointmentResult[] result) {
        // A null array counts as a failure and opens the error dialog with a null throwable; an
        // empty array is stored and shows the no-result text.
        if (result == null) {
            onServiceApiError(command, serviceClass, methodName, null);
        } else if (result.length == 0) {
            this.result = result;
            pullToRefreshListView.setVisibility(View.GONE);
            noResultTextView.setVisibility(View.VISIBLE);
        } else {
            this.result = result;
            pullToRefreshListView.setVisibility(View.VISIBLE);
            noResultTextView.setVisibility(View.GONE);
            for (SelectToMakeAnAppointmentResult s : result) {
                Log.i("resultgetFirstHourFee", s.getFirstHourFee());
                Log.i("resultgetOtherHourFee", s.getOtherHourFee());
                Log.i("resultgetoverHourFee", s.getOverHourFee());
                Log.i("tracer1","==onServiceApiResult==RentId==="+s.getRentId());

                // Same fee rules as setValue, where they are traced with numbers.
                BigDecimal BperiodofTime = new BigDecimal(reservationPeriod);
                BigDecimal BfirstCost = new BigDecimal(s.getFirstHourFee());
                BigDecimal BfirstSSCost = new BigDecimal(s.getSystemAddHourFee());
                BfirstCost = BfirstCost.add(BfirstSSCost); // 第一小时费用
                BigDecimal BextraCost = new BigDecimal(s.getOtherHourFee());
                BigDecimal BextraSSCost = new BigDecimal(s.getSystemAddHourFee());
                BextraCost = BextraCost.add(BextraSSCost); // 后续小时费用

                BigDecimal BoverHourFee = new BigDecimal(s.getOverHourFee());
                BigDecimal BSSoverHourFee = new BigDecimal(s.getSystemAddHourFee());
                BoverHourFee = BoverHourFee.add(BSSoverHourFee);

                BigDecimal BotherHours = BperiodofTime.subtract(new BigDecimal(1)); // 减一

                float timeNum = Float.parseFloat(reservationPeriod);
                // The cast truncates: period "2.6" gives 10.4, so quarterCount 10, hourCount 2 and
                // extraQuarters 2.
                int quarterCount = (int) (timeNum * 4);
                int hourCount = quarterCount / 4;
                int extraQuarters = quarterCount % 4;
                if (timeNum <= 1) {
                    fee = BfirstCost.doubleValue() * timeNum ;
                } else if (timeNum >= 1) {
                    fee = BextraCost.doubleValue() * (timeNum - 1) + BfirstCost.doubleValue();
                }
                s.setFee(fee);
            }
            adapter.setItemAll(Arrays.asList(result));
        }
    }

    /**
     * Runs from onSuccess with the parsed rows: an empty array hides the list and shows the
     * no-result text, otherwise each row is priced and the adapter refilled.
     */
    private void setValue(SelectToMakeAnAppointmentResult[] result) {
        // On an empty result only the visibility changes; the adapter keeps its earlier rows.
        if (result.length == 0) {
            this.result = result;
            pullToRefreshListView.setVisibility(View.GONE);
            noResultTextView.setVisibility(View.VISIBLE);
        } else {
            // Kept for the map button; an empty response is kept too, so the map shows no stale
            // car parks.
            this.result = result;
            pullToRefreshListView.setVisibility(View.VISIBLE);
            noResultTextView.setVisibility(View.GONE);
            for (SelectToMakeAnAppointmentResult s : result) {
                Log.i("resultgetFirstHourFee", s.getFirstHourFee());
                Log.i("resultgetOtherHourFee", s.getOtherHourFee());
                Log.i("resultgetoverHourFee", s.getOverHourFee());
                Log.i("tracer1","==onServiceApiResult==RentId==="+s.getRentId());

                // reservationPeriod and every fee string must be decimal text, or the BigDecimal
                // constructor throws NumberFormatException.
                BigDecimal BperiodofTime = new BigDecimal(reservationPeriod);
                BigDecimal BfirstCost = new BigDecimal(s.getFirstHourFee());
                BigDecimal BfirstSSCost = new BigDecimal(s.getSystemAddHourFee());
                // The system add-on fee is added to both the first-hour and later-hour rates;
                // FirstHourFee 5, OtherHourFee 3 and SystemAddHourFee 1 give 6 and 4.
                BfirstCost = BfirstCost.add(BfirstSSCost); // 第一小时费用
                BigDecimal BextraCost = new BigDecimal(s.getOtherHourFee());
                BigDecimal BextraSSCost = new BigDecimal(s.getSystemAddHourFee());
                BextraCost = BextraCost.add(BextraSSCost); // 后续小时费用

                BigDecimal BoverHourFee = new BigDecimal(s.getOverHourFee());
                BigDecimal BSSoverHourFee = new BigDecimal(s.getSystemAddHourFee());
                BoverHourFee = BoverHourFee.add(BSSoverHourFee);

                BigDecimal BotherHours = BperiodofTime.subtract(new BigDecimal(1)); // 减一

                float timeNum = Float.parseFloat(reservationPeriod);
                // Up to one hour is charged pro rata at the first-hour rate: with a first rate of
                // 6, period "0.5" gives 3.0 and "1" gives 6.0.
                if (timeNum <= 1) {
                    fee = BfirstCost.doubleValue() * timeNum ;
                } else if (timeNum >= 1) {
                    // Longer stays pay the first hour in full and the rest at the later rate:
                    // period "3" gives 6 + 4 × 2 = 14.0, and "1.5" gives 6 + 4 × 0.5 = 8.0.
                    fee = BextraCost.doubleValue() * (timeNum - 1) + BfirstCost.doubleValue();
                }
                // The fee travels with each result, so the row holder can print it.
                s.setFee(fee);
            }
            // Arrays.asList is a view of the same array the map button reads, so both see the same
            // priced objects.
            adapter.setItemAll(Arrays.asList(result));
        }
    }

    /**
     * Logs the failure and offers retry, which searches again here, or close, which calls finish().
     */
    @Override
    public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable throwable) {
        // The progress dialog is dismissed first so the alert is not left under it; throwable is
        // null when this is reached from a null result.
        dismisProgressDialog();
        Log.e("OrdersWebService", "AvailableReservationParkingActivity", throwable);
        new AlertDialog.Builder(this).setTitle("提示").setMessage("未找到可预约的停车场")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onRefresh();
                        dialog.dismiss();
                    }
                }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
        // Ends both the pull spinner and the dialog opened in onServiceApiBefore.
        pullToRefreshListView.onRefreshComplete();
        dismisProgressDialog();
    }

    @AutoInjector.ListenerInject(value = R.id.pullToRefreshListView, listener = AdapterView.OnItemClickListener.class)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the id the list reports, not by position.
        SelectToMakeAnAppointmentResult item = adapter.getItem((int) id);
        // The car park row is repackaged as a parking-unit result, so
        // AvailableReservationDetailActivity gets the same extra type that
        // AvailableReservationPositionActivity sends; only the fees, unit number, rent id and name
        // are copied.
        CanmakeanappointmentParkUnitResult unitResult = new CanmakeanappointmentParkUnitResult();
        unitResult.setFirstHourFee(item.getFirstHourFee());
        unitResult.setOtherHourFee(item.getOtherHourFee());
        unitResult.setOverHourFee(item.getOverHourFee());
        unitResult.setSystemAddHourFee(item.getSystemAddHourFee());
        unitResult.setUnitNo(item.getUnitNo());
        unitResult.setRentId(item.getRentId());
        unitResult.setCarParkNameFull(item.getCarParkNameFull());
        Log.i("tracer1","=====RentId==="+item.getRentId());

        Intent intent = new Intent(this, AvailableReservationDetailActivity.class);
        intent.putExtra(CanmakeanappointmentParkUnitResult.class.getName(), unitResult);
        intent.putExtra("reservationDateTime", reservationDateTime);
        intent.putExtra("reservationPeriod", reservationPeriod);
        intent.putExtra("carParkingId", adapter.getItem((int) id).getCarParkId());  // 停车场ID
        intent.putExtra("carParkName", name);
        startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
    }
}
