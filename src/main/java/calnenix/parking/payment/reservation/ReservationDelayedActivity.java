/*
 * Extends an existing parking reservation past its end time and requests the extension with the
 * amount still due. onCreate reads the reservation, order ID and user, and shows start, end and
 * proposed new end; tapping the new end opens a picker whose dismiss listener checks the choice
 * and runs getTime then getFee, which fill the shared rate, hours and fee fields. pay compares fee
 * with the wallet balance and either offers a recharge or calls addDelay, which posts the
 * extension and shows the server's outcome. Every time value goes through toMillis as "yyyy-MM-dd
 * HH:mm" text read back from the text views.
 */
package calnenix.parking.payment.reservation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.util.Formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.OrdersAddDelayedInfo;
import calnenix.parking.payment.beans.ResevationDetailResp;
import calnenix.parking.payment.beans.UserWalletResp;
import calnenix.parking.payment.parkingrent.ReservationParkingSpaceActivity;
import calnenix.parking.payment.qrpay.MemberRechargeActivity;
import calnenix.parking.payment.util.HttpUtil;
import calnenix.parking.payment.widget.DatePickerPopWindow;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

/**
 * 预约延时续约页面
 */
public class ReservationDelayedActivity extends BaseActivity {
    @InjectView(R.id.startDateTextView)
    TextView startDateTextView;
    @InjectView(R.id.startDateLinearLayout)
    LinearLayout startDateLinearLayout;
    @InjectView(R.id.endDateTextView)
    TextView endDateTextView;
    @InjectView(R.id.endDateLinearLayout)
    LinearLayout endDateLinearLayout;
    @InjectView(R.id.delayDateTextView)
    TextView delayDateTextView;
    @InjectView(R.id.delayDateLinearLayout)
    LinearLayout delayDateLinearLayout;
    @InjectView(R.id.yjzfTextView)
    TextView yjzfTextView;
    @InjectView(R.id.payButton)
    Button payButton;
    /**
     * The date picker; a picked time takes effect only in its dismiss listener, set up in
     * initPopWindow.
     */
    private DatePickerPopWindow timePopWindow;
    private DecimalFormat moneyFormatter = new DecimalFormat("0.00");
    private int time;
    private SimpleDateFormat format;
    private SimpleDateFormat minuteFormat;
    /**
     * Holds the extension length in quarter-hours, not hours: 2.5 hours is stored as 10.
     */
    private BigDecimal totalHour;   //总时间
    /**
     * Starts as the "fee" intent extra, or 0 when absent, and getFee replaces it with the amount
     * still due; pay compares this value with the balance and addDelay sends it as "paid".
     */
    private double fee;   //总剩余支付
    /**
     * This and the next two rates are each the entity's rate plus systemAddHourFee, set by
     * getTime, so they are null until a time has been picked.
     */
    private BigDecimal FirstHourFee;
    private BigDecimal otherHourFee;
    private BigDecimal overHourFee;
    /**
     * Length of the extension alone, in quarter-hour steps, sent as howManyHours; getFee uses its
     * own local hours for the whole booking.
     */
    private float hours;
    private BigDecimal otherHour;  // 超过的小时数
    /**
     * Must be present in the intent, since onCreate dereferences its start and end times directly.
     */
    private ResevationDetailResp.DsEntity dsEntity;
    private String ordersId;
    private SelectUserInformationByPhoneOrPwdResult userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pattern matches the "yyyy-MM-dd HH:mm" text that toMillis reads by fixed
        // character positions.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        minuteFormat = new SimpleDateFormat("mm");
        initPopWindow();
        // Supplies the phone and token for both the wallet request and the extension request.
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        setContentView(R.layout.activity_reservationdelayed);
        ButterKnife.inject(this);
        fee = this.getIntent().getDoubleExtra("fee", 0.00);
        // getExtras() is dereferenced directly, so the intent must carry extras.
        ordersId = this.getIntent().getExtras().getString("OrdersId");
        dsEntity = (ResevationDetailResp.DsEntity) this.getIntent().getSerializableExtra("dsEntity");
        // The server time has its "T" replaced by a space and is cut to 16 characters so
        // toMillis can parse it. A value shorter than 16 characters throws here.
        startDateTextView.setText(dsEntity.startHour.replace("T", " ").substring(0, 16));
        endDateTextView.setText(dsEntity.endHour.replace("T", " ").substring(0, 16));
        // The new end starts equal to the current end, which pay rejects until a later time is
        // picked.
        delayDateTextView.setText(dsEntity.endHour.replace("T", " ").substring(0, 16));
        // The amount due reads 0.00 until getFee first runs.
        yjzfTextView.setText("0.00");
    }

    @OnClick(R.id.delayDateTextView)
    public void chooseEndTime(View v) {
        showPop();
    }

    /**
     * The order matters: getFee reads FirstHourFee and otherHourFee, which only getTime assigns.
     */
    private void getTimeAndFee() {
        getTime();
        getFee();
    }

    private void getTime() {
        long sTime = toMillis(endDateTextView.getText().toString().trim());
        long eTime = toMillis(delayDateTextView.getText().toString().trim());
        // Counts quarters from the old end to the new end, e.g. 10:00 to 12:30 is 9,000,000 ms
        // over 900,000 ms, giving 10 quarters and hours of 2.5.
        float time = (eTime - sTime) / (15 * 60 * 1000f);
        totalHour = new BigDecimal(time);
        FirstHourFee = new BigDecimal(dsEntity.FirstHourFee).add(new BigDecimal(dsEntity.systemAddHourFee));
        otherHourFee = new BigDecimal(dsEntity.otherHourFee).add(new BigDecimal(dsEntity.systemAddHourFee));
        overHourFee = new BigDecimal(dsEntity.overHourFee).add(new BigDecimal(dsEntity.systemAddHourFee));
        hours = time / 4;
        Log.i("lili", "FirstHourFee：" + FirstHourFee);
        Log.i("lili", "otherHourFee：" + otherHourFee);
        Log.i("lili", "overHourFee：" + overHourFee);
        Log.i("lili", "hours：" + hours);
    }

    private void getFee() {
        long sTime = toMillis(startDateTextView.getText().toString().trim());
        long eTime = toMillis(delayDateTextView.getText().toString().trim());
        // Counts from the booking start, not the old end, and long division drops partial
        // quarters, so 20 minutes counts as 1 quarter.
        int time = (int) ((eTime - sTime) / (15 * 60 * 1000l));

        float hours = time / 4f;

        // Priced by hours as at booking: the first hour at FirstHourFee, the rest at otherHourFee.
        // For example, with rates 2 and 1 and 10 quarters (2.5 hours): 2 + 1*1.5 = 3.5. If 3 was
        // paid, 0.5 is due.
        if (hours <= 1) {
            // Within the first hour that rate is prorated, e.g. 2 quarters at rate 2 gives 0.5 × 2
            // = 1.0.
            fee = FirstHourFee.doubleValue() * hours;
        } else {
            fee = otherHourFee.doubleValue() * (hours - 1) + FirstHourFee.doubleValue();
        }

        Log.i("xiaosu", "==hours==" + hours);
        Log.i("xiaosu", "==sTime==" + sTime);
        Log.i("xiaosu", "==eTime==" + eTime);
        Log.i("xiaosu", "==startDate==" + startDateTextView.getText().toString().trim());
        Log.i("xiaosu", "==delayDate==" + delayDateTextView.getText().toString().trim());
        Log.i("xiaosu", "==fee==" + fee);
        Log.i("xiaosu", "==dsEntity.paid==" + dsEntity.paid);
        // Rounded to the cent, so the amount shown and sent as "paid" is a money value.
        fee = BigDecimal.valueOf(fee - dsEntity.paid).setScale(2, RoundingMode.HALF_UP).doubleValue();
        yjzfTextView.setText("" + fee);
    }

    private void initPopWindow() {
        // Built before setContentView, but the listener reads the text views only on dismiss,
        // after injection has run.
        timePopWindow = new DatePickerPopWindow(this);
        timePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied in showPop.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                String endText = endDateTextView.getText().toString().trim();
                String pickedTime = timePopWindow.getPickedTime();

                long chooseTime = toMillis(pickedTime);
                long sTime = toMillis(endText);

                int sYear = Integer.parseInt(endText.substring(0, 4));
                int sMonth = Integer.parseInt(endText.substring(5, 7));
                int sDay = Integer.parseInt(endText.substring(8, 10));
                int sHour = Integer.parseInt(endText.substring(11, 13));
                int sMinu = Integer.parseInt(endText.substring(14, 16));
                Calendar tCalendar = Calendar.getInstance(Locale.CHINA);
                // The current end plus two days; Calendar rolls a day past month end into the next
                // month. tCalendar is not cleared, so it keeps the current seconds and
                // milliseconds, and a pick exactly 48 hours after the end still passes.
                tCalendar.set(sYear, sMonth - 1, sDay + 2, sHour, sMinu);

                Log.i("xiaosu", "选择的时间" + format.format(chooseTime));
                Log.i("xiaosu", "止约时间" + format.format(sTime));
                Log.i("xiaosu", "两天后的时间" + format.format(tCalendar.getTime()));

                // A pick equal to the old end passes both checks; pay is where that equality is
                // refused.
                if (chooseTime < sTime) {
                    showShortToast("选择时间不能小于原止约时间");
                } else if (tCalendar.getTimeInMillis() < chooseTime) {
                    showAlertDialog("提示", "一次延时续约最多只可续约48小时，如有需要请尝试多次续约.");
                } else {
                    // The new end is written only after both checks pass, and getTimeAndFee reads
                    // it back from this view.
                    delayDateTextView.setText(pickedTime);
                    getTimeAndFee();
                }
            }
        });
    }

    @OnClick(R.id.payButton)
    public void pay(View v) {
        // The check compares the shown texts, which are equal from onCreate until a later time is
        // accepted.
        if (endDateTextView.getText().toString().equals(delayDateTextView.getText().toString())) {
            newAlertDialogBuilder().setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface aDialogInterface, int aI) {
                    aDialogInterface.dismiss();
                }
            }).setTitle("提示").setMessage("延长时间不能等于止约时间").show();
        } else {
            // The button is disabled to block repeat taps. EnableButtonTask re-enables it after 5
            // seconds even if no callback arrives.
            payButton.setEnabled(false);
            // The button is re-enabled after 5 seconds whether or not a response has come back.
            this.getWindow().getDecorView().postDelayed(new EnableButtonTask(payButton), 5 * 1000);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("phone", userInfo.getPhone());
            requestParams.addBodyParameter("token", userInfo.getToken());
            // The first request fetches the wallet balance for this phone and token; the extension
            // is posted only if it covers fee.
            HttpUtil.send(ConstantValue.UsersWalletFeeSelectToken, requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("xiaosu", "=====onSuccess===" + responseInfo.result);
                    UserWalletResp resp = new Gson().fromJson(responseInfo.result, UserWalletResp.class);
                    // A stale token gets an empty list: no balance to compare, so nothing is booked.
                    if (resp == null || resp.ds == null || resp.ds.isEmpty()) {
                        showShortToast("查询余额失败");
                        payButton.setEnabled(true);
                        return;
                    }
                    BigDecimal needPay = new BigDecimal(fee);
                    // Only the first entry's FeeBalance is compared.
                    BigDecimal balance = new BigDecimal(resp.ds.get(0).FeeBalance);
                    if (needPay.compareTo(balance) > 0) {
                        new AlertDialog.Builder(ReservationDelayedActivity.this).setPositiveButton("向帐户充值", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface aDialogInterface, int aI) {
                                aDialogInterface.dismiss();
                                Intent intent = new Intent(ReservationDelayedActivity.this, MemberRechargeActivity.class);
                                intent.putExtra("FeeBalance", resp.ds.get(0).FeeBalance);
                                // Opens recharge with the current balance under request code 1363
                                // and re-enables pay so the user can try again.
                                startActivityForResult(intent, 1363);
                                payButton.setEnabled(true);
                            }
                        }).setNegativeButton("取消预约", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface aDialogInterface, int aI) {
                                aDialogInterface.dismiss();
                                // Returns RESULT_OK and closes the screen without posting any
                                // extension.
                                setResult(RESULT_OK);
                                finish();
                                payButton.setEnabled(true);
                            }
                        }).setTitle("提示").setMessage("帐户余额为：" + moneyFormatter.format(balance) + "元\n需要支付：" + moneyFormatter.format(needPay) + "元\n\n余额不足，请充值").show();
                    } else {
                        addDelay();
                    }
                    // Runs after either branch, so the button comes back as soon as the dialog is
                    // shown or addDelay is sent, before the 5-second task.
                    payButton.setEnabled(true);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i("xiaosu", "=====onFailure===" + s);
                    payButton.setEnabled(true);
                }
            });
        }
    }

    private void addDelay() {
        showProgressDialog("正在预约。。。", false);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("OrdersId", ordersId);
        // This is the field set by getTime, the extension alone, not the whole-booking hours that
        // getFee computes locally.
        requestParams.addBodyParameter("howManyHours", hours + "");
        requestParams.addBodyParameter("paid", fee + "");
        requestParams.addBodyParameter("userPhone", userInfo.getPhone());
        requestParams.addBodyParameter("token", userInfo.getToken());
        Log.i("xiaosu", "=====OrdersId===" + ordersId);
        Log.i("xiaosu", "=====howManyHours===" + hours);
        Log.i("xiaosu", "=====paid===" + fee);
        Log.i("xiaosu", "=====userPhone===" + userInfo.getPhone());
        Log.i("xiaosu", "=====url===" + ConstantValue.ordersAddDelay);
        HttpUtil.send(ConstantValue.ordersAddDelay, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("xiaosu", "=====yanshiyuyueonSuccess===" + responseInfo.result);
                Gson gson = new Gson();
                OrdersAddDelayedInfo info = gson.fromJson(responseInfo.result, OrdersAddDelayedInfo.class);
                // errType 1 means no free space and 2 means payment failed; each closes the
                // progress dialog and keeps this screen, and any other value counts as success.
                if (info.errType == 1) {
                    new AlertDialog.Builder(ReservationDelayedActivity.this).setTitle("提示").setMessage("无可用车位,延时续约失败").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                        }
                    }).show();
                    dismisProgressDialog();
                } else if (info.errType == 2) {
                    new AlertDialog.Builder(ReservationDelayedActivity.this).setTitle("提示").setMessage("支付失败,延时续约失败").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                        }
                    }).show();
                    dismisProgressDialog();
                } else {
                    new AlertDialog.Builder(ReservationDelayedActivity.this).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface aDialogInterface, int aI) {
                            aDialogInterface.dismiss();
                            Intent intent = new Intent(ReservationDelayedActivity.this, ReservationParkingSpaceActivity.class);
                            startActivity(intent);
                            finish();
                            // On success the progress dialog stays up until the user confirms,
                            // then the screen moves to ReservationParkingSpaceActivity and closes.
                            dismisProgressDialog();
                        }
                    }).setTitle("提示").setMessage("延时预约成功").show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("xiaosu", "=====onFailure===" + s);
                dismisProgressDialog();
            }
        });
    }

    /**
     * This expects "yyyy-MM-dd HH:mm" at fixed offsets and throws on shorter or non-numeric text.
     * Seconds and milliseconds are zero, so two times differ by whole minutes.
     */
    public long toMillis(String time) {
        int sYear = Integer.parseInt(time.substring(0, 4));
        int sMonth = Integer.parseInt(time.substring(5, 7));
        int sDay = Integer.parseInt(time.substring(8, 10));
        int sHour = Integer.parseInt(time.substring(11, 13));
        int sMinu = Integer.parseInt(time.substring(14, 16));
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.clear();
        // Calendar months are zero-based, so month text "03" becomes 2.
        calendar.set(sYear, sMonth - 1, sDay, sHour, sMinu);
        return calendar.getTimeInMillis();
    }


    //显示pop
    private void showPop() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the page behind the popup; the dismiss listener restores full alpha.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // The picker opens at the next quarter-hour from now.
        timePopWindow.setStartTime(nextQuarterTime(minuteFormat));
        timePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private String nextQuarterTime(SimpleDateFormat minuteFormat) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int minute = Integer.parseInt(minuteFormat.format(new Date()));
        // Rounds the current minute up to a quarter, e.g. 10:07 becomes 10:15 and 10:50 becomes
        // 11:00 of the next hour, while minute 0 stays as it is.
        if (0 < minute && minute <= 15) {
            minute = 15;
        } else if (15 < minute && minute <= 30) {
            minute = 30;
        } else if (30 < minute && minute <= 45) {
            minute = 45;
        } else if (45 < minute) {
            minute = 0;
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        calendar.set(Calendar.MINUTE, minute);
        return Formatter.toFullDate(calendar.getTime());
    }

    /**
     * Posted by pay with the pay button, so the button becomes usable again even if no request
     * callback ever arrives.
     */
    class EnableButtonTask implements Runnable {
        private Button button;

        public EnableButtonTask(Button button) {
            this.button = button;
        }

        @Override
        public void run() {
            this.button.setEnabled(true);
        }
    }
}
