/*
 * One row of a record list. onAfterEntitySet picks the row text by the entity's runtime type:
 * consumption, recharge, parking or car pickup records. For recharge rows, tapping the refresh
 * icon queries the order and then reloads the owning MyRecordListActivity. MyRecordAdapter sets
 * listActivity before each entity is bound.
 */
package calnenix.parking.payment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.util.Formatter;

import calnenix.parking.payment.R;
import calnenix.parking.service.cp.StopRecordingResult;
import calnenix.parking.service.cp.TakeaCarToRecordResult;
import calnenix.parking.service.oq.OrderQueryWebService;
import calnenix.parking.service.upu.RechargeHistoryResult;
import calnenix.parking.service.upu.RecordsOfConsumptionResult;

class MyRecordHolder extends BaseHolder<Object> {

	@AutoInjector.ViewInject(R.id.carParkTextView)
	private TextView nameTextView;
	@AutoInjector.ViewInject(R.id.dateTextView)
	private TextView timeTextView;
	@AutoInjector.ViewInject(R.id.refreshImageView)
	private ImageView refreshImageView;
	@AutoInjector.ViewInject(R.id.successImageView)
	private ImageView successImageView;
	@AutoInjector.ViewInject(R.id.errorImageView)
	private ImageView errorImageView;
	/**
	 * Set by MyRecordAdapter; used for the token and the reload after a refresh tap.
	 */
	public MyRecordListActivity listActivity;
	private OrderQueryWebService mOrderQueryWebService;

	public MyRecordHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void onAfterEntitySet(int position) {
		if(entity instanceof RecordsOfConsumptionResult){
			RecordsOfConsumptionResult r=(RecordsOfConsumptionResult) entity;
			// A record without a spending amount is shown as income. For example, a null spending
			// with income 5 reads "进帐" plus the formatted 5 and "元".
			if(r.getSpending()==null){
				nameTextView.setText("进帐"+Formatter.formatMoney(r.getIncome())+"元");		
			}else{
				nameTextView.setText("支出"+Formatter.formatMoney(r.getSpending())+"元");
			}
			timeTextView.setText(Formatter.toShortDateTime(r.getOperateTime()));
		}else if(entity instanceof MyRecordHolder){
			
		}else if(entity instanceof RechargeHistoryResult){
			RechargeHistoryResult r=(RechargeHistoryResult) entity;
			// Unlike the consumption branch, the amount is shown as returned, without formatMoney.
			nameTextView.setText("充值"+r.getMoneyAmount()+"元");	
			timeTextView.setText(Formatter.toShortDateTime(r.getO_dt()));
			// "0" shows only the refresh icon, "1" only the success icon and "2" only the error
			// icon. Any other status leaves the three icons as they were.
			switch(r.getIsOk()){
			case "0":
				refreshImageView.setVisibility(View.VISIBLE);
				successImageView.setVisibility(View.GONE);
				errorImageView.setVisibility(View.GONE);
				break;
			case "1":
				refreshImageView.setVisibility(View.GONE);
				successImageView.setVisibility(View.VISIBLE);
				errorImageView.setVisibility(View.GONE);
				break;
			case "2":
				refreshImageView.setVisibility(View.GONE);
				successImageView.setVisibility(View.GONE);
				errorImageView.setVisibility(View.VISIBLE);
				break;
			}
		}else if(entity instanceof StopRecordingResult){
			StopRecordingResult r=(StopRecordingResult) entity;
			// Parking and pickup rows share the layout but show different times: entry time for
			// parking, exit time for pickup.
			nameTextView.setText(r.getCarParkNameFull());	
			timeTextView.setText(Formatter.toShortDateTime(r.getIn_dt()));
		}else if(entity instanceof TakeaCarToRecordResult){
			TakeaCarToRecordResult r=(TakeaCarToRecordResult) entity;
			nameTextView.setText(r.getCarParkNameFull());	
			timeTextView.setText(Formatter.toShortDateTime(r.getOut_dt()));
		}
	}
	
	@AutoInjector.ListenerInject(R.id.refreshImageView)
	private void refreshImageView(){
		if(entity instanceof RechargeHistoryResult){
			RechargeHistoryResult r=(RechargeHistoryResult) entity;
			mOrderQueryWebService.OrderQuery(new ServiceApiResult<Boolean>(){

				@Override
				public boolean onServiceApiBefore(int what, Class<?> service, String method) {
					return true;
				}

				@Override
				public void onServiceApiResult(int what, Class<?> service, String method, Boolean result) {
					
				}

				@Override
				public void onServiceApiError(int what, Class<?> service, String method, Throwable e) {
					
				}

				@Override
				public void onServiceApiAfter(int what, Class<?> service, String method) {
					listActivity.onPullDownToRefresh();
				}
				
			}, r.getId()==null?"":r.getId(), listActivity.getToken());
		}
	}
	
}
