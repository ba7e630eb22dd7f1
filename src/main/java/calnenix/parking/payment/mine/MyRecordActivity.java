/*
 * Menu screen of record categories. Transaction and recharge open MyRecordListActivity with a
 * "record_list" code. Parking opens the tabbed MyRecordPageActivity with a "record_page" code.
 */
package calnenix.parking.payment.mine;

import android.content.Intent;
import android.os.Bundle;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

/**
 * 我的记录
 */
@AutoInjector.ContentLayout(R.layout.activity_my_record)
public class MyRecordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("我的记录");
	}

	@AutoInjector.ListenerInject(R.id.my_record_transaction)
	private void my_record_transaction(){
		Intent intent=new Intent(this, MyRecordListActivity.class);
		// MyRecordListActivity reads 6 as transaction records, which it loads with the
		// consumption-records request.
		intent.putExtra("record_list", 6);
		startActivity(intent);
	}
	
	@AutoInjector.ListenerInject(R.id.my_record_recharge)
	private void my_record_recharge(){
		Intent intent=new Intent(this, MyRecordListActivity.class);
		// 3 makes the list load recharge history.
		intent.putExtra("record_list", 3);
		startActivity(intent);
	}
	
	@AutoInjector.ListenerInject(R.id.my_record_car_parking)
	private void my_record_car_parking(){
		Intent intent=new Intent(this, MyRecordPageActivity.class);
		// With 2, the tabbed page shows parking and car pickup tabs, whose record types are 3 and
		// 4.
		intent.putExtra("record_page", 2);
		startActivity(intent);
	}
	
}
