// Part of the backend replacement: a stand-in for the app's ASMX web services.
// VerificationCodeWebService.asmx: SMS codes. The SMS gateway is a plain stand-in: the code is
// printed ("SMS to <phone>: <code>") instead of sent. Table: smscodes {phone, code, action, time}.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;

public class VerificationCodeWebService extends Service {

    private static final int VALID_MINUTES = 30;
    private final SecureRandom random = new SecureRandom();

    public VerificationCodeWebService(BackendServer server) {
        super(server);
    }

    /** action 0 registration, 1 password reset. 1 sent, 2 already registered, 3 not registered, 0 bad phone. */
    public Object SendVCode(Request r) {
        String phone = r.text("Phone");
        String action = r.text("action");
        if (!phone.matches("1\\d{10}")) {
            return 0;
        }
        boolean registered = user(phone) != null;
        if (action.equals("0") && registered) {
            return 2;
        }
        if (action.equals("1") && !registered) {
            return 3;
        }
        store.table("smscodes").removeAll(store.findAll("smscodes", "phone", phone));
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        c.addProperty("action", action);
        c.addProperty("time", format(now()));
        store.insert("smscodes", c);
        System.out.println("SMS to " + phone + ": " + Store.text(c, "code"));
        return 1;
    }

    public Object SmsCheckCodeCorrectJudge(Request r) {
        return valid(store, r.text("phone"), r.text("smsCheckCode"), null) != null;
    }

    /** Checks a code sent for that action and uses it up. */
    static boolean take(Store store, String phone, String code, String action) {
        JsonObject c = valid(store, phone, code, action);
        return c != null && store.remove("smscodes", c);
    }

    private static JsonObject valid(Store store, String phone, String code, String action) {
        for (JsonObject c : store.findAll("smscodes", "phone", phone)) {
            LocalDateTime sent = parseTime(Store.text(c, "time"));
            if (!code.isEmpty() && code.equals(Store.text(c, "code"))
                    && (action == null || action.equals(Store.text(c, "action")))
                    && sent != null && sent.plusMinutes(VALID_MINUTES).isAfter(LocalDateTime.now())) {
                return c;
            }
        }
        return null;
    }
}
