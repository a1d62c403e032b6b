// Part of the stand-in for the app's server (not the real one): its whole state, in memory, loaded
// from the plain seed file stubs/server/seed.json. Tables are lists of rows; every value is a String,
// as the app reads every value as a string.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Db {
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** company.php's settings, by key. */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** The settings companySpl.php answers with. */
    public final List<String> special = new ArrayList<>();
    public final Map<String, String> hometext = new LinkedHashMap<>();
    /** What a winning bid pays per coin, by type: jodi, house, ending. */
    public final Map<String, String> rates = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private int lastId;

    @SuppressWarnings("unchecked")
    Db(String seedFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        Map<String, Object> seed = new Gson().fromJson(text, new TypeToken<Map<String, Object>>() {
        }.getType());
        settings.putAll((Map<String, String>) seed.get("settings"));
        special.addAll((List<String>) seed.get("special"));
        hometext.putAll((Map<String, String>) seed.get("hometext"));
        rates.putAll((Map<String, String>) seed.get("rates"));
        for (String name : new String[]{"games", "offers", "menu", "users"}) {
            for (Map<String, String> row : (List<Map<String, String>>) seed.get(name)) {
                table(name).add(new LinkedHashMap<>(row));
            }
        }
        lastId = table("users").size();
    }

    /** The rows of a table; a table that has none yet is made empty. */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<Map<String, String>> rows(String table, Predicate<Map<String, String>> which) {
        return table(table).stream().filter(which).collect(Collectors.toList());
    }

    public synchronized Map<String, String> row(String table, String key, String value) {
        return table(table).stream().filter(r -> value != null && value.equals(r.get(key))).findFirst().orElse(null);
    }

    /** Adds a row with a new unique "id" (and "add_date", the time now) and gives it back. */
    public synchronized Map<String, String> insert(String table, String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", "" + (++lastId));
        row.put("add_date", LocalDateTime.now().format(STAMP));
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        table(table).add(row);
        return row;
    }

    public Map<String, String> user(String userID) {
        return row("users", "userID", userID);
    }

    /** Adds delta to a whole-number column of a row. */
    public synchronized void add(Map<String, String> row, String column, int delta) {
        row.put(column, "" + (num(row, column) + delta));
    }

    public static int num(Map<String, String> row, String column) {
        String value = row.get(column);
        return value == null || value.isEmpty() ? 0 : (int) Float.parseFloat(value);
    }

    public static String today() {
        return LocalDate.now().format(DATE);
    }

    /** Whether a row's add_date lies within from..to (yyyy-MM-dd, each may be empty for no bound). */
    public static boolean within(Map<String, String> row, String from, String to) {
        String day = row.get("add_date").substring(0, 10);
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }
}
