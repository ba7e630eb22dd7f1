// Part of the backend replacement: a stand-in for the app's ASMX web services.
// WeChatWebService.asmx: creates a pending recharge (table recharges, isOk 0) for a WeChat
// payment of order_price; attach is the in/out record whose arrears it pays (0 for none). It
// becomes paid through Service.settleRecharge when the app reports it paid
// (OrderQueryWebService.UserPayCallBack). Answers the recharge id and the prepay id for WeChat.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.UUID;

public class WeChatWebService extends Service {

    public WeChatWebService(BackendServer server) {
        super(server);
    }

    public Object WeChatPay(Request r) {
        JsonObject u = user(r.text("phone"));
        BigDecimal amount = money(r.text("order_price"));
        if (u == null || amount.signum() <= 0) {
            return null;
        }
        String tn = UUID.randomUUID().toString().replace("-", "");
        JsonObject recharge = new JsonObject();
        recharge.addProperty("id", String.valueOf(store.nextId("recharges", "id")));
        recharge.addProperty("phone", Store.text(u, "phone"));
        recharge.addProperty("tn", tn);
        recharge.addProperty("moneyAmount", money(amount));
        recharge.addProperty("isOk", "0");
        recharge.addProperty("o_dt", format(now()));
        recharge.addProperty("attach", r.text("attach"));
        store.insert("recharges", recharge);
        JsonObject answer = pick(recharge, "id");
        answer.addProperty("prepayid", "wx" + tn);
        return answer;
    }
}
