// Part of the backend replacement: a stand-in for the app's ASMX web services.
// OrderQueryWebService.asmx: re-checks a recharge (table recharges) by its id or trade number.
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
        JsonObject recharge = store.find("recharges", "id", r.text("trade_no"));
        if (recharge == null) {
            recharge = store.find("recharges", "tn", r.text("trade_no"));
        }
        return recharge != null && Store.text(recharge, "phone").equals(Store.text(u, "phone"))
                && Store.text(recharge, "isOk").equals("1");
    }
}
