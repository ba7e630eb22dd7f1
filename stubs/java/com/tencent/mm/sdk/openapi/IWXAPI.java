// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): the app's link to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** Names the entry screen (handler) that WeChat answers; true when the intent carries an answer. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Asks WeChat to pay the order; its answer goes to the handler given to handleIntent. */
    boolean sendReq(PayReq req);
}
