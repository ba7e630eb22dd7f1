// Part of the backend replacement: a stand-in for the app's ASMX web services.
// ParkingWebService.asmx: the unpaid parking session (table inoutrecords, no out_dt yet) found by
// the code scanned at the car park (nfcCardSN), with the time parked and the fee due now.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;

public class ParkingWebService extends Service {

    public ParkingWebService(BackendServer server) {
        super(server);
    }

    /** The open session with this code, or null. */
    static JsonObject openSession(Store store, String nfcCardSN) {
        for (JsonObject rec : store.findAll("inoutrecords", "nfcCardSN", nfcCardSN)) {
            if (!nfcCardSN.isEmpty() && Store.text(rec, "out_dt").isEmpty()) {
                return rec;
            }
        }
        return null;
    }

    /** Minutes parked since in_dt (at least 1). */
    static long minutes(JsonObject session, LocalDateTime now) {
        return Math.max(1, Duration.between(parseTime(Store.text(session, "in_dt")), now).toMinutes());
    }

    /** The park's hourly rule: each started hour, the first at FirstHourFee, the others at otherHourFee. */
    static BigDecimal fee(JsonObject park, long minutes) {
        long hours = (minutes + 59) / 60;
        return money(Store.text(park, "FirstHourFee"))
                .add(money(Store.text(park, "otherHourFee")).multiply(BigDecimal.valueOf(hours - 1)));
    }

    public Object SelectParkingInformationByUserPhone(Request r) {
        JsonObject session = openSession(store, r.text("nfcCardSN"));
        if (session == null) {
            return null;
        }
        JsonObject park = carPark(Store.text(session, "carParkId"));
        long minutes = minutes(session, now());
        JsonObject answer = pick(session, "carParkId", "in_dt", "nfcCardSN");
        answer.addProperty("HasStoppedTime", minutes / 60 + "小时" + minutes % 60 + "分钟");
        answer.addProperty("moneyShouldPay", money(fee(park, minutes)));
        answer.addProperty("ThechargingStandard", Store.text(park, "ThechargingStandard"));
        return answer;
    }
}
