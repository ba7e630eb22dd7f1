/*
 * Lists the user's parking reservations in two pager tabs, current and history. Each tab is a
 * pull-to-refresh list whose adapter is created, and first loaded, only when its tab is first
 * selected. Both lists are filled by OrdersWebService calls using the stored user's phone and
 * token, and pulling a list reloads it without a dialog. Tapping a row posts its order id to the
 * reservation-details endpoint, parses the JSON with Gson, and opens ResevationDetailActivity with
 * the first entry. The current list reloads on a RESULT_OK from request 1234 and on every start
 * after the first.
 */
package calnenix.parking.payment.parkingrent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.widget.tabbed.TabBarPageAdapter;
import com.pelrerix.widget.tabbed.TabBarView;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.ResevationDetailResp;
import calnenix.parking.payment.psr.ReservationNoteActivity;
import calnenix.parking.payment.psr.SearchAvailibleActivity;
import calnenix.parking.service.domain.ReservationNote;
import calnenix.parking.service.o.HistoryOrdersResult;
import calnenix.parking.service.o.OrdersWebService;
import calnenix.parking.service.o.TheCurrentOrdersResult;
import calnenix.parking.service.object.OrderResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

@AutoInjector.ContentLayout(R.layout.activity_tabbed_page)
public class ReservationParkingSpaceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    @AutoInjector.ViewInject(R.id.tabBarView)
    private TabBarView tabBarView;
    @AutoInjector.ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    private TabBarPageAdapter pagerAdapter;
    private PullToRefreshListView currentlistView;
    private PullToRefreshListView historyListView;
    private ReservationParkingSpaceAdapter currentAdapter;
    private ReservationParkingSpaceAdapter historyAdapter;
    private OrdersWebService mOrdersWebService;
    private SelectUserInformationByPhoneOrPwdResult userInfo;
    /**
     * True only until the first onStart. onCreate has already loaded the current tab by then, so
     * that first onStart must not load it again.
     */
    private boolean isFirst = true;
    private HttpUtils httpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的预约");

        setTitleBarRightIcon(R.drawable.button_tianjia);
        // Used only for the detail request in onItemClick, which posts directly over HTTP instead
        // of going through a web-service class.
        httpUtils = new HttpUtils();
        currentlistView = new PullToRefreshListView(this);
        historyListView = new PullToRefreshListView(this);
        currentlistView.setOnRefreshListener(this);
        historyListView.setOnRefreshListener(this);

        currentlistView.setOnItemClickListener(this);
        historyListView.setOnItemClickListener(this);

        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();

        // The order of pages here fixes the positions onPageSelected switches on: 0 is the current
        // list and 1 is the history list.
        pagerAdapter = new TabBarPageAdapter(new View[]{currentlistView, historyListView}, "当前预约", "历史预约");
        viewPager.setAdapter(pagerAdapter);
        tabBarView.setViewPager(viewPager);

        // The pager listener is not called for the page shown first, so this call is what creates
        // the current adapter and runs its first load.
        onPageSelected(0);//默认开始加载当前预约


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: opening the screen makes onCreate load and the first onStart clear isFirst.
        // Coming back from any other screen then makes onStart reload the current list, never the
        // history list, without a dialog.
        if (!isFirst) {
            onRefresh(currentlistView);
        } else {
            isFirst = false;
        }
    }

    @Override
    public void clickOnTitleRight() {
        //查询看看是否第一次进入(如果是第一次，就进入预约说明)
        ReservationNote reservationNote = new ReservationNote().querySelf();
        // With no stored ReservationNote, the note screen opens first and is told to continue to
        // SearchAvailibleActivity. It is started without a request code, so returning from it
        // triggers only the onStart reload.
        if (reservationNote == null) {
            Intent intent = new Intent(this, ReservationNoteActivity.class);
            intent.putExtra("nextActivityClass", SearchAvailibleActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SearchAvailibleActivity.class);//去查询并预约可用车位
            // Request code 1234 is shared with the detail screen, and a RESULT_OK from either one
            // reloads the current list in onActivityResult.
            startActivityForResult(intent, 1234);

        }

    }

    /**
     * Each tab's adapter also serves as its loaded flag. The first selection creates the adapter
     * and loads with showProgressDialog true; later selections change nothing, and only a pull
     * refreshes the list. Positions other than 0 and 1 are ignored.
     */
    @AutoInjector.ListenerInject(listener = ViewPager.OnPageChangeListener.class, value = R.id.viewPager)
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (currentAdapter == null) {
                    currentAdapter = new ReservationParkingSpaceAdapter();
                    currentlistView.setAdapter(currentAdapter);
                    loadCurrentList(true);
                }
                break;
            case 1:
                if (historyAdapter == null) {
                    historyAdapter = new ReservationParkingSpaceAdapter();
                    historyListView.setAdapter(historyAdapter);
                    loadHistoryList(true);
                }
                break;
        }
    }

    private void loadCurrentList(final boolean showProgressDialog) {
        mOrdersWebService.TheCurrentOrdersToken(new ServiceResult<TheCurrentOrdersResult[]>("加载当前预约") {
            @Override
            public boolean onServiceApiBefore() {
                // A load started by a pull (false) skips the base before-hook, since the pull
                // indicator is already showing. A tab load or first load clears any pull indicator
                // and runs the base hook with this call's label. The call goes ahead in both
                // cases.
                if (showProgressDialog) {
                    currentlistView.onRefreshComplete();
                    super.onServiceApiBefore();
                }
                return true;
            }

            @Override
            protected void onSuccess(TheCurrentOrdersResult[] result) {
                // The list is replaced, not appended to: it is cleared, refilled item by item,
                // then redrawn with one notify. An empty array leaves the tab empty.
                currentAdapter.clearOnly();
                for (TheCurrentOrdersResult r : result) {
                    currentAdapter.addItemOnly(r);
                }
                currentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onServiceApiAfter() {
                // Ends the pull indicator and closes the dialog. Both calls are made even when
                // this load showed no dialog.
                currentlistView.onRefreshComplete();
                dismisProgressDialog();
            }
        }, userInfo.getPhone(), userInfo.getToken());
    }
    private void loadHistoryList(final boolean showProgressDialog) {
        mOrdersWebService.HistoryOrdersToken(new ServiceResult<HistoryOrdersResult[]>("加载历史预约") {
            @Override
            public boolean onServiceApiBefore() {
                // Same rule as the current list: only a load flagged true clears the pull
                // indicator and runs the base before-hook.
                if (showProgressDialog) {
                    historyListView.onRefreshComplete();
                    super.onServiceApiBefore();
                }
                return true;
            }

            @Override
            protected void onSuccess(HistoryOrdersResult[] result) {
                // Same replace-then-redraw as the current list, into the history adapter.
                historyAdapter.clearOnly();
                for (HistoryOrdersResult r : result) {
                    historyAdapter.addItemOnly(r);
                }
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onServiceApiAfter() {
                historyListView.onRefreshComplete();
                dismisProgressDialog();
            }
        }, userInfo.getPhone(), userInfo.getToken());
    }




    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //当前预约、历史预约的列表刷新不用弹出对话框
        if (refreshView == currentlistView) {
            loadCurrentList(false);
        } else {
            loadHistoryList(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final OrderResult orderResult;
        // parent is the inner ListView, so it is compared with getRefreshableView rather than the
        // wrapper. The row is fetched by id cast to int, not by position, so this relies on the
        // adapter's item ids matching its item indexes.
        if (parent == currentlistView.getRefreshableView()) {
            orderResult = currentAdapter.getItem((int) id);
        } else {
            orderResult = historyAdapter.getItem((int) id);
        }
        //跳转到详情页
        RequestParams params = new RequestParams();
        // The detail request sends the order id and the stored token as POST form fields. The
        // response is JSON, which is read into ResevationDetailResp.
        params.addBodyParameter("ordersId", orderResult.getOrderid());
        params.addBodyParameter("token", userInfo.getToken());
        Log.i("xiaosu", "==ordersId===" + orderResult.getOrderid());
        httpUtils.send(HttpRequest.HttpMethod.POST, ConstantValue.TheReservationDetailsToken, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("xiaosulinrui", "==onSuccess===" + responseInfo.result);
                Gson gson = new Gson();
                ResevationDetailResp resevationDetailResp = gson.fromJson(responseInfo.result, ResevationDetailResp.class);
                // Only the first ds entry is passed on. An empty or missing list (a stale token or an
                // order that is gone) opens nothing and says so.
                if (resevationDetailResp == null || resevationDetailResp.ds == null || resevationDetailResp.ds.isEmpty()) {
                    showShortToast("加载预约详情失败");
                    return;
                }
                ResevationDetailResp.DsEntity dsEntity = resevationDetailResp.ds.get(0);

                // Both the detail entry and the tapped order are passed on. The detail screen uses
                // request code 1234, so a RESULT_OK from it reloads the current list.
                Intent intent = new Intent(ReservationParkingSpaceActivity.this,ResevationDetailActivity.class);
                intent.putExtra("dsEntity",dsEntity);
                intent.putExtra("orderResult",orderResult);
                startActivityForResult(intent,1234);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("xiaosu", "==onFailure===" + msg);
                // A network failure shows the same toast as an empty response, and nothing opens.
                showShortToast("加载预约详情失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 1234 is handled here; a non-OK result for it does nothing. Every other code
        // goes to the base class.
        if (requestCode == 1234){
            if (resultCode == RESULT_OK){
                onRefresh(currentlistView);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
