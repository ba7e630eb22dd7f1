/*
 * Binds one help entry to a list row by writing the entry's title into the row's text view.
 */
package calnenix.parking.payment.setting;

import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseHolder;

import calnenix.parking.payment.R;
import calnenix.parking.service.di.GetDocumentDataSetResult;

class HelpHolder extends BaseHolder<GetDocumentDataSetResult> {
    @AutoInjector.ViewInject(R.id.online_user_list_item_textview)
    private TextView itemTextView;

    public HelpHolder(View rootView) {
        super(rootView);
    }

    @Override
    protected void onAfterEntitySet(int position) {
        // By this callback the inherited entity holds this row's entry, so the title matches the
        // bound position.
        itemTextView.setText(entity.getTitle());
    }
}
