/*
 * Shows one parking reservation and lets the user act on it. onCreate reads the signed-in user and
 * the order and reservation details passed in the launching Intent, fills the text views, and
 * shows the expired, owed and cancelled rows as the details require. The pay button queries the
 * order's unpaid bill and opens the additional-payment screen. The cancel button cancels the
 * reservation and closes with RESULT_OK. Subclasses supply the layout and rely on the protected
 * fields being set once super.onCreate returns.
 */
package calnenix.parking.payment.parkingrent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.util.Formatter;

import java.math.BigDecimal;

import calnenix.parking.payment.R;
import calnenix.parking.service.cpior.CarParkInOutRecordWebService;
import calnenix.parking.service.cpior.ThebillSelectResult;
import calnenix.parking.service.o.OrdersWebService;
import calnenix.parking.service.o.TheReservationDetailsResult;
import calnenix.parking.service.object.OrderResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

public class ReservationParkingSpaceDetailActivity extends BaseActivity {

    /**
     * Set in onCreate from the launching Intent. Subclasses read it only after calling
     * super.onCreate.
     */
    protected TheReservationDetailsResult mTheReservationDetailsResult;

    protected OrderResult mOrderResult;

    /**
     * Its token is sent with both web service calls, alongside the order id.
     */
    protected SelectUserInformationByPhoneOrPwdResult userInfo;

    @AutoInjector.ViewInject(R.id.parkingNameTextView)
    private TextView parkingNameTextView;
    @AutoInjector.ViewInject(R.id.beginDateTextView)
    private TextView beginDateTextView;
    @AutoInjector.ViewInject(R.id.endDateTextView)
    private TextView endDateTextView;
    @AutoInjector.ViewInject(R.id.feeTextView)
    private TextView feeTextView;
    @AutoInjector.ViewInject(R.id.inTimeTextView)
    private TextView inTimeTextView;
    @AutoInjector.ViewInject(R.id.outTimeTextView)
    private TextView outTimeTextView;
    @AutoInjector.ViewInject(R.id.owedLinearLayout)
    private LinearLayout owedLinearLayout;
    @AutoInjector.ViewInject(R.id.owedTextView)
    private TextView owedTextView;
    @AutoInjector.ViewInject(R.id.expiredLinearLayout)
    private LinearLayout expiredLinearLayout;
    @AutoInjector.ViewInject(R.id.cancelLinearLayout)
    private LinearLayout cancelLinearLayout;
    @AutoInjector.ViewInject(R.id.payButton)
    private Button payButton;
    @AutoInjector.ViewInject(R.id.cancelButton)
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, so it is already set while the base class does its own
        // setup.
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        super.onCreate(savedInstanceState);
        setPageTitle("预约详情");

        // Both extras are keyed by class name and must be present: a missing reservation extra
        // makes the next lines fail with a NullPointerException, and a missing order fails later
        // in the button handlers.
        mOrderResult = (OrderResult) this.getIntent().getSerializableExtra(OrderResult.class.getName());
        mTheReservationDetailsResult = (TheReservationDetailsResult) this.getIntent().getSerializableExtra(TheReservationDetailsResult.class.getName());

        parkingNameTextView.setText(mTheReservationDetailsResult.getCarParkName());
        beginDateTextView.setText(Formatter.toShortDateTime(mTheReservationDetailsResult.getStartHour()));
        endDateTextView.setText(Formatter.toShortDateTime(mTheReservationDetailsResult.getEndHour()));
        feeTextView.setText(mTheReservationDetailsResult.getPaid());

        // Whether the car has entered also decides below whether a reservation can still be
        // cancelled.
        boolean in = mTheReservationDetailsResult.getIn_dt()!= null;
        if (in){
            inTimeTextView.setText(Formatter.toShortDateTime(mTheReservationDetailsResult.getIn_dt()));
        }else{
            inTimeTextView.setText("未进场");
        }
        if (mTheReservationDetailsResult.getOut_dt() != null){
            outTimeTextView.setText(Formatter.toShortDateTime(mTheReservationDetailsResult.getOut_dt()));
        }else{
            outTimeTextView.setText("未离场");
        }
        // Only the exact string "1" counts as expired; null or any other value leaves the row
        // hidden.
        boolean expired = "1".equals(mTheReservationDetailsResult.getIsExpired());
        if (expired){
            expiredLinearLayout.setVisibility(View.VISIBLE);
        }
        // A null or empty amount is treated as zero. Any other text must parse as a decimal, or
        // the BigDecimal constructor throws NumberFormatException.
        BigDecimal owed = new BigDecimal(TextUtils.isEmpty(mTheReservationDetailsResult.getIsOwed())?"0":mTheReservationDetailsResult.getIsOwed());

        // Only a positive amount shows the owed row and the pay button. For example, "12.50" shows
        // both, while "0" or "-3" shows neither.
        if (owed.doubleValue() > 0.0){
            owedLinearLayout.setVisibility(View.VISIBLE);
            owedTextView.setText(mTheReservationDetailsResult.getIsOwed());
            payButton.setVisibility(View.VISIBLE);
        }
        // A cancelled reservation shows only the cancelled row. Otherwise the cancel button
        // appears only if the car has not entered and the reservation has not expired.
        boolean cancelled = "1".equals(mTheReservationDetailsResult.getIsCancelOrders());
        if (cancelled){
            cancelLinearLayout.setVisibility(View.VISIBLE);
        }else if (!in && !expired){
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (in || cancelled || mTheReservationDetailsResult.getCarParkCoordinateLat() == null || mTheReservationDetailsResult.getCarParkCoordinateLng() == null){
        }
    }

    private CarParkInOutRecordWebService mCarParkInOutRecordWebService;

    @AutoInjector.ListenerInject(R.id.payButton)
    private void payButton(){
        // The bill is looked up by order id and user token, and the message string labels the
        // request.
        mCarParkInOutRecordWebService.ThebillSelectToken(new ServiceResult<ThebillSelectResult>("查询欠费信息") {
            @Override
            public void onServiceApiResult(ThebillSelectResult result) {
                // A null result or arrears of exactly "0" falls to the no-arrears message. Null
                // arrears tells the user to settle at the exit first. Any other value opens the
                // payment screen with both the bill and the order.
                if (result != null && !"0".equals(result.getArrears())){
                    if (result.getArrears() == null) {
                        showShortToast("请在出口结算后再补缴");
                        return;
                    }
                    Intent it = new Intent(ReservationParkingSpaceDetailActivity.this, ReservationParkingSpaceAdditionalActivity.class);
                    it.putExtra(ThebillSelectResult.class.getName(), result);
                    it.putExtra(OrderResult.class.getName(), mOrderResult);
                    // The request code is defined in the base activity, which presumably closes
                    // this screen when the payment screen returns RESULT_OK.
                    startActivityForResult(it, REQUEST_CODE_FINISH_ON_RESULT_OK);
                }else{
                    showShortToast("没有欠费信息");
                }
            }
        },mOrderResult.getOrderid(),userInfo.getToken());
    }



    private OrdersWebService mOrdersWebService;

    @AutoInjector.ListenerInject(R.id.cancelButton)
    private void cancelButton(){
        // Only success is handled here. The result lets the launching activity see that the
        // reservation was cancelled.
        mOrdersWebService.CancelMakeAnAppointmentToken(new ServiceBoolean("取消预约") {
            @Override
            protected void onSuccess() {
                setResult(RESULT_OK);
                finish();
            }
        },mOrderResult.getOrderid(),userInfo.getToken());
    }


}
