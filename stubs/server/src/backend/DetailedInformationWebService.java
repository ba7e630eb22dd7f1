// Part of the backend replacement: a stand-in for the app's ASMX web services.
// DetailedInformationWebService.asmx: documents by (id, typeid) from the table documents
// (id "0" lists every document of the type, e.g. the help list 0/4), and feedback.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DetailedInformationWebService extends Service {

    public DetailedInformationWebService(BackendServer server) {
        super(server);
    }

    public Object GetDocumentDataSet(Request r) {
        String id = r.text("id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : store.findAll("documents", "typeid", r.text("typeid"))) {
            if (id.equals("0") || id.equals(Store.text(d, "id"))) {
                found.add(pick(d, "id", "title", "content"));
            }
        }
        return ds(found);
    }

    public Object FeedbackToken(Request r) {
        JsonObject u = authorized(r.get("userphone"), r.get("token"));
        if (u == null) {
            return TOKEN_INVALID;
        }
        if (r.text("content").isEmpty()) {
            return false;
        }
        JsonObject f = new JsonObject();
        f.addProperty("userphone", Store.text(u, "phone"));
        f.addProperty("content", r.text("content"));
        f.addProperty("time", format(now()));
        store.insert("feedback", f);
        return true;
    }
}
