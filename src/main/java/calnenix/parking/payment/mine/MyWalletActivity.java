/*
 * Shows the signed-in user's fee balance and lease-income balance, both fetched by one web call
 * keyed by the phone and token of the locally stored user record. onCreate loads that record
 * before initData runs, because every request reads its phone and token. The recharge screen is
 * opened for a result and a RESULT_OK return reloads both balances. The transfer dialog instead
 * copies both balances straight from the transfer reply. The two record buttons open the same list
 * activity and differ only in an int extra.
 */
package calnenix.parking.payment.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiResult;

import calnenix.parking.payment.R;
import calnenix.parking.payment.qrpay.MemberRechargeActivity;
import calnenix.parking.payment.util.ToastUtil;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.upu.UsersWalletFeeSelectResult;
import calnenix.parking.service.uwf.UsersWalletFeeWebService;
import calnenix.parking.service.uwi.ParkingFeeIncomeTransfersResult;
import calnenix.parking.service.uwi.UsersWalletIncomeWebService;

/**
 * 钱包页面
 */
@AutoInjector.ContentLayout(R.layout.activity_my_wallet)
public class MyWalletActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.my_wallet_blance_value)
    private TextView blanceValue;//余额

    @AutoInjector.ViewInject(R.id.my_wallet_lease_profit_value)
    private TextView leaseProfitValue;//出租收益

    private SelectUserInformationByPhoneOrPwdResult userInfo;
    private UsersWalletFeeWebService mUsersWalletFeeWebService;
    private UsersWalletIncomeWebService mUsersWalletIncomeWebService;
    private EditText editText;//临时输入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的钱包");
        // Must come before initData, since loadBalances reads the phone and token from this
        // record.
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        initData();
    }

    /**
     * 请求相关数据
     */
    private void initData() {
        loadBalances();
    }

    /**
     * 根据电话请求余额和收益余额
     */
    private void loadBalances() {
        // The callback runs in stages: the before hook shows a progress dialog, the result hook
        // fills both views, the error hook offers a retry, and the after hook dismisses the
        // dialog.
        mUsersWalletFeeWebService.UsersWalletFeeSelectToken(new ServiceApiResult<UsersWalletFeeSelectResult>() {
            @Override
            public boolean onServiceApiBefore(int command, Class<?> serviceClass, String methodName) {
                showProgressDialog("正在加载钱包数据", false);
                return true;
            }

            @Override
            public void onServiceApiResult(int command, Class<?> serviceClass, String methodName, UsersWalletFeeSelectResult result) {
                dismisProgressDialog();
                // A null result counts as an empty wallet: both views show 0.00 and a toast tells
                // the user there is no balance data.
                if (result != null) {
                    // The server's strings are shown exactly as returned, with no number
                    // formatting here.
                    blanceValue.setText(result.getFeeBalance());
                    leaseProfitValue.setText(result.getIncomeBalance());
                } else {
                    blanceValue.setText("0.00");
                    leaseProfitValue.setText("0.00");
                    ToastUtil.showShort(MyWalletActivity.this, "当前没有余额数据");
                }
            }

            @Override
            public void onServiceApiError(int command, Class<?> serviceClass, String methodName, Throwable throwable) {
                dismisProgressDialog();
                // The retry button calls initData, which runs loadBalances again with the same
                // user record. No second button is passed.
                showAlertDialog(0, "提示", "重试",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initData();
                            }
                        }, null, null, "钱包信息加载失败,请重试");
            }

            @Override
            public void onServiceApiAfter(int command, Class<?> serviceClass, String methodName) {
                // The result and error hooks also dismiss the dialog, so it closes whichever path
                // the call took.
                dismisProgressDialog();
            }
        }, userInfo.getPhone(), userInfo.getToken());
    }

    /**
     * 充值按钮
     */
    @AutoInjector.ListenerInject(R.id.my_wallet_rechange_btn)
    private void clickOnRechange() {
        Intent intent = new Intent(this, MemberRechargeActivity.class);
        // Passes the text the view currently shows, so after a failed load the recharge screen
        // receives the 0.00 fallback rather than a real balance.
        intent.putExtra("FeeBalance",blanceValue.getText());
        // This request code must match the check in onActivityResult, or a finished recharge won't
        // trigger a reload.
        startActivityForResult(intent,1363);
    }

    /**
     * 充值记录
     */
    @AutoInjector.ListenerInject(R.id.my_wallet_rechange_record_btn)
    private void clickOnRechangeRecord() {
        Intent intent = new Intent(this, MyRecordListActivity.class);
        // The extra 3 picks which list MyRecordListActivity shows for this button. The
        // trading-record button below passes 6 instead.
        intent.putExtra("record_list", 3);
        startActivity(intent);
    }

    /**
     * 交易记录
     */
    @AutoInjector.ListenerInject(R.id.my_wallet_trading_record_btn)
    private void clickOnTradingRecord() {
        Intent intent = new Intent(this, MyRecordListActivity.class);
        intent.putExtra("record_list", 6);
        startActivity(intent);
    }

    /**
     * 返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1363 is handled here, and other codes go to the base class. A cancelled recharge
        // leaves the shown balances unchanged.
        if (requestCode == 1363) {//充值页面返回
            if (resultCode == RESULT_OK) {//从充值页面
                loadBalances();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 转到停车费按钮
     */
    @AutoInjector.ListenerInject(R.id.my_wallet_to_parking_rate_btn)
    private void clickOnToParkingRate() {
        // A new input view is made for each dialog and kept in the field, so the confirm handler
        // reads the text typed into this dialog.
        editText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("请输入要充值的金额")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The amount is sent as the raw typed string, with no parsing or range
                        // check in this method.
                        String amount = editText.getText().toString();
                        mUsersWalletIncomeWebService.ParkingFeeIncomeTransfersToken(new ServiceResult<ParkingFeeIncomeTransfersResult>("转到停车费") {
                            @Override
                            protected void onSuccess(ParkingFeeIncomeTransfersResult result) {
                                // Both balances are replaced from the transfer reply, so no second
                                // balance request is needed.
                                blanceValue.setText(result.getFeeBalance());
                                leaseProfitValue.setText(result.getIncomeBalance());
                            }
                        }, userInfo.getPhone(), amount , userInfo.getToken());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
