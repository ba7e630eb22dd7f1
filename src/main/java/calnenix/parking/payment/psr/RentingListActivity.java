/*
 * Shows the user's lease records in two swipeable tabs, one for current leases and one for past
 * leases, each a pull-to-refresh list with its own adapter. onCreate builds both list views, reads
 * the stored user's phone number and wires the pager to the tab bar. The first time a tab is
 * shown, onPageSelected creates that tab's adapter and loads its data. Each load goes through the
 * park-unit web service with the phone number as the query key, and each successful load replaces
 * the adapter's contents wholesale. A pull gesture calls onRefresh, which reloads the matching tab
 * without the progress dialog.
 */
package calnenix.parking.payment.psr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.widget.tabbed.TabBarPageAdapter;
import com.pelrerix.widget.tabbed.TabBarView;

import calnenix.parking.payment.R;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.upu.HistoryLeaseResult;
import calnenix.parking.service.upu.TheCurrentLeaseResult;
import calnenix.parking.service.upu.UsersParkUnitWebService;

@AutoInjector.ContentLayout(R.layout.activity_tabbed_page)
public class RentingListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    @AutoInjector.ViewInject(R.id.tabBarView)
    private TabBarView tabBarView;

    @AutoInjector.ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    private TabBarPageAdapter pagerAdapter;

    /**
     * Both list views are built in code rather than injected, and they are handed to the pager
     * adapter as its two pages in this order: index 0 is current, index 1 is history.
     */
    private PullToRefreshListView currentlistView;
    private PullToRefreshListView historyListView;

    /**
     * Both adapters stay null until their tab is first selected; onPageSelected uses null to mean
     * the tab has not been loaded yet.
     */
    private RentingListAdapter currentAdapter;
    private RentingListAdapter historyAdapter;

    private UsersParkUnitWebService mUsersParkUnitWebService;

    /**
     * Phone number sent with every lease query; it is set once in onCreate and is an empty string
     * when no stored user record is found.
     */
    private String userphone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle("我的出租");

        setTitleBarRightIcon(R.drawable.button_tianjia);

        currentlistView = new PullToRefreshListView(this);
        historyListView = new PullToRefreshListView(this);

        currentlistView.setOnRefreshListener(this);
        historyListView.setOnRefreshListener(this);

        // querySelf reads the locally stored user record; the next line handles a null result.
        SelectUserInformationByPhoneOrPwdResult result = new SelectUserInformationByPhoneOrPwdResult().querySelf();

        userphone = result == null ? "" : result.getPhone();

        // The array order matches the tab titles and the positions that onPageSelected switches
        // on.
        pagerAdapter = new TabBarPageAdapter(new View[]{currentlistView, historyListView}, "我的租赁", "历史租赁");

        viewPager.setAdapter(pagerAdapter);
        tabBarView.setViewPager(viewPager);

        // Calling onPageSelected directly loads the first tab here; the null check inside it stops
        // a later listener call for the same page from loading it twice.
        viewPager.setCurrentItem(0);
        onPageSelected(0);

    }

    /**
     * Handles the right-hand title bar icon set in onCreate.
     */
    @Override
    public void clickOnTitleRight() {
        System.out.println("点击了添加按钮");
        startActivity(new Intent(this, ParkingSpaceRegistrationActivity.class));
    }

    @AutoInjector.ListenerInject(listener = ViewPager.OnPageChangeListener.class, value = R.id.viewPager)
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                if (currentAdapter == null) {
                    currentAdapter = new RentingListAdapter();
                    currentlistView.setAdapter(currentAdapter);
                    loadCurrentList(true);
                }
                break;
            case 1:
                if (historyAdapter == null) {
                    historyAdapter = new RentingListAdapter();
                    historyListView.setAdapter(historyAdapter);
                    loadHistoryList(true);
                }
                break;
        }
    }


    /**
     * Fetches the current leases for userphone. showProgressDialog is true only for the first load
     * from onPageSelected and false for pull-to-refresh, where the list's own refresh indicator is
     * already showing.
     */
    private void loadCurrentList(final boolean showProgressDialog) {
        mUsersParkUnitWebService.TheCurrentLease(new ServiceResult<TheCurrentLeaseResult[]>() {
            @Override
            public boolean onServiceApiBefore() {
                // Only the first load clears any refresh indicator and then lets the base class
                // show its progress dialog.
                if (showProgressDialog) {
                    currentlistView.onRefreshComplete();
                    super.onServiceApiBefore();
                }
                return true;
            }

            @Override
            protected void onSuccess(TheCurrentLeaseResult[] result) {
                // Clears and refills the adapter without per-item notifications, then notifies
                // once, so the list redraws a single time with the full result.
                currentAdapter.clearOnly();
                for (TheCurrentLeaseResult r : result) {
                    currentAdapter.addItemOnly(r);
                }
                currentAdapter.notifyDataSetChanged();
            }


            @Override
            public void onServiceApiAfter() {
                // Stops the refresh indicator and dismisses the dialog, which covers both ways a
                // load can start.
                currentlistView.onRefreshComplete();
                dismisProgressDialog();
            }
        }, userphone);
    }


    /**
     * Same flow as loadCurrentList, but for past leases, filling historyAdapter and
     * historyListView.
     */
    private void loadHistoryList(final boolean showProgressDialog) {
        mUsersParkUnitWebService.HistoryLease(new ServiceResult<HistoryLeaseResult[]>() {
            @Override
            public boolean onServiceApiBefore() {
                if (showProgressDialog) {
                    historyListView.onRefreshComplete();
                    super.onServiceApiBefore();
                }
                return true;
            }

            @Override
            protected void onSuccess(HistoryLeaseResult[] result) {
                historyAdapter.clearOnly();
                for (HistoryLeaseResult r : result) {
                    historyAdapter.addItemOnly(r);
                }
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onServiceApiAfter() {
                historyListView.onRefreshComplete();
                dismisProgressDialog();
            }
        }, userphone);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (refreshView == currentlistView) {
            loadCurrentList(false);
        } else {
            loadHistoryList(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == currentlistView.getRefreshableView()) {
        }
    }
}
