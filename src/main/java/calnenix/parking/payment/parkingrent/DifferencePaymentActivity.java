/*
 * Settles a parking record's arrears from the wallet. onCreate compares the arrears and balance
 * passed in, and the pay button either sends the user to WXPayEntryActivity to recharge the
 * shortfall or charges the balance directly through cTerminalBackToken. rechargeAmount is computed
 * once in onCreate and then read in two places: it picks the pay path, and it decides whether a
 * result coming back from the recharge screen closes this screen. Both successful paths set
 * RESULT_OK and finish, so the caller sees RESULT_OK.
 */
package calnenix.parking.payment.parkingrent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;
import com.pelrerix.util.Formatter;

import java.math.BigDecimal;

import calnenix.parking.payment.R;
import calnenix.parking.service.cpior.CarParkInOutRecordWebService;
import calnenix.parking.service.oq.OrderQueryWebService;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.uwf.UsersWalletFeeWebService;
import calnenix.parking.wxapi.WXPayEntryActivity;

@AutoInjector.ContentLayout(R.layout.activity_difference_payment)
public class DifferencePaymentActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.additionalPayTextView)
    private TextView additionalPayTextView;
    @AutoInjector.ViewInject(R.id.balanceTextView)
    private TextView balanceTextView;
    @AutoInjector.ViewInject(R.id.differenceTextView)
    private TextView differenceTextView;
    @AutoInjector.ViewInject(R.id.differenceText)
    private TextView differenceText;
    @AutoInjector.ViewInject(R.id.differenceTextUnit)
    private TextView differenceTextUnit;
    private String carParkInOutRecordid;
    private String arrears;
    private SelectUserInformationByPhoneOrPwdResult userInfo;
    private BigDecimal arrearsBigDecimal;
    /**
     * Arrears minus balance. A positive value is how much the wallet is short; zero or a negative
     * value means the balance covers the arrears.
     */
    private BigDecimal rechargeAmount;
    private CarParkInOutRecordWebService mCarParkInOutRecordWebService;
    private UsersWalletFeeWebService mUsersWalletFeeWebService;
    private OrderQueryWebService mOrderQueryWebService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored user is loaded before the base setup runs; only its token is used, in
        // cTerminalBackToken.
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();


        super.onCreate(savedInstanceState);
        setPageTitle("余额支付");
        Intent intent = getIntent();
        carParkInOutRecordid = intent.getStringExtra("carParkInOutRecordid");
        arrears = intent.getStringExtra("arrears");
        String balance = intent.getStringExtra("balance");

        // Both extras must be decimal strings. A missing or non-numeric value makes the BigDecimal
        // constructor throw before any view is filled.
        arrearsBigDecimal = new BigDecimal(arrears);
        BigDecimal balanceBigDecimal = new BigDecimal(balance);

        additionalPayTextView.setText(Formatter.formatMoney(arrears));//扣款金额
        balanceTextView.setText(Formatter.formatMoney(balance));//余额
        rechargeAmount = arrearsBigDecimal.subtract(balanceBigDecimal);//充值金额=扣款金额-余额
        // Example: arrears 12.50 and balance 5.00 give 7.50, which is shown as the shortfall. A
        // balance of 20.00 gives -7.50, and the three shortfall views are hidden. Exactly zero
        // hides them too.
        if (rechargeAmount.doubleValue() > 0) {
            differenceTextView.setText(Formatter.formatMoney(rechargeAmount));
        } else {//隐藏不足部分
            differenceText.setVisibility(View.GONE);
            differenceTextView.setVisibility(View.GONE);
            differenceTextUnit.setVisibility(View.GONE);
        }


    }

    @AutoInjector.ListenerInject(R.id.payButton)
    private void payButton() {

        // Uses the same sign test as onCreate. On a shortfall, the record id is parsed to an int
        // and sent as attach, so a non-numeric id throws here. The BigDecimal itself is sent as
        // RechargeAmount.
        if (rechargeAmount.doubleValue() > 0) {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            intent.putExtra("attach", Integer.parseInt(carParkInOutRecordid));
            intent.putExtra("RechargeAmount", rechargeAmount);
            startActivityForResult(intent, REQUEST_CODE_FINISH_ON_RESULT_OK);
        } else {
            //余额充足调用支付接口
            cTerminalBackToken();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REQUEST_CODE_FINISH_ON_RESULT_OK after a recharge closes this screen
        // with RESULT_OK, once the user confirms. Every other result goes to the base class.
        if (rechargeAmount.doubleValue() > 0) {
            if (requestCode == REQUEST_CODE_FINISH_ON_RESULT_OK) {
                if (resultCode == RESULT_OK) {
                    newAlertDialogBuilder().setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).setTitle("提示").setMessage("缴费成功").show();
                    return;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    private void cTerminalBackToken() {

        // Charges the full arrears against the wallet for this record, not just the shortfall,
        // using the stored token.
        mCarParkInOutRecordWebService.CTerminalBackToken(new PaymentResult<Boolean>() {
            @Override
            public void onServiceApiResult(int command, Class<?> service, String method, Boolean result) {

                // Only a non-null true counts as paid. Null or false goes through
                // onServiceApiError with a null throwable, so the user sees the same failure alert
                // as for a network error.
                if (result != null && result) {
                    dismisProgressDialog();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    onServiceApiError(command, service, method, null);
                }
            }
        }, carParkInOutRecordid, arrears, userInfo.getToken());
    }

    /**
     * Callback base for the payment call. Only the error hook does anything here, so each call
     * overrides onServiceApiResult. Inside this class the type parameter R hides the resource
     * class R, so resource ids such as R.string cannot be written by their simple name.
     */
    private class PaymentResult<R> implements ServiceApiResult<R> {
        @Override
        public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
            return true;
        }

        @Override
        public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, R result) {

        }

        @Override
        public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable throwable) {

            // Closes the progress dialog and tells the user the payment failed. The message asks
            // them to check the wallet balance or recharge records before paying again, or to
            // wait.
            dismisProgressDialog();
            showAlertDialog("缴费失败", "由于支付网络故障，请查看钱包余额或充值记录，再次进行补缴或耐心等待");
        }

        @Override
        public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {

        }
    }

}
