/*
 * Paged list of a single record category chosen by the "record_list" extra. onCreate sets the
 * title and starts a load. A pull-down clears the adapter and restarts at page 1. Each pull-up
 * requests the next page of pageSize items. RecordResult appends the items and switches pull-up on
 * or off depending on whether a full page came back.
 */
package calnenix.parking.payment.mine;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import calnenix.parking.payment.R;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.upu.RechargeHistoryResult;
import calnenix.parking.service.upu.RecordsOfConsumptionResult;
import calnenix.parking.service.uwf.UsersWalletFeeWebService;

@AutoInjector.ContentLayout(R.layout.activity_pull_to_refresh_list_view)
public class MyRecordListActivity extends BaseActivity {

	@AutoInjector.ViewInject(R.id.pullToRefreshListView)
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * MyRecordHolder instances reach this activity through the adapter's listActivity field, which
	 * onCreate sets before any row is bound.
	 */
	private MyRecordAdapter adapter = new MyRecordAdapter();
	private UsersWalletFeeWebService mUsersWalletFeeWebService;
	private SelectUserInformationByPhoneOrPwdResult userInfo;
	private int recordListType;

	public String getToken(){
		// Holders call this for the order query, so userInfo must have been loaded in onCreate.
		return userInfo.getToken();
	}
	
	private final int pageSize=10;
	/**
	 * Counts the page last requested; onPullDownToRefresh resets it to 0 so the following
	 * increment asks for page 1.
	 */
	private int curPage=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		adapter.listActivity=this;
		userInfo=new SelectUserInformationByPhoneOrPwdResult().querySelf();
		super.onCreate(savedInstanceState);
		pullToRefreshListView.setAdapter(adapter);
		// Without the extra the type stays 0, which hits the default branch and returns before any
		// load.
		recordListType=getIntent().getIntExtra("record_list", recordListType);
		switch(recordListType){
		case 1:
			setPageTitle("支出记录");
			break;
		case 2:
			setPageTitle("收益记录");
			break;
		case 3:
			setPageTitle("充值记录");
			break;
		case 4:
			setPageTitle("停车记录");
			break;
		case 5:
			setPageTitle("取车记录");
			break;
		case 6:
			setPageTitle("交易记录");
			break;
		default:
			return;
		}
		// The first load goes through the pull-down path, so it starts with an empty adapter at
		// page 1.
		onPullDownToRefresh();
	}

	@AutoInjector.ListenerInject(listener= PullToRefreshBase.OnRefreshListener2.class,value = R.id.pullToRefreshListView)
	public void onPullDownToRefresh() {
		adapter.clearOnly();
		curPage=0;
		onPullUpToRefresh();
	}

	@AutoInjector.ListenerInject(listener= PullToRefreshBase.OnRefreshListener2.class,value = R.id.pullToRefreshListView)
	private void onPullUpToRefresh() {
		curPage++;
		// Only types 3, 6 and 1 send a request. Types 6 and 1 send the same consumption request
		// and differ only in the progress text.
		switch (recordListType) {
		case 3:
			mUsersWalletFeeWebService.RechargeHistoryToken(new RecordResult<RechargeHistoryResult>("获取充值记录"), userInfo.getPhone(), pageSize, curPage, userInfo.getToken());
			break;
		case 6:
		case 1:
			String progress=recordListType==6?"获取交易记录":"获取支出记录";
			mUsersWalletFeeWebService.RecordsOfConsumptionToken(new RecordResult<RecordsOfConsumptionResult>(progress), userInfo.getPhone(), pageSize, curPage, userInfo.getToken());
			break;
		}
	}

	protected class RecordResult<R> extends BaseActivity.ServiceResult<R[]>{
		
		protected RecordResult(String progress) {
			super(progress);
		};

		/**
		 * Stays 0 if onSuccess never runs. After an error, pull-up is then switched off until a
		 * later full page arrives.
		 */
		private int length;
		@Override
		protected void onSuccess(R[] result) {
			length=result.length;
			List<Object> list=new ArrayList<Object>();
			for(R r:result){
				list.add(r);
			}
			adapter.addItemAll(list);
		}

		@Override
		public void onServiceApiAfter() {
			pullToRefreshListView.onRefreshComplete();
			// A short page means no more data. For example, 7 items with pageSize 10 leave only
			// pull-down, while exactly 10 allow pulling up for page 2.
			if(length<pageSize){
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			dismisProgressDialog();
		}
		
	}
	
}
