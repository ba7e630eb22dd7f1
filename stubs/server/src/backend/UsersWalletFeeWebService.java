// Part of the backend replacement: a stand-in for the app's ASMX web services.
// UsersWalletFeeWebService.asmx: wallet balances (table wallets {phone, FeeBalance,
// IncomeBalance}), paying a parking session from the wallet, recharges (table recharges) and
// the spending/income records (table consumptions {id, phone, spending|income, operateTime}).
// UsersWalletFeeSelectToken is also read by plain-Gson xUtils callers: a stale token gets an
// empty list there instead of "-9".
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UsersWalletFeeWebService extends Service {

    public UsersWalletFeeWebService(BackendServer server) {
        super(server);
    }

    public Object UsersWalletFeeSelectToken(Request r) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        List<JsonObject> rows = new ArrayList<>();
        if (u != null) {
            rows.add(pick(wallet(Store.text(u, "phone")), "FeeBalance", "IncomeBalance"));
        }
        return ds(rows);
    }

    /** Pays the open session of the scanned code at its fee now, and closes it. */
    public Object UserPayTingCheCangToken(Request r) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        JsonObject session = ParkingWebService.openSession(store, r.text("nfcCardSN"));
        if (session == null) {
            return null;
        }
        String phone = Store.text(u, "phone");
        BigDecimal fee = ParkingWebService.fee(carPark(Store.text(session, "carParkId")),
                ParkingWebService.minutes(session, now()));
        if (!charge(phone, fee)) {
            return null;
        }
        if (Store.text(session, "phone").isEmpty()) {
            session.addProperty("phone", phone);
        }
        session.addProperty("amountPayable", money(fee));
        session.addProperty("theamountPaid", money(fee));
        session.addProperty("arrears", "0");
        session.addProperty("out_dt", format(now()));
        JsonObject answer = pick(session, "licensePlateNo");
        answer.addProperty("balance", Store.text(wallet(phone), "FeeBalance"));
        return answer;
    }

    private Object history(Request r, String table, String timeField, String... fields) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.findAll(table, "phone", Store.text(u, "phone"))) {
            rows.add(pick(row, fields));
        }
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject o) -> Store.text(o, timeField)).reversed());
        return ds(page(rows, r.getInt("pagesize", 10), r.getInt("curpage", 1)));
    }

    public Object RechargeHistoryToken(Request r) {
        return history(r, "recharges", "o_dt", "id", "tn", "isOk", "moneyAmount", "o_dt");
    }

    public Object RecordsOfConsumptionToken(Request r) {
        return history(r, "consumptions", "operateTime", "spending", "income", "operateTime");
    }
}
