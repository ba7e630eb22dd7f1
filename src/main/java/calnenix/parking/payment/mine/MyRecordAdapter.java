/*
 * Binds record entities of any type to item_list_lease_list rows through MyRecordHolder. Before
 * each row's entity is set, it gives the holder the list activity, so refresh taps can call back
 * into it.
 */
package calnenix.parking.payment.mine;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;

class MyRecordAdapter extends BaseAdapter<Object, MyRecordHolder> {

	public MyRecordListActivity listActivity;

	public MyRecordAdapter() {
		super(R.layout.item_list_lease_list,MyRecordHolder.class);
	}

	@Override
	protected void onBeforeEntitySet(MyRecordHolder holder, int position) {
		holder.listActivity=listActivity;
	}
		
}
