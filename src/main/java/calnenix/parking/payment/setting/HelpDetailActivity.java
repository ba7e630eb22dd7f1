/*
 * Shows one help entry: its title at once from the entry passed in the intent, then its body text
 * after a second request made with that entry's id.
 */
package calnenix.parking.payment.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;
import calnenix.parking.service.di.DetailedInformationWebService;
import calnenix.parking.service.di.GetDocumentDataSetResult;

@AutoInjector.ContentLayout(R.layout.activity_help_detail)
public class HelpDetailActivity extends BaseActivity {
    @AutoInjector.ViewInject(R.id.titleTextView)
    private TextView titleTextView;
    @AutoInjector.ViewInject(R.id.contentTextView)
    private TextView contentTextView;

    private GetDocumentDataSetResult helpEntry;
    private DetailedInformationWebService mDetailedInformationWebService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("帮助详情");
        // Reads the Serializable extra stored by HelpActivity under the result class name; the
        // cast expects a GetDocumentDataSetResult.
        helpEntry = (GetDocumentDataSetResult) getIntent().getSerializableExtra(GetDocumentDataSetResult.class.getName());
        titleTextView.setText(helpEntry.getTitle());
        mDetailedInformationWebService.GetDocumentDataSet(new ServiceResult<GetDocumentDataSetResult[]>("加载帮助详情") {
            @Override
            protected void onSuccess(GetDocumentDataSetResult[] result) {
                // Only the first element of the returned array is shown as the body.
                contentTextView.setText(result[0].getContent());
            }
        }, helpEntry.getId(),"4" );
    }
}
