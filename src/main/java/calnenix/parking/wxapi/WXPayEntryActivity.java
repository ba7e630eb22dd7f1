/*
 * Runs one WeChat payment for the stored user. onCreate marks the result cancelled, registers this
 * screen as WeChat's event handler and asks the server for an order. On success it keeps the order
 * and sends its prepay id to WeChat; otherwise it finishes. WeChat's answer arrives in onResp. A
 * failure finishes at once, while a paid answer is reported with the kept order id and the user's
 * token and phone, after which the screen finishes with RESULT_OK.
 */
package calnenix.parking.wxapi;

import android.os.Build;
import android.os.Bundle;

import com.pelrerix.base.BaseActivity;
import com.pelrerix.service.common.ServiceApiHandler;
import com.pelrerix.util.Formatter;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import calnenix.parking.service.oq.OrderQueryWebService;
import calnenix.parking.service.oq.UserPayCallBackResult;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;
import calnenix.parking.service.wc.WeChatPayResult;
import calnenix.parking.service.wc.WeChatWebService;

/**
 * WeChat Pay entry screen, started for a result with "RechargeAmount" (BigDecimal) and, for
 * arrears, "attach" (the in/out record id). It has the server create the order (a pending
 * recharge), hands it to WeChat and, when WeChat answers paid, reports it to the server
 * (UserPayCallBack) and finishes with RESULT_OK; any other answer finishes with RESULT_CANCELED.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private WeChatWebService mWeChatWebService = ServiceApiHandler.serviceOf(WeChatWebService.class);
    private OrderQueryWebService mOrderQueryWebService = ServiceApiHandler.serviceOf(OrderQueryWebService.class);
    private SelectUserInformationByPhoneOrPwdResult userInfo;
    private IWXAPI api;
    /**
     * Set only once the server has created the order; onCreate's after-hook tests it for null, and
     * onResp reads its id.
     */
    private WeChatPayResult order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelled is the default, so backing out, a failed order or a declined payment all
        // return it; only onResp's last step changes it.
        setResult(RESULT_CANCELED);
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        api = WXAPIFactory.createWXAPI(this, null);
        // Hands the launching intent to the WeChat SDK, which calls back onResp when this screen
        // is opened with WeChat's payment answer.
        api.handleIntent(getIntent(), this);
        BigDecimal amount = (BigDecimal) getIntent().getSerializableExtra("RechargeAmount");
        mWeChatWebService.WeChatPay(new ServiceResult<WeChatPayResult>("创建订单") {
            @Override
            protected void onSuccess(WeChatPayResult result) {
                order = result;
                PayReq req = new PayReq();
                req.prepayId = result.getPrepayid();
                api.sendReq(req);
            }

            @Override
            public void onServiceApiAfter() {
                super.onServiceApiAfter();
                // This hook also runs when creation fails, as this null check shows; a null order
                // means nothing went to WeChat, so the screen closes.
                if (order == null) {
                    finish();
                }
            }
        }, "Android", Build.MODEL, userInfo.getPhone(), Formatter.formatMoney(amount), getIntent().getIntExtra("attach", 0));
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any answer other than ERR_OK, including the user backing out of WeChat, ends with the
        // RESULT_CANCELED set in onCreate.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        mOrderQueryWebService.UserPayCallBack(new ServiceResult<UserPayCallBackResult>() {
            @Override
            public void onServiceApiAfter() {
                super.onServiceApiAfter();
                // Set in the after-hook, so the caller sees RESULT_OK once the report call has
                // ended.
                setResult(RESULT_OK);
                finish();
            }
        }, order.getId(), userInfo.getToken(), userInfo.getPhone());
    }
}
