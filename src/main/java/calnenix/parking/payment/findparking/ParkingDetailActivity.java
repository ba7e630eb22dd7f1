/*
 * Shows the details of one car park. The list entry from the intent fills the views at once, and a
 * web request keyed by the coordinate object's id then overwrites them with server values. The
 * coordinate object's latitude and longitude become the LocationDelegate target, and the lifecycle
 * callbacks are passed on to that delegate. The buttons open a feedback or opening-request screen,
 * a QR screen, or, after a login check, a barcode scanner whose result opens the QR payment
 * confirmation.
 */
package calnenix.parking.payment.findparking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.qrcode.BarcodeScannActivity;

import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.BaseParkingInfoResp;
import calnenix.parking.payment.beans.CarParkInfo;
import calnenix.parking.payment.qrpay.QR_PayConfirmActivity;
import calnenix.parking.payment.util.ActivityUtil;
import calnenix.parking.payment.util.LocationDelegate;
import calnenix.parking.service.object.ObtainPeripheralCoordinateObject;
import calnenix.parking.service.opc.CarParkDetailedInformationResult;
import calnenix.parking.service.opc.ObtainPeripheralCoordinateWebService;

@AutoInjector.ContentLayout(R.layout.activity_parking_detail)
public class ParkingDetailActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.carParkTextView)
    private TextView carParkTextView;
    @AutoInjector.ViewInject(R.id.balanceTextView)
    private TextView balanceTextView;
    @AutoInjector.ViewInject(R.id.carPark2TextView)
    private TextView carPark2TextView;
    @AutoInjector.ViewInject(R.id.ruleTextView)
    private TextView ruleTextView;
    @AutoInjector.ViewInject(R.id.atDescTextView)
    private TextView atDescTextView;
    @AutoInjector.ViewInject(R.id.correctionButton)
    private Button correctionButton;

    /**
     * Read from the "curParkInfo" extra. onCreate reads its fields without a check, so the
     * launching intent must supply it.
     */
    private CarParkInfo.DataEntity.DsEntity curParkInfo;
    private ObtainPeripheralCoordinateWebService mObtainPeripheralCoordinateWebService;
    /**
     * Read from the "currentCoordinateObject" extra. Its id keys the detail request, its
     * coordinates set the location target, and getIsHongqi picks the correction button's label.
     */
    private BaseParkingInfoResp.DsEntity currentCoordinateObject;
    private ObtainPeripheralCoordinateObject mObtainPeripheralCoordinateObject;
    /**
     * Built with this activity, and it gets every lifecycle call from the matching override below.
     */
    private final LocationDelegate locationDelegate = new LocationDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        curParkInfo = (CarParkInfo.DataEntity.DsEntity) intent.getSerializableExtra("curParkInfo");
        currentCoordinateObject = (BaseParkingInfoResp.DsEntity) intent.getSerializableExtra("currentCoordinateObject");
        // The target is set only when the extra is present, and before the delegate's onCreate.
        if (currentCoordinateObject != null) {
            locationDelegate.setTargetLatitude(currentCoordinateObject.CarParkCoordinateLat);
            locationDelegate.setTargetLongitude(currentCoordinateObject.CarParkCoordinateLng);
        }
        setPageTitle("车场详情");

        carParkTextView.setText(curParkInfo.CarParkName);
        // Shows vacancies over capacity, for example 12 and 50 give "12/50".
        balanceTextView.setText(curParkInfo.VacancyTotal + "/" + curParkInfo.ParkingLotTotal);
        carPark2TextView.setText(curParkInfo.CarParkName2);
        ruleTextView.setText(curParkInfo.RuleNow);
        // Placeholder until the detail response supplies the description.
        atDescTextView.setText("...");
        // On success the server values replace the intent values, with the rule text now from
        // getMoneyRule. The id is turned into a String by concatenation, so 42 is sent as "42".
        mObtainPeripheralCoordinateWebService.CarParkDetailedInformation(
                new ServiceResult<CarParkDetailedInformationResult>() {
                    @Override
                    protected void onSuccess(CarParkDetailedInformationResult result) {
                        carParkTextView.setText(result.getCarParkName());
                        balanceTextView.setText(result.getVacancyTotal() + "/" + result.getParkingLotTotal());
                        carPark2TextView.setText(result.getCarParkName2());
                        ruleTextView.setText(result.getMoneyRule());
                        atDescTextView.setText(result.getCarParkDescription());
                    }
                },
                currentCoordinateObject.id + "");
        locationDelegate.onCreate(savedInstanceState);
        // The same flag also goes to the feedback screen in correctionButton, so the label and the
        // screen's mode match.
        if (currentCoordinateObject.getIsHongqi()) {
            correctionButton.setText("纠错");
        } else {
            correctionButton.setText("申请开通");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        locationDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationDelegate.onDestroy();
    }

    @AutoInjector.ListenerInject(R.id.correctionButton)
    private void correctionButton() {
        ActivityUtil.startFeedback4OpenThis(this, curParkInfo.CarParkName, currentCoordinateObject.getIsHongqi());
    }

    @AutoInjector.ListenerInject(R.id.feedbackButton)
    private void feedbackButton() {
    }

    @AutoInjector.ListenerInject(R.id.ioButton)
    private void ioButton() {
        ActivityUtil.startQR_MyActivity(this);
    }

    @AutoInjector.ListenerInject(R.id.payButton)
    private void payButton() {
        // The scanner opens only when startLoginActivity returns false.
        if (!ActivityUtil.startLoginActivity(this)) {
            Intent mIntent = new Intent(this, BarcodeScannActivity.class);
            mIntent.putExtra("title", "二维码支付停车费");
            // Request code 9026 is the one matched in onActivityResult.
            startActivityForResult(mIntent, 9026);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that aren't RESULT_OK, such as a cancelled scan, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9026:
                    // The scanned text is passed to the payment confirmation under the "nfcCardSN"
                    // extra.
                    String qrCode = data.getStringExtra("QRCODE");
                    Intent mIntent = new Intent(this, QR_PayConfirmActivity.class);
                    mIntent.putExtra("nfcCardSN", qrCode);
                    startActivity(mIntent);
                    break;
                default:
                    break;
            }
        }
    }
}
