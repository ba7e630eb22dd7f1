// Part of the backend replacement: a stand-in for the app's ASMX web services.
// The form fields of one call (query string and url-encoded body, UTF-8), looked up by name
// without regard to case, as ASP.NET's Request.Form does.
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Request {

    private final Map<String, String> fields = new HashMap<>();

    public Request(String rawQuery, String body) {
        parse(body);
        parse(rawQuery);
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            String key = name.toLowerCase(Locale.ROOT);
            if (!fields.containsKey(key)) {
                fields.put(key, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The field's value, or null when the caller left it out. */
    public String get(String name) {
        return fields.get(name.toLowerCase(Locale.ROOT));
    }

    /** The field's value, trimmed, or "" when it is missing. */
    public String text(String name) {
        String value = get(name);
        return value == null ? "" : value.trim();
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double getDouble(String name, double fallback) {
        try {
            return Double.parseDouble(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
