// Not a Bmob class: the local data store that the BmobQuery stand-in reads (the Bmob cloud is out of reach).
// One table per record class, named by its simple name (e.g. "Apk"); rows are kept as JSON objects in memory.
// How it is filled: a test or the start command calls add(record) (e.g. an Apk with platform, versionCode,
// updateDescription, baseUrl, baseH5Url) or load("{\"Apk\":[{...}]}"); or the system property
// bmob.store names a JSON file of that shape, read once before the first query.
// Files are the rows of the "_File" table ({"filename":..., "url":...}); BmobFile.delete removes one.
package cn.bmob.v3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BmobLocalStore {
    private static final Gson gson = new Gson();
    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    private static boolean fileRead;
    private static int lastId;

    public static synchronized void add(Object record) {
        addRow(record.getClass().getSimpleName(), gson.toJsonTree(record).getAsJsonObject());
    }

    /** Adds the rows of {"Table":[{...}, ...], ...}. */
    public static synchronized void load(String json) {
        JsonObject all = new JsonParser().parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : all.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                addRow(table.getKey(), row.getAsJsonObject().deepCopy());
            }
        }
    }

    public static synchronized void clear() {
        tables.clear();
    }

    /** Removes the file stored under this url; false when the store holds none. */
    public static synchronized boolean removeFile(String url) {
        rows("_File");
        List<JsonObject> files = tables.get("_File");
        return files != null && files.removeIf(f -> f.has("url") && f.get("url").getAsString().equals(url));
    }

    static synchronized List<JsonObject> rows(String table) {
        if (!fileRead) {
            fileRead = true;
            String path = System.getProperty("bmob.store");
            if (path != null && !path.isEmpty()) {
                try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        sb.append(buf, 0, n);
                    }
                    load(sb.toString());
                } catch (Exception e) {
                    throw new IllegalStateException("bmob.store: cannot read " + path, e);
                }
            }
        }
        List<JsonObject> rows = tables.get(table);
        return rows == null ? new ArrayList<JsonObject>() : new ArrayList<>(rows);
    }

    private static void addRow(String table, JsonObject row) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (!row.has("objectId")) {
            row.addProperty("objectId", Integer.toHexString(++lastId));
        }
        if (!row.has("createdAt")) {
            row.addProperty("createdAt", now);
        }
        if (!row.has("updatedAt")) {
            row.addProperty("updatedAt", now);
        }
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        rows.add(row);
    }
}
