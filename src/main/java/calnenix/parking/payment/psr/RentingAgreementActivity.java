/*
 * Shows an agreement text loaded from a document web service and lets the user decline or accept
 * it. onCreate requests the document with the arguments "2" and "2". The result callback writes
 * each returned document's content into a single text view. Reject closes the screen, and apply
 * opens ChooseLocationActivity without closing this one.
 */
package calnenix.parking.payment.psr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;

import calnenix.parking.payment.R;
import calnenix.parking.service.di.DetailedInformationWebService;
import calnenix.parking.service.di.GetDocumentDataSetResult;

/**
 * 租车协议
 */
@AutoInjector.ContentLayout(R.layout.activity_renting_agreement)
public class RentingAgreementActivity extends BaseActivity implements
		ServiceApiResult<GetDocumentDataSetResult[]> {
	private DetailedInformationWebService detailedInformationWebService;
	@AutoInjector.ViewInject(R.id.textView)
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageTitle(R.string.title_activity_renting_agreement);
		// The request is made on every creation of the screen, with this activity as the callback
		// for its result.
		detailedInformationWebService.GetDocumentDataSet(this, "2", "2");
	}

	@AutoInjector.ListenerInject(R.id.rejectButton)
	public void onRejectClicked() {
		this.finish();
	}

	@AutoInjector.ListenerInject(R.id.applyButton)
	public void onApplyClicked() {
		Intent intent = new Intent(this, ChooseLocationActivity.class);
		this.startActivity(intent);
	}

	@Override
	public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
		return true;
	}

	@Override
	public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
		
	}

	@Override
	public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, GetDocumentDataSetResult[] documents) {
		// Each document overwrites the previous text, so when several are returned only the last
		// one's content stays visible. An empty array leaves the text unchanged.
		for(GetDocumentDataSetResult r:documents){
			textView.setText(r.getContent());
		}
	}
	
	@Override
	public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable throwable) {
		
	}
}
