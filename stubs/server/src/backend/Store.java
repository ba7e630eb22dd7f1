// Part of the backend replacement: a stand-in for the app's ASMX web services.
// The server's state: one list of JSON rows per table, each seeded on first use from the class
// path file seed/<table>.json ({"about": ..., "rows": [objects]}; a table without a file starts
// empty).
// A seed string "now", "now+2h", "now-2d+30m" (units m, h, d) becomes that time of the store's
// start, written yyyy-MM-dd'T'HH:mm:ss, so seeded orders and sessions stay current.
// Requests are answered while holding this store's lock. Tests change data at run time through
// server.store() (inside synchronized (store) when the app may be calling), e.g.
//   store.find("edition", "editionname", "安卓C").addProperty("versionCode", 27);
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    private static final Pattern RELATIVE = Pattern.compile("now((?:[+-]\\d+[mhd])*)");
    private static final Pattern TERM = Pattern.compile("([+-]\\d+)([mhd])");

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final LocalDateTime started = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);

    /** The rows of a table, loaded from its seed file the first time it is named. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = load(name);
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose field has this value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field has this value (compared as text), in table order. */
    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, field, value)) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    /** One more than the largest numeric value of the field in the table (1 for an empty table). */
    public synchronized long nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(row, field)));
            } catch (NumberFormatException e) {
                // a non-numeric id takes no part
            }
        }
        return max + 1;
    }

    /** The time the seed's "now" stands for. */
    public LocalDateTime started() {
        return started;
    }

    /** The field as text ("" when missing or null). */
    public static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean matches(JsonObject row, String field, Object value) {
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return value == null;
        }
        return e.isJsonPrimitive() && Objects.equals(e.getAsString(), String.valueOf(value));
    }

    private List<JsonObject> load(String name) {
        List<JsonObject> rows = new ArrayList<>();
        InputStream in = Store.class.getClassLoader().getResourceAsStream("seed/" + name + ".json");
        if (in == null) {
            return rows;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonArray array = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("rows");
            for (JsonElement e : array) {
                JsonObject row = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                    JsonElement v = field.getValue();
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                        Matcher m = RELATIVE.matcher(v.getAsString());
                        if (m.matches()) {
                            row.addProperty(field.getKey(), Service.format(relative(m.group(1))));
                        }
                    }
                }
                rows.add(row);
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad seed file seed/" + name + ".json", e);
        }
        return rows;
    }

    private LocalDateTime relative(String terms) {
        LocalDateTime t = started;
        Matcher m = TERM.matcher(terms);
        while (m.find()) {
            long n = Long.parseLong(m.group(1));
            t = m.group(2).equals("m") ? t.plusMinutes(n) : m.group(2).equals("h") ? t.plusHours(n) : t.plusDays(n);
        }
        return t;
    }
}
