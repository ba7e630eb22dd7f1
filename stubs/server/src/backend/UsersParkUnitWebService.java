// Part of the backend replacement: a stand-in for the app's ASMX web services.
// UsersParkUnitWebService.asmx: the units of one car park free for a period (table units, see
// OrdersWebService), the user's registered spaces with their review flag (table parkunits
// {userParkUnitid, phone, carParkid, unitNo, mobile, isChecked}) and leases (table leases
// {id, phone, carParkId, unitNo, startDt, endDt}; current until endDt has passed).
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class UsersParkUnitWebService extends Service {

    public UsersParkUnitWebService(BackendServer server) {
        super(server);
    }

    public Object CanmakeanappointmentParkUnit(Request r) {
        JsonObject park = carPark(r.text("carParkId"));
        LocalDateTime start = parseTime(r.get("startTime"));
        BigDecimal hours = OrdersWebService.hours(r.text("aTotalOfHour"));
        List<JsonObject> rows = new ArrayList<>();
        if (park == null || start == null || hours == null) {
            return ds(rows);
        }
        for (JsonObject offer : store.findAll("units", "carParkId", r.text("carParkId"))) {
            int free = OrdersWebService.freeUnits(store, offer, start, OrdersWebService.end(start, hours), null);
            if (free > 0 && rows.size() < r.getInt("rsCount", 20)) {
                JsonObject row = pick(offer, "sourceType", "FirstHourFee", "otherHourFee", "overHourFee", "unitNo", "rentId");
                row.addProperty("CarParkNameFull", Store.text(park, "CarParkNameFull"));
                row.addProperty("systemAddHourFee", Store.text(park, "systemAddHourFee"));
                row.addProperty("unitCount", String.valueOf(free));
                rows.add(row);
            }
        }
        return ds(rows);
    }

    public Object HasNotTheAudit(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject unit : store.findAll("parkunits", "phone", r.text("phone"))) {
            JsonObject park = carPark(Store.text(unit, "carParkid"));
            JsonObject row = pick(unit, "carParkid", "unitNo", "userParkUnitid", "isChecked");
            row.addProperty("CarParkName", Store.text(park, "CarParkName"));
            row.addProperty("IsHongqi", Store.text(park, "IsHongqi"));
            rows.add(row);
        }
        return ds(rows);
    }

    private Object leases(Request r, boolean current) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject lease : store.findAll("leases", "phone", r.text("userphone"))) {
            LocalDateTime end = parseTime(Store.text(lease, "endDt"));
            if ((end == null || !end.isBefore(now())) == current) {
                JsonObject row = pick(lease, "id", "unitNo", "startDt", "endDt");
                row.addProperty("carParkName", Store.text(carPark(Store.text(lease, "carParkId")), "CarParkName"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Store.text(o, "startDt")).reversed());
        return ds(rows);
    }

    public Object TheCurrentLease(Request r) {
        return leases(r, true);
    }

    public Object HistoryLease(Request r) {
        return leases(r, false);
    }
}
