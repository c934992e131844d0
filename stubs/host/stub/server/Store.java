// Stand-in for the app's server: the in-memory store of the replacement server, seeded from JSON.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named tables of JSON objects, e.g. {"users": [...], "courses": [...]}, plus the login tokens.
 */
public class Store {

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            List<JsonObject> rows = table(entry.getKey());
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    public static Store fromJson(String json) {
        return new Store(new JsonParser().parse(json).getAsJsonObject());
    }

    public static Store fromFile(String path) throws IOException {
        return fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    /**
     * The rows of a table, created empty when absent. Callers synchronize on the list to change it.
     */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    /**
     * A copy of the rows, safe to filter and sort.
     */
    public List<JsonObject> rows(String name) {
        List<JsonObject> rows = table(name);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    public JsonObject find(String table, String key, String value) {
        for (JsonObject row : rows(table)) {
            if (row.has(key) && value != null && value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        return null;
    }

    public void insert(String table, JsonObject row) {
        table(table).add(row);
    }

    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        tokens.put(token, userId);
        return token;
    }

    public void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    public JsonObject userForToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : find("users", "UserId", userId);
    }

    /**
     * The value as text, "" when absent or null.
     */
    public static String str(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Sorted by the field named in any case (numbers as numbers, else as text), "desc" reversing;
     * unchanged when the first row has no such field.
     */
    public static List<JsonObject> sorted(List<JsonObject> rows, String name, String order) {
        List<JsonObject> result = new ArrayList<>(rows);
        String field = null;
        for (String key : result.isEmpty() || name == null ? new ArrayList<String>() : result.get(0).keySet()) {
            field = key.equalsIgnoreCase(name) ? key : field;
        }
        if (field == null) {
            return result;
        }
        String key = field;
        Comparator<JsonObject> comparator = (a, b) -> {
            JsonElement x = a.get(key);
            JsonElement y = b.get(key);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                return Double.compare(x.getAsDouble(), y.getAsDouble());
            }
            return x.getAsString().compareTo(y.getAsString());
        };
        result.sort("desc".equalsIgnoreCase(order) ? comparator.reversed() : comparator);
        return result;
    }

    /**
     * This moment as "yyyy-MM-dd HH:mm:ss", as the server dates its rows.
     */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }
}
