/*
 * Turns POI search results into list rows, inflating the search-map item layout for each row and
 * filling it through SearchMapHolder.
 */
package calnenix.parking.payment.psr;

import com.amap.api.services.core.PoiItem;
import com.pelrerix.base.BaseAdapter;

import calnenix.parking.payment.R;

public class SearchMapAdapter extends BaseAdapter<PoiItem, SearchMapHolder> {
    public SearchMapAdapter() {
        super(R.layout.item_list_search_map, SearchMapHolder.class);
    }
}
