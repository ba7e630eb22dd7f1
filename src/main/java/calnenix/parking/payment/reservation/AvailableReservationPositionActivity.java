/*
 * Lists the parking units that can be reserved in one car park for a chosen start time and number
 * of hours, taking the car park id and name and the times from the launching Intent. onRefresh
 * asks UsersParkUnitWebService for the units and passes this activity as the callback.
 * onServiceApiBefore opens a progress dialog, onServiceApiResult fills or empties the list,
 * onServiceApiError offers retry or close, and onServiceApiAfter closes the dialog and the pull
 * spinner. A tapped unit goes unchanged to AvailableReservationDetailActivity with the same extras
 * the car park list sends.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;

import java.util.Arrays;

import calnenix.parking.payment.R;
import calnenix.parking.service.upu.CanmakeanappointmentParkUnitResult;
import calnenix.parking.service.upu.UsersParkUnitWebService;

/**
 * 提前预约可预约的车位列表
 */
@AutoInjector.ContentLayout(R.layout.activity_pull_to_refresh_list_view)
public class AvailableReservationPositionActivity extends BaseActivity implements ServiceApiResult<CanmakeanappointmentParkUnitResult[]> {
    @AutoInjector.ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;
    @AutoInjector.ViewInject(R.id.noResultTextView)
    private TextView noResultTextView;

    private UsersParkUnitWebService ssUsersParkUnitWebService;
    private AvailableReservationPositionAdapter adapter=new AvailableReservationPositionAdapter();

    /**
     * Copied from the Intent in onCreate, reused for every search and passed unchanged to the
     * detail screen.
     */
    private String reservationDateTime;
    private String reservationPeriod;
    private String carParkingId;
    private String carParkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle("可预约的车位");

        noResultTextView.setText("对不起，没有符合条件的停车位");

        pullToRefreshListView.setAdapter(adapter);

        Intent intent=getIntent();
        reservationDateTime=intent.getStringExtra("reservationDateTime");
        reservationPeriod=intent.getStringExtra("reservationPeriod");
        carParkingId=intent.getStringExtra("carParkingId");
        carParkName=intent.getStringExtra("carParkName");

        // The first search runs at once; pull-to-refresh and the retry button call the same
        // method.
        onRefresh();
    }

    @AutoInjector.ListenerInject(value = R.id.pullToRefreshListView, listener = PullToRefreshBase.OnRefreshListener.class)
    private void onRefresh() {
        // The three extras must be present, because Log.i throws on a null message.
        Log.i("xx",carParkingId);
        Log.i("xx",reservationDateTime);
        Log.i("xx",reservationPeriod);
        // The units come back through the ServiceApiResult methods below; 20 is a fixed last
        // argument.
        ssUsersParkUnitWebService.CanmakeanappointmentParkUnit(this, carParkingId, reservationDateTime, reservationPeriod,
                20);

    }

    @Override
    public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
        // Pairs with onServiceApiAfter, which dismisses this dialog.
        showProgressDialog("正在搜索数据", false);

        return true;
    }

    @Override
    public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, CanmakeanappointmentParkUnitResult[] result) {
        // A null array is routed to the error dialog with a null throwable. An empty array only
        // swaps visibility, so the adapter keeps its earlier rows behind the no-result text.
        if (result == null) {
            onServiceApiError(command, serviceClass, methodName, null);
        } else if (result.length == 0) {
            pullToRefreshListView.setVisibility(View.GONE);
            noResultTextView.setVisibility(View.VISIBLE);
        } else {
            pullToRefreshListView.setVisibility(View.VISIBLE);
            noResultTextView.setVisibility(View.GONE);
            // Replaces all rows with the new units.
            adapter.setItemAll(Arrays.asList(result));
        }
    }

    /**
     * Retry searches again on this screen; close calls finish().
     */
    @Override
    public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable throwable) {
        // The progress dialog is dismissed before the alert appears, so the alert is not shown
        // beneath it.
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
        // Ends both the pull spinner and the dialog from onServiceApiBefore.
        pullToRefreshListView.onRefreshComplete();
        dismisProgressDialog();
    }

    @AutoInjector.ListenerInject(value = R.id.pullToRefreshListView, listener = AdapterView.OnItemClickListener.class)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this, AvailableReservationDetailActivity.class);
        // The unit is passed as is under its class-name key, the same key the car park list uses,
        // so the detail screen reads one extra from both screens.
        intent.putExtra(CanmakeanappointmentParkUnitResult.class.getName(),adapter.getItem((int) id));
        intent.putExtra("reservationDateTime",reservationDateTime);
        intent.putExtra("reservationPeriod",reservationPeriod);
        intent.putExtra("carParkingId", carParkingId);  // 停车场ID
        intent.putExtra("carParkName", carParkName);
        startActivityForResult(intent,REQUEST_CODE_FINISH_ON_RESULT_OK);
    }
}
