// Part of the backend replacement: a stand-in for the app's ASMX web services.
// CarParkInOutRecordWebService.asmx: the bill of a reservation's entry/exit record (table
// inoutrecords {carParkInOutRecordID, phone, carParkId, licensePlateNo, nfcCardSN, ordersid,
// in_dt, out_dt, amountPayable, theamountPaid, arrears}; arrears is null until settled at the
// exit) and paying its arrears from the wallet.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;

public class CarParkInOutRecordWebService extends Service {

    public CarParkInOutRecordWebService(BackendServer server) {
        super(server);
    }

    /** Pays the record's arrears from the user's wallet; false when none is owed or the balance is short. */
    static boolean payArrears(Service s, String phone, JsonObject rec) {
        BigDecimal arrears = money(Store.text(rec, "arrears"));
        if (arrears.signum() <= 0 || !s.charge(phone, arrears)) {
            return false;
        }
        rec.addProperty("theamountPaid", money(money(Store.text(rec, "theamountPaid")).add(arrears)));
        rec.addProperty("arrears", "0");
        return true;
    }

    public Object ThebillSelectToken(Request r) {
        JsonObject u = authorized(null, r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        JsonObject order = store.find("orders", "orderid", r.text("ordersid"));
        JsonObject rec = store.find("inoutrecords", "ordersid", r.text("ordersid"));
        if (order == null || rec == null || !Store.text(order, "phone").equals(Store.text(u, "phone"))) {
            return null;
        }
        JsonObject park = carPark(Store.text(rec, "carParkId"));
        LocalDateTime in = parseTime(Store.text(rec, "in_dt"));
        LocalDateTime out = parseTime(Store.text(rec, "out_dt"));
        long minutes = in == null ? 0 : Duration.between(in, out == null ? now() : out).toMinutes();
        JsonObject bill = pick(rec, "in_dt", "out_dt", "amountPayable", "theamountPaid", "arrears");
        bill.add("theApproachtime", bill.get("in_dt"));
        bill.addProperty("carParkInOutRecordid", Store.text(rec, "carParkInOutRecordID"));
        bill.addProperty("theaccountBalance", Store.text(wallet(Store.text(u, "phone")), "FeeBalance"));
        bill.addProperty("timehasStopped", minutes / 60 + "小时" + minutes % 60 + "分钟");
        bill.addProperty("thechargingStandard", Store.text(park, "ThechargingStandard"));
        bill.addProperty("thescheduledParking", Store.text(order, "startHour").replace('T', ' ').substring(0, 16)
                + "至" + Store.text(order, "endHour").replace('T', ' ').substring(0, 16));
        return bill;
    }

    public Object CTerminalBackToken(Request r) {
        JsonObject u = authorized(null, r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        JsonObject rec = store.find("inoutrecords", "carParkInOutRecordID", r.text("carparkinoutrecordid"));
        String phone = Store.text(u, "phone");
        return rec != null && Store.text(rec, "phone").equals(phone) && payArrears(this, phone, rec);
    }
}
