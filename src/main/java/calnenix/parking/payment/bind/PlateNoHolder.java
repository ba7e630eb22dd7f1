/*
 * Row holder that shows one plate string in its injected textView.
 */
package calnenix.parking.payment.bind;

import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;

import calnenix.parking.payment.R;

class PlateNoHolder extends BaseHolder<String> {

    public PlateNoHolder(View rootView) {
        super(rootView);
    }

    @AutoInjector.ViewInject(R.id.textView)
    private TextView textView;

    /**
     * Copies the entity, the plate string, into textView; position is not used.
     */
    @Override
    protected void onAfterEntitySet(int position) {
        textView.setText(entity);
    }
}
