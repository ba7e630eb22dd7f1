/*
 * Shows the service agreement text, fetched from the server, in a single text view, loaded once
 * when the screen is created.
 */
package calnenix.parking.payment.sign;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector.ContentLayout;
import com.pelrerix.base.AutoInjector.ViewInject;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;
import calnenix.parking.service.di.DetailedInformationWebService;
import calnenix.parking.service.di.GetDocumentDataSetResult;

@ContentLayout(R.layout.activity_only_note)
public class RegisterNoteActivity extends BaseActivity {
	@ViewInject(R.id.noteTextView)
	private TextView noteTextView;
	private DetailedInformationWebService mDetailedInformationWebService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("刷刷停车服务协议");
		// The two "6" arguments are passed as they stand. Only the content of the first returned
		// item is displayed, replacing whatever the text view held.
		mDetailedInformationWebService.GetDocumentDataSet(new ServiceResult<GetDocumentDataSetResult[]>("加载预约服务协议") {

			@Override
			protected void onSuccess(GetDocumentDataSetResult[] result) {
				noteTextView.setText(result[0].getContent());

			}
		}, "6", "6");
	}
}
