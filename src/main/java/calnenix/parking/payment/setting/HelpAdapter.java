/*
 * Adapts help entries to list rows by inflating R.layout.route_inputs and binding each row through
 * a HelpHolder.
 */
package calnenix.parking.payment.setting;

import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;
import calnenix.parking.service.di.GetDocumentDataSetResult;

class HelpAdapter extends BaseAdapter<GetDocumentDataSetResult, HelpHolder> {
    public HelpAdapter() {
        super(R.layout.route_inputs, HelpHolder.class);
    }
}
