/*
 * Lets the user confirm paying a parking fee from their wallet for the card serial passed in the
 * "nfcCardSN" extra. On creation it loads the stored user and requests parking details for that
 * serial, which fill in entry time, elapsed time, charging standard and amount due. It also
 * requests the wallet balance, and tapping the balance view repeats that request. Confirming sends
 * the phone, serial, amount due, car park id and token to the wallet service. On success it opens
 * PayCompletedActivity and closes itself.
 */
package calnenix.parking.payment.qrpay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.util.Formatter;

import calnenix.parking.payment.R;
import calnenix.parking.service.p.ParkingWebService;
import calnenix.parking.service.p.SelectParkingInformationByUserPhoneResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.upu.UserPayTingCheCangResult;
import calnenix.parking.service.upu.UsersWalletFeeSelectResult;
import calnenix.parking.service.uwf.UsersWalletFeeWebService;

@AutoInjector.ContentLayout(R.layout.activity_qr__pay_confirm)
public class QR_PayConfirmActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.jcsjText)
    private TextView jcsjText;
    @AutoInjector.ViewInject(R.id.ytsjText)
    private TextView ytsjText;
    @AutoInjector.ViewInject(R.id.sfbzText)
    private TextView sfbzText;
    @AutoInjector.ViewInject(R.id.yjfyTextView)
    private TextView yjfyTextView;
    @AutoInjector.ViewInject(R.id.zhyeTextView)
    private TextView zhyeTextView;
    private ParkingWebService mParkingWebService;
    private SelectUserInformationByPhoneOrPwdResult userInfo;
    private String nfcCardSN;
    /**
     * Set only in the parking-details callback; it holds the server's amount-due text, which is
     * shown and later sent unchanged when paying.
     */
    private String userPay;
    private String carParkId;
    private UsersWalletFeeWebService mUsersWalletFeeWebService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user is loaded before super.onCreate, and its phone and token are used by both
        // wallet calls.
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        super.onCreate(savedInstanceState);
        setPageTitle("二维码支付停车费");
        nfcCardSN = getIntent().getStringExtra("nfcCardSN");
        // The request is keyed by the card serial. The string argument is the label handed to
        // ServiceResult for this load.
        mParkingWebService.SelectParkingInformationByUserPhone(new ServiceResult<SelectParkingInformationByUserPhoneResult>("加载支付信息") {

            @Override
            protected void onSuccess(SelectParkingInformationByUserPhoneResult result) {
                jcsjText.setText(Formatter.toShortDateTime(result.getIn_dt()));
                ytsjText.setText(result.getHasStoppedTime());
                sfbzText.setText(result.getThechargingStandard());
                userPay = result.getMoneyShouldPay();
                yjfyTextView.setText(userPay);
                // Needed by qdzfButton together with userPay, so both are filled from the same
                // response.
                carParkId = result.getCarParkId();
            }
        }, nfcCardSN);
        // Starts right after the parking request is sent rather than after it returns, so the two
        // results arrive independently.
        zhyeTextView();
    }

    @AutoInjector.ListenerInject(R.id.zhyeTextView)
    private void zhyeTextView() {

        mUsersWalletFeeWebService.UsersWalletFeeSelectToken(new ServiceResult<UsersWalletFeeSelectResult>() {

            @Override
            public boolean onServiceApiBefore() {
                zhyeTextView.setText("查询中...");
                return true;
            }

            @Override
            protected void onSuccess(UsersWalletFeeSelectResult result) {
                zhyeTextView.setText(result.getFeeBalance());
            }

            @Override
            public void onServiceApiError(Throwable t) {
                // Because this method is also the view's click listener, tapping the failure text
                // runs the balance query again.
                zhyeTextView.setText("查询失败，点击刷新");
            }
        }, userInfo.getPhone(), userInfo.getToken());
    }

    @AutoInjector.ListenerInject(R.id.qdzfButton)
    private void qdzfButton() {
        // Arguments go in order: phone, card serial, amount due, car park id, then token.
        mUsersWalletFeeWebService.UserPayTingCheCangToken(new ServiceResult<UserPayTingCheCangResult>() {

            @Override
            protected void onSuccess(UserPayTingCheCangResult result) {

                Intent mIntent = new Intent(QR_PayConfirmActivity.this, PayCompletedActivity.class);
                mIntent.putExtra("plateNum", result.getLicensePlateNo());
                mIntent.putExtra("nfcCardSN", nfcCardSN);
                startActivity(mIntent);
                // Closes this screen after starting the completion screen, so going back does not
                // return to the confirmation.
                finish();
            }
        }, userInfo.getPhone(), nfcCardSN, userPay, carParkId, userInfo.getToken());
    }
}
