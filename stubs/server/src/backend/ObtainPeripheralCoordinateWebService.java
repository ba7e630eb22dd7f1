// Part of the backend replacement: a stand-in for the app's ASMX web services.
// ObtainPeripheralCoordinateWebService.asmx: car parks near a point (table carparks), nearest
// first, and one car park's details.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ObtainPeripheralCoordinateWebService extends Service {

    /** How far from the point car parks are listed, in metres. */
    static final double REACH = 5000;

    public ObtainPeripheralCoordinateWebService(BackendServer server) {
        super(server);
    }

    private List<JsonObject> near(Request r, boolean bookableOnly) {
        final double lat = r.getDouble("lat", Double.NaN);
        final double lng = r.getDouble("lng", Double.NaN);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.table("carparks")) {
            if (distance(p, lat, lng) <= REACH && (!bookableOnly || Store.text(p, "IsHongqi").equals("1"))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        return found;
    }

    public Object ObtainPeripheralCoordinateBaseInfo(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : near(r, false)) {
            rows.add(pick(p, "id", "CarParkCoordinateLat", "CarParkCoordinateLng", "IsHongqi", "ParkingLotTotal",
                    "VacancyTotal"));
        }
        return ds(rows);
    }

    /** The car parks that take reservations. */
    public Object SearchMakeanAppointment(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : near(r, true)) {
            rows.add(pick(p, "id", "CarParkCoordinateLat", "CarParkCoordinateLng", "CarParkName", "CarParkName2",
                    "ParkingLotTotal", "VacancyTotal", "RuleNow", "IsHongqi"));
        }
        return ds(rows);
    }

    public Object CarParkDetailedInformation(Request r) {
        JsonObject p = carPark(r.text("id"));
        return p == null ? null : pick(p, "CarParkCoordinateLng", "CarParkCoordinateLat", "CarParkName", "CarParkName2",
                "ParkingLotTotal", "VacancyTotal", "CarParkDescription", "CarParkAddress", "moneyRule");
    }
}
