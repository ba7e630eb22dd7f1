/*
 * Shows an informational text page: when the screen opens it requests one document set from
 * DetailedInformationWebService and passes this activity itself as the callback. The service later
 * calls the ServiceApiResult methods, and the result method copies the returned content into the
 * single injected TextView.
 */
package calnenix.parking.payment.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;

import calnenix.parking.payment.R;
import calnenix.parking.service.di.DetailedInformationWebService;
import calnenix.parking.service.di.GetDocumentDataSetResult;

@AutoInjector.ContentLayout(R.layout.activity_about_us)
public class AboutUSActivity extends BaseActivity implements ServiceApiResult<GetDocumentDataSetResult[]> {

    @AutoInjector.ViewInject(R.id.textView)
    private TextView textView;
    /**
     * Not assigned in this class, yet onCreate uses it straight after super.onCreate, so it must
     * be non-null by then.
     */
    private DetailedInformationWebService detailedInformationWebService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("关于我们");
        // Passing this makes the activity's own onServiceApi methods receive the callbacks; the
        // two string arguments are sent to the service unchanged.
        detailedInformationWebService.GetDocumentDataSet(this,"3","3");
    }

    @Override
    public boolean onServiceApiBefore(int command, Class<?> serviceName, String methodName) {
        // Returns true for every command, service and method.
        return true;
    }

    @Override
    public void onServiceApiResult(int command, Class<?> serviceName, String methodName, GetDocumentDataSetResult[] result) {
        // Each entry overwrites the text, so only the last entry's content stays visible; an empty
        // array leaves the layout's original text.
        for (GetDocumentDataSetResult r : result) {
            textView.setText(r.getContent());
        }
    }

    @Override
    public void onServiceApiError(int command, Class<?> serviceName, String methodName, Throwable er) {

    }

    @Override
    public void onServiceApiAfter(int command, Class<?> serviceName, String methodName) {

    }
}
