// Part of the backend replacement: a stand-in for the app's ASMX web services.
// UsersWalletIncomeWebService.asmx: moving rental income to the parking balance (table wallets).
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

public class UsersWalletIncomeWebService extends Service {

    public UsersWalletIncomeWebService(BackendServer server) {
        super(server);
    }

    /** Moves money (more than 0, at most the income) and answers both balances; 0 when refused. */
    public Object ParkingFeeIncomeTransfersToken(Request r) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        BigDecimal amount = money(r.text("money"));
        JsonObject w = wallet(Store.text(u, "phone"));
        BigDecimal income = money(Store.text(w, "IncomeBalance"));
        if (amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(income) > 0) {
            return null;
        }
        w.addProperty("IncomeBalance", money(income.subtract(amount)));
        credit(Store.text(u, "phone"), amount);
        return pick(w, "FeeBalance", "IncomeBalance");
    }
}
