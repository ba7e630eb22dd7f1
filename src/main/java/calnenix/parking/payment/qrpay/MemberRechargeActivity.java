/*
 * Lets a member top up their account balance by picking one of five fixed amounts and then hands
 * that amount to the payment activity WXPayEntryActivity. The current balance comes in through the
 * "FeeBalance" extra and is shown formatted when the screen opens. Tapping an amount tile
 * highlights it and stores the value in rechargeAmount, and the confirm button reads that field.
 * Tapping the record link opens MyRecordListActivity with record_list set to 6.
 */
package calnenix.parking.payment.qrpay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.util.Formatter;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import calnenix.parking.payment.R;
import calnenix.parking.payment.mine.MyRecordListActivity;
import calnenix.parking.payment.util.ToastUtil;
import calnenix.parking.wxapi.WXPayEntryActivity;

@AutoInjector.ContentLayout(R.layout.activity_member_recharge)
public class MemberRechargeActivity extends BaseActivity {

    private TextView selectText;
    /**
     * Stays at its default 0 until a tile is tapped, and confirmButton treats 0 as "no amount
     * chosen".
     */
    private double rechargeAmount;
    @AutoInjector.ViewInject(R.id.dqyeTextView)
    private TextView dqyeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("会员充值");
        // The extra is read as a plain Object and turned into text with String.valueOf before it
        // is formatted as money.
        dqyeTextView.setText(Formatter.formatMoney(String.valueOf(getIntent().getExtras().get("FeeBalance"))));
    }

    @AutoInjector.ListenerInject(R.id.xfjlText)
    private void xfjlText() {
        Intent intent = new Intent(this, MyRecordListActivity.class);
        intent.putExtra("record_list", 6);
        startActivity(intent);
    }

    @AutoInjector.ListenerInject({R.id.money50TextView, R.id.money100TextView, R.id.money200TextView, R.id.money500TextView, R.id.money1fTextView})
    public void onClick(TextView v) {

        // Only the previously selected tile is reset, so a single tile keeps the blue border.
        // Tapping the same tile again skips the reset.
        if (selectText != null && selectText != v) {
            selectText.setBackgroundResource(R.drawable.layout_stroke_white_bg);
        }

        v.setBackgroundResource(R.drawable.layout_stroke_blue_bg);
        selectText = v;

        switch (v.getId()) {
            case R.id.money1fTextView:
                rechargeAmount = 0.01d;
                break;
            case R.id.money50TextView:
                rechargeAmount = 50d;
                break;
            case R.id.money100TextView:
                rechargeAmount = 100d;
                break;
            case R.id.money200TextView:
                rechargeAmount = 200d;
                break;
            case R.id.money500TextView:
                rechargeAmount = 500d;
                break;
        }
    }

    @AutoInjector.ListenerInject(R.id.confirmButton)
    private void confirmButton() {
        // An exact comparison works here because the field is either its default 0 or one of the
        // fixed literals set in onClick.
        if (rechargeAmount == 0) {
            ToastUtil.showShort(this, "请选择充值金额");
        } else {
            // The event label is the amount's double text appended to the id, so choosing 50 logs
            // "confirm_pay50.0".
            MobclickAgent.onEvent(this,"confirm_pay","confirm_pay"+rechargeAmount);
            Intent mIntent = new Intent(this, WXPayEntryActivity.class);
            mIntent.putExtra("RechargeAmount", new BigDecimal(rechargeAmount));
            startActivityForResult(mIntent, REQUEST_CODE_FINISH_ON_RESULT_OK);
        }
    }
}
