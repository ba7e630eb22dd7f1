/*
 * Lists the current user's parking spaces in two swipeable tabs, one for reviewed entries and one
 * for unreviewed ones, both filled from a single web service call. onCreate looks up the user's
 * phone, builds two pull-to-refresh lists inside a tab-bar pager, and calls onPageSelected(0); the
 * first run of that method creates the adapters and triggers onRefresh. Each refresh calls
 * HasNotTheAudit with the phone and with this activity as the result callback. The result handler
 * sorts the returned records between the two adapters by their isChecked flag. A button opens the
 * agreement screen that begins a new registration.
 */
package calnenix.parking.payment.psr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.widget.tabbed.TabBarPageAdapter;
import com.pelrerix.widget.tabbed.TabBarView;

import calnenix.parking.payment.R;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.upu.HasNotTheAuditResult;
import calnenix.parking.service.upu.UsersParkUnitWebService;

/**
 * 登记车位
 */
@AutoInjector.ContentLayout(R.layout.activity_parking_space_registration)
public class ParkingSpaceRegistrationActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener,
		ServiceApiResult<HasNotTheAuditResult[]>
{
	private String userPhone;
	private PullToRefreshListView hasReviewedlistView;
	private PullToRefreshListView notReviewedListView;
	private TabBarPageAdapter pagerAdapter;
	private ParkingSpaceRegistrationAdapter hasReviewedAdapter;
	private ParkingSpaceRegistrationAdapter notReviewedAdapter;
	private UsersParkUnitWebService usersParkUnitWebService;
	@AutoInjector.ViewInject(R.id.tabBarView)
	private TabBarView tabBarView;
	@AutoInjector.ViewInject(R.id.viewPager)
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageTitle(R.string.title_activity_parking_space_registration);
		SelectUserInformationByPhoneOrPwdResult self = new SelectUserInformationByPhoneOrPwdResult().querySelf();
		// With no stored user, an empty phone string is sent to the service.
		userPhone = self==null?"":self.getPhone();
		hasReviewedlistView = new PullToRefreshListView(this);
		notReviewedListView = new PullToRefreshListView(this);
		hasReviewedlistView.setOnRefreshListener(this);
		notReviewedListView.setOnRefreshListener(this);
		// Page 0 is the reviewed list and page 1 the unreviewed list, in the same order as the tab
		// titles.
		pagerAdapter = new TabBarPageAdapter(new View[]{hasReviewedlistView,notReviewedListView}, "已审核", "未审核");
		viewPager.setAdapter(pagerAdapter);
		tabBarView.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
		// Called directly so the adapters are created and the first load starts without depending
		// on a page-change event.
		this.onPageSelected(0);
	}

	@AutoInjector.ListenerInject({R.id.registerStallButton})
	private void stallRegisterButton(){
		Intent intent = new Intent(this, RentingAgreementActivity.class);
		this.startActivity(intent);
	}
	
	private void selectTab(int index){
	}
	
	@AutoInjector.ListenerInject(listener=ViewPager.OnPageChangeListener.class,value={R.id.viewPager})
	public void onPageSelected(int index){
		// 首次选中页面时创建适配器并加载数据
		if(hasReviewedAdapter==null||notReviewedAdapter==null){
			hasReviewedAdapter = new ParkingSpaceRegistrationAdapter();
			notReviewedAdapter = new ParkingSpaceRegistrationAdapter();
			hasReviewedAdapter.activity = this;
			notReviewedAdapter.activity = this;
			hasReviewedlistView.setAdapter(hasReviewedAdapter);
			notReviewedListView.setAdapter(notReviewedAdapter);
			this.onRefresh(null);
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Both lists share this handler, so pulling either one reloads both tabs from a single
		// request. refreshView is ignored and may be null.
		usersParkUnitWebService.HasNotTheAudit(this,userPhone);
	}

	@Override
	public boolean onServiceApiBefore(int command,
			Class<?> serviceClass,
			String methodName) {
		// Ends the pull-to-refresh spinner on both lists, because either one may have started the
		// request, and shows a progress dialog in its place.
		this.hasReviewedlistView.onRefreshComplete();
		this.notReviewedListView.onRefreshComplete();
		this.showProgressDialog("加载男士们注册数据", false);
		return true;
	}

	@Override
	public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
		this.dismisProgressDialog();
	}

	@Override
	public void onServiceApiResult(int command,
			Class<?> serviceClass,
			String methodName,
			HasNotTheAuditResult[] entity) {
		// Both adapters are emptied and refilled without notifying in between. The two
		// notifyDataSetChanged calls at the end then redraw each list once.
		hasReviewedAdapter.clearOnly();
		notReviewedAdapter.clearOnly();
		for(HasNotTheAuditResult r:entity){
			// Records whose isChecked is "1" go to the reviewed tab. Any other value, including
			// null, goes to the unreviewed tab.
			if("1".equals(r.getIsChecked())){
				hasReviewedAdapter.addItemOnly(r);
			}else{
				notReviewedAdapter.addItemOnly(r);
			}
		}
		hasReviewedAdapter.notifyDataSetChanged();
		notReviewedAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onServiceApiError(int command,
			Class<?> serviceClass,
			String methodName,
			Throwable throwable) {
		
	}
}
