// Part of the backend replacement: a stand-in for the app's ASMX web services.
// CarParkWebService.asmx: one car park by id, search tags (tables tags, places), the user's
// recent car parks (from their orders), and the user's entry and exit records (inoutrecords).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CarParkWebService extends Service {

    /** Radius in metres within which a place counts a car park (the booking search's radius). */
    static final double PLACE_RADIUS = 2000;

    public CarParkWebService(BackendServer server) {
        super(server);
    }

    private static JsonObject answer(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", "");
        o.addProperty("status", 1);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public Object GetCarParkInfoByID(Request r) {
        JsonObject p = carPark(r.text("carParkID"));
        List<JsonObject> rows = new ArrayList<>();
        if (p != null) {
            rows.add(pick(p, "id", "RuleNow", "CarParkName", "CarParkName2", "ParkingLotTotal", "VacancyTotal"));
        }
        return answer(ds(rows));
    }

    /** type 1 kinds of place, type 2 areas; markCount = places under the tag. */
    public Object GetAreaMarks(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.findAll("tags", "type", r.text("type"))) {
            JsonObject row = pick(t, "ID", "tagName");
            row.addProperty("markCount", store.findAll("places", "tagID", Store.text(t, "ID")).size());
            rows.add(row);
        }
        return answer(rows);
    }

    /** The places under a tag, each with the number of bookable car parks around it. */
    public Object GetCarParkCountsByTagID(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject place : store.findAll("places", "tagID", r.text("ID"))) {
            double lat = place.get("placeMarkCoordinateLat").getAsDouble();
            double lng = place.get("placeMarkCoordinateLng").getAsDouble();
            int count = 0;
            for (JsonObject p : store.table("carparks")) {
                if (Store.text(p, "IsHongqi").equals("1") && distance(p, lat, lng) <= PLACE_RADIUS) {
                    count++;
                }
            }
            JsonObject row = pick(place, "tagName");
            row.addProperty("placeMarkCoordinateLat", Store.text(place, "placeMarkCoordinateLat"));
            row.addProperty("placeMarkCoordinateLng", Store.text(place, "placeMarkCoordinateLng"));
            row.addProperty("carParkCount", count);
            rows.add(row);
        }
        return answer(rows);
    }

    /** The car parks of the user's orders, latest first. */
    public Object GetCarParkListInfo(Request r) {
        JsonObject u = authorized(r.get("userPhone"), r.get("token"));
        if (u == null) {
            JsonObject o = answer(new ArrayList<JsonObject>());
            o.addProperty("status", -9);
            return o;
        }
        List<JsonObject> orders = store.findAll("orders", "phone", Store.text(u, "phone"));
        orders.sort(Comparator.comparing((JsonObject o) -> Store.text(o, "startHour")).reversed());
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject o : orders) {
            ids.add(Store.text(o, "carParkId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) {
            JsonObject p = carPark(id);
            if (p != null) {
                JsonObject row = pick(p, "CarParkName");
                row.addProperty("carParkId", id);
                rows.add(row);
            }
        }
        return answer(page(rows, r.getInt("pageSize", 5), r.getInt("pageIndex", 1)));
    }

    /** Entry records (with in_dt) or exit records (with out_dt) of the user, latest first, paged. */
    private Object records(Request r, String timeField) {
        JsonObject u = authorized(r.get("phone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : store.findAll("inoutrecords", "phone", Store.text(u, "phone"))) {
            if (!Store.text(rec, timeField).isEmpty()) {
                JsonObject row = pick(rec, "carParkInOutRecordID", "carParkId", timeField);
                row.addProperty("carParkNameFull", Store.text(carPark(Store.text(rec, "carParkId")), "CarParkNameFull"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Store.text(o, timeField)).reversed());
        return ds(page(rows, r.getInt("pagesize", 10), r.getInt("curpage", 1)));
    }

    public Object StopRecordingToken(Request r) {
        return records(r, "in_dt");
    }

    public Object TakeaCarToRecordToken(Request r) {
        return records(r, "out_dt");
    }
}
