/*
 * Shows the bill for a reservation that owes extra and starts payment of that amount. onCreate
 * fills the views from the ThebillSelectResult extra and keeps its arrears string. The pay button
 * fetches the current wallet balance, then passes the record id, arrears and balance to
 * DifferencePaymentActivity, which charges or recharges. A RESULT_OK for request 1363 repeats the
 * balance query and hand-off.
 */
package calnenix.parking.payment.parkingrent;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.util.Formatter;

import java.math.BigDecimal;

import calnenix.parking.payment.R;
import calnenix.parking.service.cpior.CarParkInOutRecordWebService;
import calnenix.parking.service.cpior.ThebillSelectResult;
import calnenix.parking.service.object.OrderResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.upu.UsersWalletFeeSelectResult;
import calnenix.parking.service.uwf.UsersWalletFeeWebService;

@AutoInjector.ContentLayout(R.layout.activity_reservation_parking_space_additional)
public class ReservationParkingSpaceAdditionalActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.beginDateTextView)
    private TextView beginDateTextView;
    @AutoInjector.ViewInject(R.id.periodTextView)
    private TextView periodTextView;
    @AutoInjector.ViewInject(R.id.shoudPayTextView)
    private TextView shoudPayTextView;
    @AutoInjector.ViewInject(R.id.hasPayTextView)
    private TextView hasPayTextView;
    @AutoInjector.ViewInject(R.id.additionalPayTextView)
    private TextView additionalPayTextView;
    @AutoInjector.ViewInject(R.id.stopPeriodTextView)
    private TextView stopPeriodTextView;
    private OrderResult orderResult;
    private SelectUserInformationByPhoneOrPwdResult userInfo;
    private CarParkInOutRecordWebService mCarParkInOutRecordWebService;
    private ThebillSelectResult thebillSelectResult;
    private String arrears;
    private UsersWalletFeeWebService mUsersWalletFeeWebService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("预约详情 - 补缴");
        // Both extras are keyed by their class names, so the sender must use the same keys. The
        // bill extra is required, because every view below reads from it.
        orderResult = (OrderResult) getIntent().getSerializableExtra(OrderResult.class.getName());
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();

        thebillSelectResult = (ThebillSelectResult) getIntent().getSerializableExtra(ThebillSelectResult.class.getName());
        periodTextView.setText(thebillSelectResult.getThescheduledParking());//预约时段:
        beginDateTextView.setText(Formatter.toShortDateTime(thebillSelectResult.getIn_dt()));//订单开始时间:
        stopPeriodTextView.setText(thebillSelectResult.getTimehasStopped());//滞停时间:
        shoudPayTextView.setText(Formatter.formatMoney(thebillSelectResult.getAmountPayable()));//应缴:
        hasPayTextView.setText(Formatter.formatMoney(thebillSelectResult.getTheamountPaid()));//已缴:
        // arrears stays a string exactly as received and is forwarded unchanged.
        // DifferencePaymentActivity parses it as a BigDecimal, so it must be a decimal string.
        arrears = thebillSelectResult.getArrears();//欠费
        additionalPayTextView.setText(Formatter.formatMoney(arrears));//补缴:

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for request 1363 restarts the payment with a fresh balance query.
        if (requestCode == 1363) {
            if (resultCode == RESULT_OK) {
                payButton();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @AutoInjector.ListenerInject(R.id.payButton)
    private void payButton() {
        // The balance is queried on every press, not cached, so the hand-off always carries the
        // balance just returned. Example: arrears 30.00 with a balance of 10.00 makes the next
        // screen ask for a 20.00 recharge; a balance of 40.00 makes it charge 30.00 from the
        // wallet.
        mUsersWalletFeeWebService.UsersWalletFeeSelectToken(new ServiceResult<UsersWalletFeeSelectResult>("查询余额") {
            @Override
            protected void onSuccess(UsersWalletFeeSelectResult result) {
                BigDecimal arrearsBigDecimal = new BigDecimal(arrears);
                BigDecimal balanceBigDecimal = new BigDecimal(result.getFeeBalance());

                Intent intent = new Intent(ReservationParkingSpaceAdditionalActivity.this, DifferencePaymentActivity.class);
                intent.putExtra("carParkInOutRecordid", thebillSelectResult.getCarParkInOutRecordid());
                intent.putExtra("arrears", arrears);
                intent.putExtra("balance", result.getFeeBalance());
                // Started with REQUEST_CODE_FINISH_ON_RESULT_OK. Results for that code are not
                // handled here and fall through to the base class.
                startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
            }
        }, userInfo.getPhone(), userInfo.getToken());

    }



}
