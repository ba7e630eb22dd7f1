// Part of the backend replacement: a stand-in for the app's ASMX web services.
// OrderQueryWebService.asmx: re-checks a recharge (table recharges) by its id or trade number,
// and settles one that the app reports paid.
package backend;

import com.google.gson.JsonObject;

public class OrderQueryWebService extends Service {

    public OrderQueryWebService(BackendServer server) {
        super(server);
    }

    /** 1 when the user's recharge is paid (isOk 1). */
    public Object OrderQuery(Request r) {
        JsonObject u = authorized(null, r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        JsonObject recharge = recharge(u, r.text("trade_no"));
        return recharge != null && Store.text(recharge, "isOk").equals("1");
    }

    /**
     * The app's report that WeChat answered the recharge paid: marks it paid and adds it to the
     * balance (Service.settleRecharge); null when the user has no such recharge.
     */
    public Object UserPayCallBack(Request r) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        JsonObject recharge = recharge(u, r.text("trade_no"));
        if (recharge == null) {
            return null;
        }
        settleRecharge(recharge);
        return pick(recharge, "isOk");
    }

    /** The user's recharge whose id or trade number is tradeNo, or null. */
    private JsonObject recharge(JsonObject u, String tradeNo) {
        JsonObject recharge = store.find("recharges", "id", tradeNo);
        if (recharge == null) {
            recharge = store.find("recharges", "tn", tradeNo);
        }
        return recharge != null && Store.text(recharge, "phone").equals(Store.text(u, "phone")) ? recharge : null;
    }
}
