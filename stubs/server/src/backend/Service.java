// Part of the backend replacement: a stand-in for the app's ASMX web services.
// Base of the service classes: each subclass backend.<Service> answers /<Service>.asmx/<Method>
// with its public method <Method>(Request). A method returns a Boolean (sent as 1/0), a number,
// a JsonElement or a String (sent as is); null is sent as 0.
// Also the rules that several services share: tokens, wallets, dates, distances, fees.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class Service {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The answer of a proxied call whose token is no longer the latest one issued to the user. */
    static final String TOKEN_INVALID = "-9";

    private static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    protected final BackendServer server;
    protected final Store store;

    protected Service(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    // ---- users and tokens ----

    protected JsonObject user(String phone) {
        return phone == null || phone.isEmpty() ? null : store.find("users", "phone", phone);
    }

    /**
     * The user the token belongs to, or null when it is not the latest token issued to that user
     * (or, when a phone is given, the token is someone else's).
     */
    protected JsonObject authorized(String phone, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject user = store.find("users", "token", token);
        if (user == null || (phone != null && !phone.isEmpty() && !phone.equals(Store.text(user, "phone")))) {
            return null;
        }
        return user;
    }

    // ---- wallets ----

    /** The user's wallet row ({phone, FeeBalance, IncomeBalance}), created empty when missing. */
    protected JsonObject wallet(String phone) {
        JsonObject w = store.find("wallets", "phone", phone);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("phone", phone);
            w.addProperty("FeeBalance", "0.00");
            w.addProperty("IncomeBalance", "0.00");
            store.insert("wallets", w);
        }
        return w;
    }

    /** Takes the amount from the parking balance and records the spending; false when short. */
    protected boolean charge(String phone, BigDecimal amount) {
        JsonObject w = wallet(phone);
        BigDecimal balance = money(Store.text(w, "FeeBalance"));
        if (amount.signum() < 0 || balance.compareTo(amount) < 0) {
            return false;
        }
        w.addProperty("FeeBalance", money(balance.subtract(amount)));
        record(phone, "spending", amount);
        return true;
    }

    /** Adds the amount to the parking balance and records the income. */
    protected void credit(String phone, BigDecimal amount) {
        JsonObject w = wallet(phone);
        w.addProperty("FeeBalance", money(money(Store.text(w, "FeeBalance")).add(amount)));
        record(phone, "income", amount);
    }

    /**
     * A pending recharge (table recharges {id, phone, tn, moneyAmount, isOk, o_dt, attach}) that
     * the payment provider reports paid: marks it paid (isOk 1) and adds it to the balance; when
     * it was made for the arrears of an in/out record (attach = its id), pays those from it.
     */
    protected void settleRecharge(JsonObject recharge) {
        if (!Store.text(recharge, "isOk").equals("0")) {
            return;
        }
        recharge.addProperty("isOk", "1");
        String phone = Store.text(recharge, "phone");
        credit(phone, money(Store.text(recharge, "moneyAmount")));
        JsonObject rec = store.find("inoutrecords", "carParkInOutRecordID", Store.text(recharge, "attach"));
        if (rec != null) {
            CarParkInOutRecordWebService.payArrears(this, phone, rec);
        }
    }

    private void record(String phone, String kind, BigDecimal amount) {
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(store.nextId("consumptions", "id")));
        r.addProperty("phone", phone);
        r.addProperty(kind, money(amount));
        r.addProperty("operateTime", format(now()));
        store.insert("consumptions", r);
    }

    // ---- car parks and fees ----

    protected JsonObject carPark(String id) {
        return store.find("carparks", "id", id);
    }

    /**
     * The price of a booking of the given hours on a unit offer: the first hour (or the part of
     * it) at FirstHourFee, each further hour at otherHourFee, both with the park's
     * systemAddHourFee added.
     */
    protected static BigDecimal bookingPrice(JsonObject unit, JsonObject park, BigDecimal hours) {
        BigDecimal sys = money(Store.text(park, "systemAddHourFee"));
        BigDecimal first = money(Store.text(unit, "FirstHourFee")).add(sys);
        BigDecimal other = money(Store.text(unit, "otherHourFee")).add(sys);
        BigDecimal price = hours.compareTo(BigDecimal.ONE) <= 0 ? first.multiply(hours)
                : first.add(other.multiply(hours.subtract(BigDecimal.ONE)));
        return price.setScale(2, RoundingMode.HALF_UP);
    }

    /** Distance in metres between two points (haversine). */
    protected static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    protected static double distance(JsonObject park, double lat, double lng) {
        return distance(lat, lng, park.get("CarParkCoordinateLat").getAsDouble(), park.get("CarParkCoordinateLng").getAsDouble());
    }

    // ---- money, times, answers ----

    /** The text as money (0 when it is not a number). */
    protected static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    protected static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    protected LocalDateTime now() {
        return LocalDateTime.now();
    }

    /** yyyy-MM-dd'T'HH:mm:ss, the form the app's date adapter and parsers read. */
    protected static String format(LocalDateTime t) {
        return t == null ? null : WIRE.format(t);
    }

    /** Reads "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-ddTHH:mm[:ss]"; null when it is neither. */
    protected static LocalDateTime parseTime(String text) {
        if (text == null || text.trim().length() < 16) {
            return null;
        }
        String t = text.trim().replace(' ', 'T');
        try {
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t.substring(0, 19), WIRE);
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    /** {"ds":[rows...]}, the list answer both transports read. */
    protected static JsonObject ds(Collection<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.add("ds", array(rows));
        return o;
    }

    protected static JsonArray array(Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    /** Rows of one page (curpage counts from 1). */
    protected static <T> List<T> page(List<T> rows, int pagesize, int curpage) {
        if (pagesize <= 0) {
            return rows;
        }
        int from = Math.max(0, (curpage - 1) * pagesize);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pagesize)));
    }

    /** A copy of the listed fields of a row (missing ones as null). */
    protected static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.add(f, row.has(f) ? row.get(f) : JsonNull.INSTANCE);
        }
        return o;
    }

    /** A server-relative address ("/download/x") made absolute on this server. */
    protected String url(String address) {
        return address != null && address.startsWith("/") ? server.baseUrl() + address : address;
    }
}
