// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay): the order handed to WeChat to pay.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    /** The order's prepay id, issued by the server for WeChat. */
    public String prepayId;
}
