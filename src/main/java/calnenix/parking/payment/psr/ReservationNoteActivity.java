/*
 * Shows a reservation notice before sending the user on to a follow-up screen. The caller passes
 * the next activity class and the selected car park through the intent, and onCreate loads the
 * notice text from the document service. Reject closes the screen. Apply records that the note has
 * been read, starts the next screen with the car park, and forwards that screen's result back to
 * the caller before finishing.
 */
package calnenix.parking.payment.psr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.CarParkInfo;
import calnenix.parking.service.di.DetailedInformationWebService;
import calnenix.parking.service.di.GetDocumentDataSetResult;
import calnenix.parking.service.domain.ReservationNote;
import calnenix.parking.service.object.ObtainPeripheralCoordinateObject;

@AutoInjector.ContentLayout(R.layout.activity_reject_apply_note)
public class ReservationNoteActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.noteTextView)
    private TextView noteTextView;
    private Class<?> nextActivityClass;
    private DetailedInformationWebService mDetailedInformationWebService;
    private ObtainPeripheralCoordinateObject mObtainPeripheralCoordinateObject;
    private CarParkInfo.DataEntity.DsEntity curParkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle("预约停车");

        // Both extras are used only in applyTextView: the class becomes the intent target, and the
        // car park is passed on unchanged.
        nextActivityClass = (Class<?>) getIntent().getSerializableExtra("nextActivityClass");
        curParkInfo = (CarParkInfo.DataEntity.DsEntity) getIntent().getSerializableExtra("curParkInfo");

        //拉取帮助信息
        mDetailedInformationWebService.GetDocumentDataSet(new ServiceResult<GetDocumentDataSetResult[]>("加载帮助详情"){
            @Override
            protected void onSuccess(GetDocumentDataSetResult[] result) {
                // Only the first returned document is shown; its content fills the note text.
                noteTextView.setText(result[0].getContent());
            }
        }, "1", "1");
    }

    @AutoInjector.ListenerInject(R.id.rejectTextView)
    private void rejectTextView() {
        finish();
    }

    @AutoInjector.ListenerInject(R.id.applyTextView)
    private void applyTextView() {
        new ReservationNote().setRead(true).save();
        Intent intent = new Intent(this, nextActivityClass);
        intent.putExtra("curParkInfo", curParkInfo);

        startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
    }

    /**
     * Whatever result the next screen returns is copied to this screen's caller, and this screen
     * then closes whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
