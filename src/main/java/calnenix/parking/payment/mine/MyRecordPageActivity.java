/*
 * Two-tab record screen. The "record_page" extra picks the tab pair: 1 for spending and income, 2
 * for parking and car pickup. Each tab loads lazily the first time it is selected. Pull gestures
 * copy that tab's record type, adapter and page into the shared fields, and then call loadList. A
 * RecordResult captures those fields when it is created, so its response lands in the tab that
 * asked, even if the user switches tabs meanwhile.
 */
package calnenix.parking.payment.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.widget.tabbed.TabBarPageAdapter;
import com.pelrerix.widget.tabbed.TabBarView;

import java.util.ArrayList;
import java.util.List;

import calnenix.parking.payment.R;
import calnenix.parking.service.cp.CarParkWebService;
import calnenix.parking.service.cp.StopRecordingResult;
import calnenix.parking.service.cp.TakeaCarToRecordResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.upu.RecordsOfConsumptionResult;
import calnenix.parking.service.uwf.UsersWalletFeeWebService;

/**
 * Two tabs, each with its own list, adapter and page counter. recordType, adapter and curPage are
 * shared and point at whichever tab starts loading; each request keeps its own record type and
 * adapter.
 */
@AutoInjector.ContentLayout(R.layout.activity_tabbed_page)
public class MyRecordPageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{

	private PullToRefreshListView leftlistView;
	private PullToRefreshListView rightListView;
	private MyRecordAdapter rightAdapter;
	private MyRecordAdapter leftAdapter;
	private CarParkWebService mCarParkWebService;
	private UsersWalletFeeWebService mUsersWalletFeeWebService;
	private SelectUserInformationByPhoneOrPwdResult userInfo;

	@AutoInjector.ViewInject(R.id.tabBarView)
	private TabBarView tabBarView;
	@AutoInjector.ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	private TabBarPageAdapter pagerAdapter;
	private int recordPageType;
	private int pageSize=10;
	/**
	 * Each tab's next page to request. It starts at 1, rises after each successful load and goes
	 * back to 1 on pull-down.
	 */
	private int leftPage=1;
	private int rightPage=1;
	private MyRecordAdapter adapter;
	private int recordType;
	private int curPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo=new SelectUserInformationByPhoneOrPwdResult().querySelf();
		leftlistView=new PullToRefreshListView(this);
		rightListView=new PullToRefreshListView(this);
		leftlistView.setOnRefreshListener(this);
		rightListView.setOnRefreshListener(this);
		leftlistView.setOnItemClickListener(this);
		rightListView.setOnItemClickListener(this);
		recordPageType=getIntent().getIntExtra("record_page", recordPageType);
		// Any other value returns without a pager adapter, so no tab is shown or loaded.
		switch(recordPageType){
		case 1:
			setPageTitle("交易记录");
			pagerAdapter=new TabBarPageAdapter(new View[]{leftlistView,rightListView},"支出记录","收益记录");
			break;
		case 2:
			setPageTitle("停/取车记录");
			pagerAdapter=new TabBarPageAdapter(new View[]{leftlistView,rightListView},"停车记录","取车记录");
			break;
		default:
			return;
		}
		viewPager.setAdapter(pagerAdapter);
		tabBarView.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		// Called directly so the first tab starts loading without waiting for a page-change
		// callback.
		onPageSelected(0);
	}

	@AutoInjector.ListenerInject(listener=ViewPager.OnPageChangeListener.class,value=R.id.viewPager)
	public void onPageSelected(int position){
		switch(position){
		case 0:
			if(leftAdapter==null){
				// Left tabs get odd types and right tabs even types. For example, page type 2
				// gives 3 on the left and 4 on the right, and page type 1 gives 1 and 2.
				recordType=recordPageType*2-1;
				// The adapter is created only on first selection. Its null check makes later
				// visits to the tab skip reloading.
				leftlistView.setAdapter(adapter=leftAdapter=new MyRecordAdapter());
				curPage=leftPage;
				loadList(true);
			}
			break;
		case 1:
			if(rightAdapter==null){
				recordType=recordPageType*2;
				rightListView.setAdapter(adapter=rightAdapter=new MyRecordAdapter());
				curPage=rightPage;
				loadList(true);
			}
			break;
		}
	}
	
	private void loadList(boolean showProgress) {
		String progress=null;
		// Requests are sent only for types 1, 3 and 4. When showProgress is false the progress
		// text is null, as with pull gestures.
		switch(recordType){
		case 1:
			mUsersWalletFeeWebService.RecordsOfConsumptionToken(new RecordResult<RecordsOfConsumptionResult>(showProgress?"加载支出记录":progress)
					,userInfo.getPhone(),pageSize,curPage,userInfo.getToken());
			break;
		case 3:
			mCarParkWebService.StopRecordingToken(new RecordResult<StopRecordingResult>(showProgress?"加载停车记录":progress)
					, userInfo.getPhone(), pageSize, curPage, userInfo.getToken());
			break;
		case 4:
			mCarParkWebService.TakeaCarToRecordToken(new RecordResult<TakeaCarToRecordResult>(showProgress?"加载取车记录":progress), userInfo.getPhone(), pageSize, curPage, userInfo.getToken());
			break;
		}
	}
	
	protected class RecordResult<R> extends BaseActivity.ServiceResult<R[]>{
		
		/**
		 * Captured when the request is built, so a tab switch before the response arrives cannot
		 * redirect the update.
		 */
		private final int recordType=MyRecordPageActivity.this.recordType;
		private final MyRecordAdapter adapter=MyRecordPageActivity.this.adapter;

		protected RecordResult(String progress) {
			super(progress);
		};
		
		@Override
		public boolean onServiceApiBefore() {
			// When the inherited business field is set, both lists end any refresh spinner before
			// the request starts.
			if(business!=null){
				leftlistView.onRefreshComplete();
				rightListView.onRefreshComplete();
			}
			// Odd types belong to the left list. Pull-up is switched off for the duration of the
			// request and comes back only if onSuccess sees a full page.
			if(recordType%2==1){
				leftlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				rightListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			return true;
		}

		@Override
		protected void onSuccess(R[] result) {
			if(recordType%2==1){
				// The page count grows only on success, so a failed load is retried with the same
				// page on the next pull-up.
				leftPage++;
			}else{
				rightPage++;
			}
			// For example, 10 results with pageSize 10 turn pull-up back on, while 6 leave the
			// list in pull-down-only mode.
			if(result.length>=pageSize){
				if(recordType%2==1){
					leftlistView.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					rightListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
			List<Object> list=new ArrayList<Object>();
			for(R r:result){
				list.add(r);
			}
			adapter.addItemAll(list);
		}

		@Override
		public void onServiceApiAfter() {
			// Both lists are completed, so a spinner left by the other tab's pull ends too.
			leftlistView.onRefreshComplete();
			rightListView.onRefreshComplete();
			dismisProgressDialog();
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing happens before the load, so page 1 replaces the old rows instead of being
		// appended to them.
		if(refreshView==leftlistView){
			leftPage=1;
			leftAdapter.clearOnly();
		}else{
			rightPage=1;
			rightAdapter.clearOnly();
		}
		onPullUpToRefresh(refreshView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Copies the pulled tab's type, adapter and page into the shared fields. loadList and the
		// new RecordResult read them right away.
		if(refreshView==leftlistView){
			recordType=recordPageType*2-1;
			adapter=leftAdapter;
			curPage=leftPage;
			loadList(false);
		}else{
			recordType=recordPageType*2;
			adapter=rightAdapter;
			curPage=rightPage;
			loadList(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent==leftlistView.getRefreshableView()){
			
		}
	}
	
}
