package calnenix.parking.service.wc;

import java.io.Serializable;

/**
 * The WeChat order that the server created for a pending recharge: its recharge id (the trade_no
 * reported back once paid) and the prepay id handed to WeChat.
 */
public class WeChatPayResult implements Serializable {

    private String id;
    private String prepayid;

    public String getId() {
        return id;
    }

    public String getPrepayid() {
        return prepayid;
    }
}
