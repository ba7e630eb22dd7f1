/*
 * Pairs a single row layout with ActivityListHolder; items are typed Object, so the holder decides
 * how each one is shown.
 */
package calnenix.parking.payment.main.activity;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;

class ActivityListAdapter extends
		BaseAdapter<Object, ActivityListHolder> {
	ActivityListAdapter() {
		super(R.layout.item_list_activity_list_offical, ActivityListHolder.class);
	}
}
