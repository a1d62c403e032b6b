// Part of the stand-in for the app's server: the body shapes the app's callers parse.
package stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** A JSON object whose values are all strings. */
    public static String obj(Map<String, String> values) {
        return GSON.toJson(values);
    }

    /** The {"status": ...} answer: "true", or the reason the app shows. */
    public static String status(String status) {
        return obj("status", status);
    }

    /** A JSON object of the given keys and values, all strings. */
    public static String obj(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return obj(map);
    }

    /**
     * A list in the form the app cuts before parsing: every object followed by a comma, then "]"
     * ("[{..},{..},]", or "[,]" for none). Cutting two characters and adding "]", or cutting at the
     * last comma and adding "]", both leave a JSON array.
     */
    public static String list(List<Map<String, String>> rows) {
        StringBuilder body = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            body.append(obj(row)).append(",");
        }
        if (rows.isEmpty()) {
            body.append(",");
        }
        return body.append("]").toString();
    }

    /** The same rows, each with only the given keys (a missing value is sent as ""). */
    public static String list(List<Map<String, String>> rows, String... keys) {
        return list(rows.stream().map(r -> pick(r, keys)).collect(java.util.stream.Collectors.toList()));
    }

    public static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : keys) {
            map.put(key, row.getOrDefault(key, ""));
        }
        return map;
    }
}
