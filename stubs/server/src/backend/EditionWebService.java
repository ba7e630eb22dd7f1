// Part of the backend replacement: a stand-in for the app's ASMX web services.
// EditionWebService.asmx: the latest version of the app (table edition); its downloadAddress is
// the update file on this server (/download/...).
package backend;

import com.google.gson.JsonObject;

public class EditionWebService extends Service {

    public EditionWebService(BackendServer server) {
        super(server);
    }

    public Object CTerminalEditionNumTheSame(Request r) {
        JsonObject e = store.find("edition", "editionname", r.text("editionname"));
        if (e == null) {
            return null;
        }
        JsonObject answer = pick(e, "versionCode", "ver", "downloadAddress", "updateContent");
        answer.addProperty("downloadAddress", url(Store.text(e, "downloadAddress")));
        return answer;
    }
}
