/*
 * Shows the details of one bookable parking unit passed in by Intent, prices the requested
 * duration, and books it after checking the user's wallet. onCreate reads the extras, adds the
 * system surcharge to each hourly rate, fills the shared request object, turns the hour count into
 * hours-and-minutes text, computes the fee and fills the views. Pressing pay first posts a wallet
 * balance query. If the fee exceeds the balance, the user is sent to recharge with request code
 * 1363, and a successful return repeats the same check. Otherwise MakeAnAppointment posts the
 * booking and shows a result dialog and the notification prepared in onCreate.
 */
package calnenix.parking.payment.reservation;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelrerix.base.AutoInjector.ContentLayout;
import com.pelrerix.base.AutoInjector.ListenerInject;
import com.pelrerix.base.AutoInjector.ViewInject;
import com.pelrerix.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.UserWalletResp;
import calnenix.parking.payment.qrpay.MemberRechargeActivity;
import calnenix.parking.payment.util.DefaultNotificationManager;
import calnenix.parking.service.lp.LicensePlateWebService;
import calnenix.parking.service.o.MakeAnAppointmentParam;
import calnenix.parking.service.o.OrdersWebService;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.upu.CanmakeanappointmentParkUnitResult;
import calnenix.parking.service.uwf.UsersWalletFeeWebService;

/**
 * The ViewInject fields are read only after super.onCreate, so they are expected to be bound by
 * then.
 */
@ContentLayout(R.layout.activity_available_reservation_detail)
public class AvailableReservationDetailActivity extends BaseActivity {

    @ViewInject(R.id.cphLabelTextView)
    private TextView cphLabelTextView;

    @ViewInject(R.id.cphValueTextView)
    private TextView cphValueTextView;

    @ViewInject(R.id.parkingNameTextView)
    private TextView parkingNameTextView;

    @ViewInject(R.id.yysjValueTextView)
    private TextView yysjValueTextView;

    @ViewInject(R.id.yycsValueTextView)
    private TextView yycsValueTextView;

    @ViewInject(R.id.yyqtsjValueTextView)
    private TextView yyqtsjValueTextView;

    @ViewInject(R.id.yysxsValueTextView)
    private TextView yysxsValueTextView;

    @ViewInject(R.id.yyscValueTextView)
    private TextView yyscValueTextView;

    @ViewInject(R.id.yjzfTextView)
    private TextView yjzfTextView;

    @ViewInject(R.id.payButton)
    private Button payButton;

    private HttpUtils httpUtils;
    /**
     * Start time string from the Intent, sent unchanged as startdt and shown in the notification
     * text.
     */
    private String reservationDateTime;

    /**
     * Holds the numeric hour count from the Intent, for example "2.5", until onCreate rewrites it
     * to display text such as 2小时30分钟; anything that needs the number must read it before that
     * rewrite.
     */
    private String reservationPeriod;

    private String carParkingId;
    private String carParkName;
    private BigDecimal totalHour;

    /**
     * First-hour rate with the system surcharge added; it drives both the fee and the displayed
     * first-hour price.
     */
    private BigDecimal FirstHourFee;
    private String firstHourFee;


    private Notification notification;
    private NotificationManager nm;


    /**
     * 除第一小数时单价
     */
    private BigDecimal otherHourFee;

    /**
     * Over-time rate plus surcharge; it is only displayed and does not enter the fee.
     */
    private BigDecimal overHourFee;
    /**
     * Formats amounts to two decimals and is used only in the insufficient-balance message, so 12
     * prints as 12.00.
     */
    private DecimalFormat moneyFormatter = new DecimalFormat("0.00");

    private LicensePlateWebService mLicensePlateWebService;
    /**
     * Filled by initOWSMakeAnAppointmentParam; MakeAnAppointment reads only its totalLength.
     */
    private MakeAnAppointmentParam param = new MakeAnAppointmentParam();
    private CanmakeanappointmentParkUnitResult unitResult;

    private OrdersWebService mOrdersWebService;
    private UsersWalletFeeWebService mUsersWalletFeeWebService;
    private BigDecimal otherHour;
    /**
     * Estimated charge as a double; it is shown, compared with the wallet balance and sent as
     * paid.
     */
    private double fee;
    private SelectUserInformationByPhoneOrPwdResult userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored user record supplies phone and token for both requests, and is loaded before
        // initOWSMakeAnAppointmentParam reads the phone.
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        super.onCreate(savedInstanceState);
        setPageTitle("预约车位详情");

        httpUtils = new HttpUtils();

        cphLabelTextView.setVisibility(View.GONE);
        cphValueTextView.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Tariffs and ids come from a Serializable extra keyed by the class name; without that
        // extra the rate lines below throw a NullPointerException.
        unitResult = (CanmakeanappointmentParkUnitResult) intent.getSerializableExtra(CanmakeanappointmentParkUnitResult.class.getName());
        reservationDateTime = intent.getStringExtra("reservationDateTime");
        reservationPeriod = intent.getStringExtra("reservationPeriod");
        carParkName = intent.getStringExtra("carParkName");

        // reservationPeriod must be a decimal string here, or new BigDecimal throws
        // NumberFormatException.
        totalHour = new BigDecimal(reservationPeriod);


        // Each rate adds the system surcharge: with a first-hour fee of 5 and a surcharge of 1,
        // FirstHourFee is 6.
        FirstHourFee = new BigDecimal(unitResult.getFirstHourFee()).add(new BigDecimal(unitResult.getSystemAddHourFee()));
        otherHourFee = new BigDecimal(unitResult.getOtherHourFee()).add(new BigDecimal(unitResult.getSystemAddHourFee()));
        overHourFee = new BigDecimal(unitResult.getOverHourFee()).add(new BigDecimal(unitResult.getSystemAddHourFee()));

        //totalHour - 1
        otherHour = totalHour.subtract(new BigDecimal(1));

        // Runs while reservationPeriod still holds the raw number, so param.totalLength stays
        // parseable for MakeAnAppointment.
        initOWSMakeAnAppointmentParam();

        float time = Float.parseFloat(reservationPeriod);

        // The period is counted in whole quarter hours, truncating. For example, 2.5 gives 10
        // quarters, which is 2 hours and 2 extra quarters, so the text becomes 2小时30分钟, and 0.5
        // gives 30分钟.
        int quarterCount = (int) (time * 4);

        int hours = quarterCount / 4;
        int extraQuarters = quarterCount % 4;

        if (hours != 0) {
            reservationPeriod = hours + "小时";
            if(extraQuarters != 0){
                reservationPeriod = reservationPeriod + (extraQuarters * 15) + "分钟";
            }
        } else {
            // With no whole hour and no quarter, as with 0.1, the original number string is left
            // unchanged.
            if(extraQuarters != 0){
                reservationPeriod = (extraQuarters * 15) + "分钟";
            }
        }

        carParkingId = intent.getStringExtra("carParkingId");

        carParkName = intent.getStringExtra("carParkName");

        // Up to one hour is charged pro rata at the first-hour rate; beyond that, the first hour
        // is charged in full and the rest at the other-hour rate. With rates 6 and 4, 0.5 hours
        // costs 3.0 and 2.5 hours costs 6 + 4 × 1.5 = 12.0.
        if (time <= 1) {
            fee = FirstHourFee.doubleValue() * time;
        } else {
            fee = otherHourFee.doubleValue() * (time - 1) + FirstHourFee.doubleValue();
        }

        refreshUI();
        // Only prepares the notification text; showNotification after a successful booking
        // displays it.
        DefaultNotificationManager.init(getApplicationContext(), "刷刷停车", "刷刷停车", "您的车位已经预定成功，请于" + reservationDateTime + "之前 到达" + carParkName + " ，如有疑问请拨打客服电话：4000000000");
    }

    /**
     * Copies the current field values into param and logs it; totalLength takes reservationPeriod
     * as it stands at call time.
     */
    private void initOWSMakeAnAppointmentParam() {

        param.startdt = reservationDateTime;
        param.carParkid = carParkingId;
        param.unitNo = unitResult.getUnitNo();
        param.totalLength = reservationPeriod;
        param.phone = userInfo.getPhone();
        param.usersPlate = "";
        param.rentid = unitResult.getRentId();
        param.paid = "" + fee;
        Log.i("parkdebug", "==param==" + param.toString());
    }


    /**
     * Rates are shown through double-to-string conversion, so 6 appears as 6.0, and the fee shows
     * its raw double, such as 12.0, without the two-decimal formatter.
     */
    private void refreshUI() {
        parkingNameTextView.setText(unitResult.getCarParkNameFull());
        yysjValueTextView.setText(reservationDateTime);
        yyscValueTextView.setText(reservationPeriod);
        yysxsValueTextView.setText("" + FirstHourFee.doubleValue());
        Log.i("parkdebug", "firstHourFee" + FirstHourFee.doubleValue());
        yyqtsjValueTextView.setText("" + otherHourFee.doubleValue());
        Log.i("parkdebug", "otherHourFee" + otherHourFee.doubleValue());
        yycsValueTextView.setText("" + overHourFee.doubleValue());

        yjzfTextView.setText(fee + "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1363 is the request code used when opening MemberRechargeActivity; a successful recharge
        // reruns payButton so the balance is checked again against the new amount.
        switch (requestCode) {
            case 1363:
                if (resultCode == RESULT_OK) {
                    payButton();
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Runs on a pay tap and again after a recharge. The button is disabled to block repeat taps,
     * and a delayed EnableButtonTask re-enables it after 5 seconds even if no callback arrives.
     */
    @ListenerInject(R.id.payButton)
    private void payButton() {
        Toast.makeText(this,"开始预约",Toast.LENGTH_LONG).show();

        payButton.setEnabled(false);
        getWindow().getDecorView().postDelayed(new EnableButtonTask(payButton), 5000);


        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("phone", userInfo.getPhone());
        requestParams.addBodyParameter("token", userInfo.getToken());
        Log.i("parkdebug", "parkdebug" + userInfo.getPhone());
        // The wallet lookup posts phone and token, and its callback decides between recharge and
        // booking.
        httpUtils.send(HttpRequest.HttpMethod.POST, ConstantValue.UsersWalletFeeSelectToken, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("parkdebug2", "=====onSuccess===" + responseInfo.result);
                Gson gson = new Gson();
                final UserWalletResp resp = gson.fromJson(responseInfo.result, UserWalletResp.class);
                BigDecimal needPay = new BigDecimal(fee);
                // The first entry of ds carries the balance; an empty ds throws here.
                BigDecimal balance = new BigDecimal(resp.ds.get(0).FeeBalance);
                //需要支付大于余额时跳转到充值页面，充值完成后重新发起预约
                if (needPay.compareTo(balance) > 0) {
                    // Only a fee strictly above the balance asks for a recharge, so an equal
                    // balance books directly. Recharge comes back through onActivityResult, while
                    // cancel closes this screen with RESULT_OK.
                    new AlertDialog.Builder(AvailableReservationDetailActivity.this)
                            .setPositiveButton("向帐户充值", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(AvailableReservationDetailActivity.this, MemberRechargeActivity.class);
                                    intent.putExtra("FeeBalance", resp.ds.get(0).FeeBalance);
                                    startActivityForResult(intent, 1363);

                                    payButton.setEnabled(true);
                                }
                            }).setNegativeButton("取消预约", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                            payButton.setEnabled(true);
                        }
                    }).setTitle("提示").setMessage("帐户余额为：" + moneyFormatter.format(balance) + "元\n需要支付：" + moneyFormatter.format(needPay) + "元\n\n余额不足，请充值").show();
                } else {
                    // The balance covers the fee, so booking starts at once.
                    MakeAnAppointment();
                }
                payButton.setEnabled(true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a failed lookup the button is re-enabled and nothing else happens.
                Log.i("parkdebug", "=====onFailure===" + s);
                payButton.setEnabled(true);
            }
        });
    }

    /**
     * 预约
     */
    private void MakeAnAppointment() {
        // The progress dialog stays until one of the callbacks dismisses it.
        showProgressDialog("正在预约。。。", false);
        // param.totalLength still holds the numeric hours, so "2.5" parses to 2.5; the display
        // text now in reservationPeriod would not parse.
        double totalLength = Double.parseDouble(param.totalLength);

        RequestParams requestParams = new RequestParams();
        // Most values are sent from the activity fields rather than from param, and unitNo and
        // usersPlate go as empty strings.
        requestParams.addBodyParameter("startdt", reservationDateTime);
        requestParams.addBodyParameter("carParkid", carParkingId);
        requestParams.addBodyParameter("unitNo", "");
        requestParams.addBodyParameter("totalLength", totalLength + "");
        requestParams.addBodyParameter("usersPlate", "");
        requestParams.addBodyParameter("rentid", unitResult.getRentId());
        requestParams.addBodyParameter("phone", userInfo.getPhone());
        requestParams.addBodyParameter("paid", fee + "");
        requestParams.addBodyParameter("token", userInfo.getToken());

        Log.i("parkdebug1", "=====startdt===" + reservationDateTime);
        Log.i("parkdebug1", "=====carParkid===" + carParkingId);
        Log.i("parkdebug1", "=====totalLength===" + totalLength);
        Log.i("parkdebug1", "=====rentid===" + unitResult.getRentId());
        Log.i("parkdebug1", "=====phone===" + userInfo.getPhone());
        Log.i("parkdebug1", "=====paid===" + fee);
        Log.i("parkdebug", "=====requestParams===" + requestParams.toString());
        Log.i("parkdebug", "=====url===" + ConstantValue.MakeAnAppointmentToken);
        httpUtils.send(HttpRequest.HttpMethod.POST, ConstantValue.MakeAnAppointmentToken, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("parkdebug3", "=====onSuccess===" + responseInfo.result);
                // Records an analytics event whose label carries the fee, for example
                // order_pay12.0.
                MobclickAgent.onEvent(AvailableReservationDetailActivity.this, "order_pay", "order_pay" + fee);
                dismisProgressDialog();
                View contentView = View.inflate(AvailableReservationDetailActivity.this, R.layout.dialog_reservation_success, null);
                // The success dialog ignores back and outside touches; only its button closes it,
                // and that also finishes the screen with RESULT_OK.
                AlertDialog dialog = newAlertDialogBuilder().setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                        payButton.setEnabled(true);
                    }
                }).setTitle("预约车位").setView(contentView).setCancelable(false).create();

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Shows the notification whose text was set in onCreate.
                DefaultNotificationManager.showNotification();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("parkdebug", "=====onFailure===" + s);
                dismisProgressDialog();

                // A failure keeps the screen open, and confirming the dialog re-enables the button
                // for another try.
                new AlertDialog.Builder(AvailableReservationDetailActivity.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        payButton.setEnabled(true);
                    }
                }).setTitle("预约车位").setMessage("预约失败，请重试").show();
            }
        });

    }

    /**
     * Posted by payButton with a 5000 ms delay to re-enable the given button.
     */
    class EnableButtonTask implements Runnable {
        private Button button;

        public EnableButtonTask(Button button) {
            this.button = button;
        }

        @Override
        public void run() {
            button.setEnabled(true);
        }
    }


}
