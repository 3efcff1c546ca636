// Stand-in for the app's backend server: the in-memory store (tables of JSON records), the
// catalogue loaded from catalog.json, and the helpers shared by the request handlers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    /** Account states as UserUtil.AccountState: 0 normal, 1 abnormal (banned), 2 authorised. */
    static final int ACCOUNT_NORMAL = 0, ACCOUNT_UNNORMAL = 1, ACCOUNT_AUTHORIZED = 2;
    /** Frozen states as UserUtil.FrozenState: 0 not frozen, 1 frozen. */
    static final int NOT_FROZEN = 0, FROZEN = 1;

    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZONE);

    final JsonObject catalog;
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> seq = new HashMap<>();
    long clockOffset;
    String baseUrl = "";

    Store() {
        catalog = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("/backend/catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- time ----
    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    LocalDate today() {
        return day(now());
    }

    static String iso(long ms) {
        return Instant.ofEpochMilli(ms).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static String text(long ms) {
        return TEXT.format(Instant.ofEpochMilli(ms));
    }

    // ---- tables ----
    LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    String nextId(String table) {
        long start = table.equals("user") ? 10000 : 0;
        long n = seq.merge(table, 1L, Long::sum);
        return String.valueOf(start + n);
    }

    /** Adds a record, giving it a string id and a timestamp when it has none. */
    JsonObject add(String table, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId(table));
        if (!o.has("timestamp")) o.addProperty("timestamp", now());
        table(table).put(o.get("id").getAsString(), o);
        return o;
    }

    JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    JsonObject remove(String table, String id) {
        return id == null ? null : table(table).remove(id);
    }

    /** Records matching the filter, newest first. */
    List<JsonObject> find(String table, Predicate<JsonObject> f) {
        List<JsonObject> list = table(table).values().stream().filter(f).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        list.sort(Comparator.comparingLong((JsonObject o) -> lng(o, "timestamp")).reversed());
        return list;
    }

    JsonObject first(String table, Predicate<JsonObject> f) {
        for (JsonObject o : table(table).values()) if (f.test(o)) return o;
        return null;
    }

    int count(String table, Predicate<JsonObject> f) {
        int n = 0;
        for (JsonObject o : table(table).values()) if (f.test(o)) n++;
        return n;
    }

    // ---- field access ----
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? plain(e.getAsJsonPrimitive()) : e.toString();
    }

    static String plain(JsonPrimitive p) {
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
        }
        return p.getAsString();
    }

    static long lng(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String k) {
        return (int) lng(o, k);
    }

    static double dbl(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean is(JsonObject o, String k, String v) {
        return v != null && v.equals(str(o, k));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.remove(k);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    /** One page of a list: pageIndex is 0-based; a pageSize of 0 means the whole list. */
    static <T> List<T> page(List<T> list, Req r) {
        int size = r.i("pageSize", 0), index = Math.max(0, r.i("pageIndex", 0));
        if (size <= 0) return list;
        int from = index * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static RuntimeException refuse(int code, String msg) {
        return new Refused(code, msg);
    }

    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- users ----
    JsonObject user(String id) {
        JsonObject u = get("user", id);
        return u == null || u.has("_deleted") ? null : u;
    }

    JsonObject needUser(String id) {
        JsonObject u = user(id);
        if (u == null) throw refuse(404, "用户不存在");
        return u;
    }

    /** The active membership of a user, or null. */
    JsonObject membership(JsonObject u) {
        JsonObject m = u.has("membership") ? u.getAsJsonObject("membership") : null;
        if (m == null) return null;
        long end = lng(m, "timestamp") + lng(m, "mouth") * 30L * 24 * 3600 * 1000;
        return now() < end ? m : null;
    }

    int grade(JsonObject u) {
        JsonObject m = u == null ? null : membership(u);
        return m == null ? 0 : num(m, "gradeId");
    }

    /** A grade right from the catalogue (chatCount, recommendCount, superLikeCount, box counts). */
    int right(JsonObject u, String name) {
        return num(catalog.getAsJsonObject("gradeRights").getAsJsonObject(String.valueOf(grade(u))), name);
    }

    boolean blocked(String a, String b) {
        return first("block", o -> is(o, "userId", a) && is(o, "blockUserId", b)
                || is(o, "userId", b) && is(o, "blockUserId", a)) != null;
    }

    boolean likes(String from, String to) {
        return first("relation", o -> is(o, "userId", from) && is(o, "otherUserId", to) && num(o, "isLike") == 1) != null;
    }

    int coins(String userId) {
        return num(needUser(userId), "_coin");
    }

    /** Changes a user's coins and writes the movement; refuses when the balance would go negative. */
    void moveCoins(String userId, long change, String reason, String refusal) {
        JsonObject u = needUser(userId);
        long balance = lng(u, "_coin") + change;
        if (balance < 0) throw refuse(403, refusal);
        u.addProperty("_coin", balance);
        add("coinLog", obj("userId", userId, "change", change, "balance", balance, "reason", reason));
    }

    static int age(String birthday) {
        try {
            return (int) ChronoUnit.YEARS.between(LocalDate.parse(birthday.trim()), LocalDate.now());
        } catch (Exception e) {
            return -1;
        }
    }

    /** The user as other users see it (viewer may be null); contacts only for Red/Gold viewers. */
    JsonObject userView(JsonObject u, JsonObject viewer) {
        JsonObject v = new JsonObject();
        boolean self = viewer != null && is(viewer, "id", str(u, "id"));
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().equals("token")) v.add(e.getKey(), e.getValue());
        }
        if (!self && grade(viewer) < 3) {
            v.remove("phone");
            v.remove("weixin");
            v.remove("qq");
        }
        String id = str(u, "id");
        int followers = count("relation", o -> is(o, "otherUserId", id) && num(o, "isLike") == 1);
        int follows = count("relation", o -> is(o, "userId", id) && num(o, "isLike") == 1);
        v.addProperty("followCount", follows);
        v.addProperty("followedByOtherCount", followers);
        v.addProperty("likeCount", follows);
        v.addProperty("likeByOtherCount", followers);
        v.addProperty("visitCount", count("visit", o -> is(o, "userId", id)));
        v.addProperty("meetCount", count("meetSet", o -> is(o, "userId", id) && num(o, "state") == 1));
        v.addProperty("isFollow", viewer != null && likes(str(viewer, "id"), id) ? 1 : 0);
        int upheld = count("report", o -> is(o, "otherUserid", id) && num(o, "type") == 1);
        v.add("grade", obj("id", id, "userId", id, "creditLevel", Math.max(1, 5 - upheld),
                "popularityLevel", Math.min(5, 1 + followers / 10), "lastEstimateTime", iso(now())));
        v.addProperty("isSuperAdmin", u.has("_admin") && u.get("_admin").getAsBoolean());
        if (u.has("iconurl")) v.add("userIconUrl", u.get("iconurl"));
        if (membership(u) == null) v.remove("membership");
        if (self && u.has("token")) v.add("token", u.get("token"));
        return v;
    }

    /** Copies the author fields that list rows show (Dynamics, Comment, ranks, gift records). */
    void author(JsonObject row, String userId) {
        JsonObject u = get("user", userId);
        if (u == null) return;
        for (String k : new String[]{"nickname", "iconurl", "iconurl_smaller", "sex", "birthday", "city", "sign",
                "accountstate", "isIdCardReal", "register_timestamp"}) {
            if (u.has(k)) row.add(k, u.get(k));
        }
        row.addProperty("isVip", membership(u) != null ? 1 : 0);
    }

    /** Saves an uploaded file and gives back the URL it is served under. */
    String saveFile(String name, byte[] bytes) {
        String clean = name == null ? "file.jpg" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = nextId("file") + "_" + clean;
        files.put(key, bytes);
        return baseUrl + "upload/" + key;
    }

    /** Adds a system notification for a user (read by CODE0096, counted as unread until CODE0098). */
    void notify(String userId, int type, String title, String content, String thridId) {
        add("notify", obj("userId", userId, "type", type, "title", title, "content", content,
                "thridId", thridId, "isread", 0, "state", 0));
    }

    JsonObject notifyView(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.addProperty("datetime", iso(lng(n, "timestamp")));
        return v;
    }
}
