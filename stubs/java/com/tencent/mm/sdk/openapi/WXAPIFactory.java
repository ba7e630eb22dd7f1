// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi) and for WeChat itself,
// which is billing: no payment is made, every pay request is answered cancelled
// (ERR_USER_CANCEL) on the main thread. Only code among the tests sets paid, to have it answered
// paid (ERR_OK).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Nothing in the app sets it: only a test does (by reflection), to have requests with an order answered paid. */
    private static boolean paid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private IWXAPIEventHandler handler;

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                this.handler = handler;
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (handler == null) {
                    return false;
                }
                final IWXAPIEventHandler to = handler;
                final BaseResp resp = new BaseResp();
                resp.errCode = paid && req.prepayId != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        to.onResp(resp);
                    }
                });
                return true;
            }
        };
    }
}
