/*
 * Adapter of plate strings, pairing the item_list_text_view row layout with PlateNoHolder.
 */
package calnenix.parking.payment.bind;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;

class PlateNoAdapter extends BaseAdapter<String, PlateNoHolder> {

    public PlateNoAdapter() {
        super(R.layout.item_list_text_view, PlateNoHolder.class);
    }
}
