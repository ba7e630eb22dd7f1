/*
 * Fills one place row: the title line shows the place title, and the second line joins the area
 * name and the city name with a hyphen, in that order.
 */
package calnenix.parking.payment.psr;

import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;

import calnenix.parking.payment.R;

class SearchMapHolder extends BaseHolder<PoiItem> {
    public SearchMapHolder(View rootView) {
        super(rootView);
    }

    @AutoInjector.ViewInject(R.id.titleTextView)
    private TextView titleTextView;

    @AutoInjector.ViewInject(R.id.subTextView)
    private TextView subTextView;

    @Override
    protected void onAfterEntitySet(int position) {
        titleTextView.setText(entity.getTitle());
        subTextView.setText(entity.getAdName() + "-" + entity.getCityName());
    }
}
