// Part of the backend replacement: a stand-in for the app's ASMX web services.
// LicensePlateWebService.asmx: each user's licence plates. Table: plates {phone, licensePlateNo}.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LicensePlateWebService extends Service {

    public LicensePlateWebService(BackendServer server) {
        super(server);
    }

    private JsonObject plate(String phone, String no) {
        for (JsonObject p : store.findAll("plates", "phone", phone)) {
            if (Store.text(p, "licensePlateNo").equals(no)) {
                return p;
            }
        }
        return null;
    }

    public Object SelectLicensePlateInformationToken(Request r) {
        JsonObject u = authorized(r.get("userphone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.findAll("plates", "phone", Store.text(u, "phone"))) {
            rows.add(pick(p, "licensePlateNo"));
        }
        return ds(rows);
    }

    /** One plate, or several joined by "-"; refused (none added) when one is bound already. */
    public Object InsertLicensePlateInformationTokenV1(Request r) {
        JsonObject u = authorized(r.get("userphone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        String phone = Store.text(u, "phone");
        List<String> plates = new ArrayList<>();
        for (String no : r.text("licenseplatenos").split("-")) {
            if (!no.trim().isEmpty()) {
                if (plate(phone, no.trim()) != null || plates.contains(no.trim())) {
                    return false;
                }
                plates.add(no.trim());
            }
        }
        for (String no : plates) {
            JsonObject p = new JsonObject();
            p.addProperty("phone", phone);
            p.addProperty("licensePlateNo", no);
            store.insert("plates", p);
        }
        return true;
    }

    public Object UpdateLicensePlateInformation(Request r) {
        JsonObject u = authorized(r.get("userphone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        String phone = Store.text(u, "phone");
        JsonObject p = plate(phone, r.text("oldlicenseplateno"));
        String newNo = r.text("newlicenseplateno");
        if (p == null || newNo.isEmpty() || plate(phone, newNo) != null) {
            return false;
        }
        p.addProperty("licensePlateNo", newNo);
        return true;
    }

    public Object DeleteLicensePlateInformation(Request r) {
        JsonObject u = authorized(r.get("userphone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        JsonObject p = plate(Store.text(u, "phone"), r.text("licenseplateno"));
        return p != null && store.remove("plates", p);
    }
}
