// Stand-in for the app's backend server: letters and super-likes, notifications and unread
// counts, pairing and matching, calls, home entries and file upload.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.Store.*;

/**
 * Maps request codes to handlers over the shared Store for super-likes, letters, notices, pairing,
 * box matching, calls, home entries and upload. Deleting a letter only sets _delSend or _delRecv,
 * which the list and unread queries then skip. Fields that start with an underscore are dropped
 * from list output. Box matching takes two calls: startBoxMatch stores a mateJob with the wanted
 * label ids, within the daily box right. pollBoxMatch scores candidates by shared labels on the
 * first poll and records a pairResult. Ending a call charges the rounded-up cost of at least
 * callMin minutes.
 */
final class MessageApi {

    private static final String[] BOXES = {"blueBoxCount", "purpleBoxCount", "redBoxCount", "goldBoxCount"};

    static void register(Map<String, Req.Handler> m) {
        m.put("CODE0051", MessageApi::superLike);
        m.put("CODE0053", r -> both(r, "superLike", "superLike"));
        m.put("CODE0056", r -> markRead(r, "superLike", r.need("id")));
        m.put("CODE0058", r -> markRead(r, "superLike", null));
        m.put("CODE0052", MessageApi::sendLetter);
        m.put("CODE0055", r -> both(r, "letter", "letter"));
        m.put("CODE0057", r -> markRead(r, "letter", r.need("id")));
        m.put("CODE0054", r -> markRead(r, "letter", null));
        m.put("CODE0112", MessageApi::deleteLetter);
        m.put("CODE0118", r -> arr(list(r.s.catalog.getAsJsonArray("publicNotices")).stream().filter(n -> num(n, "state") == 1).collect(Collectors.toList())));
        m.put("CODE0096", r -> arr(page(r.s.find("notify", o -> is(o, "userId", r.myId())), r).stream().map(r.s::notifyView).collect(Collectors.toList())));
        m.put("CODE0098", r -> markIds(r, "notify", "userId"));
        m.put("CODE0069", r -> arr(page(r.s.find("reportResult", o -> is(o, "userid", r.myId())), r)));
        m.put("CODE0070", r -> markIds(r, "reportResult", "userid"));
        m.put("CODE0097", MessageApi::unreadCounts);
        m.put("CODE0039", MessageApi::pairActivity);
        m.put("CODE0040", MessageApi::pairResultSeen);
        m.put("CODE0155", r -> obj("onlineCpApply", r.user == null ? null
                : r.s.first("onlineCpApply", o -> is(o, "userId", r.myId())), "applyCount", r.s.count("onlineCpApply", o -> true)));
        m.put("CODE0019", MessageApi::pairHistory);
        m.put("CODE0172", MessageApi::startBoxMatch);
        m.put("CODE0173", MessageApi::pollBoxMatch);
        m.put("CODE0174", MessageApi::matchRights);
        m.put("CODE0177", r -> r.s.catalog.get("circles"));
        m.put("CODE0180", MessageApi::instantMatch);
        m.put("CODE0142", r -> r.s.catalog.get("callPrice"));
        m.put("CODE0143", MessageApi::callEnd);
        m.put("CODE0146", MessageApi::callUsers);
        m.put("CODE0147", MessageApi::setCallOnline);
        m.put("CODE0148", MessageApi::myCallState);
        m.put("CODE0059", MessageApi::homeEntries);
        m.put("CODE0077", MessageApi::upload);
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject target(Req r) {
        String me = r.myId(), to = r.need("receiveUserId");
        JsonObject u = r.s.needUser(to);
        if (to.equals(me)) throw refuse(400, "不能发给自己");
        if (r.s.blocked(me, to)) throw refuse(403, "对方已不在你的列表中");
        return u;
    }

    // ---- super-likes and letters ----

    private static Object superLike(Req r) {
        JsonObject me = r.active();
        String to = str(target(r), "id");
        boolean explosion = r.b("isExplosionLight");
        if (explosion) {
            r.s.moveCoins(str(me, "id"), -r.s.catalog.get("explosionLightCoin").getAsInt(), "爆灯", "你的金币不足，充值后即可爆灯。");
        } else {
            if (r.s.grade(me) < 3) throw refuse(403, "超级心动仅限红盒及以上会员使用，请开通会员后再试");
            String today = r.s.today().toString();
            int sent = r.s.count("superLike", o -> is(o, "sendUserId", str(me, "id")) && !o.get("isExplosionLight").getAsBoolean()
                    && r.s.day(lng(o, "timestamp")).toString().equals(today));
            if (sent >= r.s.right(me, "superLikeCount")) throw refuse(403, "今日发送超级心动次数已用完");
        }
        r.s.add("superLike", obj("sendUserId", str(me, "id"), "receiveUserId", to, "leaveMessage",
                r.str("leaveMessage") == null ? "" : r.str("leaveMessage"), "isread", 0, "isExplosionLight", explosion));
        r.msg = explosion ? "爆灯成功" : "超级心动发送成功";
        return null;
    }

    private static Object sendLetter(Req r) {
        JsonObject me = r.active();
        String to = str(target(r), "id"), text = r.need("text");
        r.s.add("letter", obj("sendUserId", str(me, "id"), "receiveUserId", to, "title", r.str("title") == null ? "" : r.str("title"),
                "text", text, "imagelist", "", "isread", 0));
        r.msg = "发送成功";
        return null;
    }

    /** direction 0: received, 1: sent; the other party comes as "user". */
    private static Object both(Req r, String table, String key) {
        String me = r.myId();
        boolean sent = r.i("direction", 0) == 1;
        Integer isread = empty(r.str("isread")) ? null : r.i("isread", 0);
        List<JsonObject> rows = r.s.find(table, o -> (sent ? is(o, "sendUserId", me) && !o.has("_delSend")
                : is(o, "receiveUserId", me) && !o.has("_delRecv")) && (isread == null || num(o, "isread") == isread)
                && r.s.user(str(o, sent ? "receiveUserId" : "sendUserId")) != null);
        return arr(page(rows, r).stream().map(o -> {
            JsonObject v = new JsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue());
            v.addProperty("datetime", iso(lng(o, "timestamp")));
            JsonObject other = r.s.user(str(o, sent ? "receiveUserId" : "sendUserId"));
            return obj(key, v, "user", r.s.userView(other, r.me()));
        }).collect(Collectors.toList()));
    }

    /** Marks one (id) or all received records of the requester read. */
    private static Object markRead(Req r, String table, String id) {
        String me = r.myId();
        if (id != null) {
            JsonObject o = r.s.get(table, id);
            if (o == null || !is(o, "receiveUserId", me)) throw refuse(404, "消息不存在");
            o.addProperty("isread", 1);
        } else {
            for (JsonObject o : r.s.find(table, o -> is(o, "receiveUserId", me))) o.addProperty("isread", 1);
        }
        return null;
    }

    private static Object deleteLetter(Req r) {
        String me = r.myId();
        JsonObject o = r.s.get("letter", r.need("id"));
        if (o == null || !is(o, "sendUserId", me) && !is(o, "receiveUserId", me)) throw refuse(404, "纸条不存在");
        if (is(o, "receiveUserId", me)) o.addProperty("_delRecv", true);
        if (is(o, "sendUserId", me)) o.addProperty("_delSend", true);
        r.msg = "删除成功";
        return null;
    }

    // ---- notifications ----

    private static Object markIds(Req r, String table, String owner) {
        if (!r.p.has("idList") || !r.p.get("idList").isJsonArray()) throw refuse(400, "缺少参数：idList");
        for (JsonElement e : r.p.getAsJsonArray("idList")) {
            JsonObject o = r.s.get(table, e.getAsString());
            if (o != null && is(o, owner, r.myId())) {
                o.addProperty("state", 1);
                o.addProperty("isread", 1);
            }
        }
        return null;
    }

    private static Object unreadCounts(Req r) {
        String me = r.myId();
        return obj("unReadReceivedLetterCount", r.s.count("letter", o -> is(o, "receiveUserId", me) && num(o, "isread") == 0 && !o.has("_delRecv")),
                "unReadSysNotifyCount", r.s.count("notify", o -> is(o, "userId", me) && num(o, "state") == 0),
                "unReadDynamicsLikeCount", r.s.count("postNotice", o -> is(o, "toUserId", me) && num(o, "kind") == PostApi.LIKE && is(o, "read_state", "0")),
                "unReadCommentCount", r.s.count("postNotice", o -> is(o, "toUserId", me) && num(o, "kind") == PostApi.COMMENT && is(o, "read_state", "0")),
                "unReadReportResultCount", r.s.count("reportResult", o -> is(o, "userid", me) && num(o, "state") == 0),
                "unReadReceivedSuperLikeCount", r.s.count("superLike", o -> is(o, "receiveUserId", me) && num(o, "isread") == 0));
    }

    // ---- pairing and matching ----

    static JsonObject pairApply(Store s, String activityId, String userId) {
        JsonObject a = s.first("pairApply", o -> is(o, "activityId", activityId) && is(o, "userId", userId));
        return a != null ? a : s.add("pairApply", obj("activityId", activityId, "userId", userId, "successRate", "50", "greenChannel", 0));
    }

    private static Object pairActivity(Req r) {
        List<JsonObject> acts = list(r.s.catalog.getAsJsonArray("pairActivities"));
        if (acts.isEmpty()) return obj("applyCount", 0);
        JsonObject act = acts.stream().max(Comparator.comparingLong(a -> lng(a, "startTime"))).get().deepCopy();
        String id = str(act, "id"), me = r.viewerId();
        long now = r.s.now();
        act.addProperty("state", now < lng(act, "startTime") ? "3" : now >= lng(act, "endTime") ? "2" : "1");
        int count = r.s.count("pairApply", o -> is(o, "activityId", id));
        act.addProperty("joinNumber", count);
        JsonObject apply = me == null ? null : r.s.first("pairApply", o -> is(o, "activityId", id) && is(o, "userId", me));
        List<JsonObject> results = me == null ? List.of() : r.s.find("pairResult", o -> is(o, "activityid", id)
                && (is(o, "firstUserid", me) || is(o, "secendUserid", me)));
        return obj("activity", act, "pairApply", apply, "pairResult", results.isEmpty() ? null : results.get(0), "applyCount", count);
    }

    private static Object pairResultSeen(Req r) {
        JsonObject o = r.s.get("pairResult", r.need("resultId"));
        String me = r.myId();
        if (o == null || !is(o, "firstUserid", me) && !is(o, "secendUserid", me)) throw refuse(404, "匹配结果不存在");
        o.addProperty(is(o, "firstUserid", me) ? "firstRead" : "secendRead", 1);
        return null;
    }

    private static JsonObject addPairResult(Store s, String a, String b, String activityId) {
        long t = s.now();
        return s.add("pairResult", obj("activityid", activityId, "state", "1", "firstUserid", a, "secendUserid", b,
                "datetime", text(t), "timestamp", String.valueOf(t)));
    }

    private static Object pairHistory(Req r) {
        String me = r.myId();
        List<JsonObject> rows = r.s.find("pairResult", o -> is(o, "firstUserid", me) || is(o, "secendUserid", me));
        return arr(page(rows, r).stream().map(o -> {
            JsonObject other = r.s.get("user", is(o, "firstUserid", me) ? str(o, "secendUserid") : str(o, "firstUserid"));
            String name = other == null ? "" : str(other, "nickname");
            return obj("id", str(o, "id"), "iconUrl", other == null ? "" : str(other, "iconurl"),
                    "title", "与" + (empty(name) ? "用户" + str(other, "id") : name) + "的匹配", "state", str(o, "state"),
                    "datetime", str(o, "datetime"));
        }).collect(Collectors.toList()));
    }

    private static Set<String> labelIds(JsonElement map) {
        Set<String> ids = new HashSet<>();
        if (map != null && map.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : map.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonArray()) for (JsonElement l : e.getValue().getAsJsonArray()) ids.add(str(l.getAsJsonObject(), "id"));
            }
        }
        return ids;
    }

    private static int boxesUsedToday(Req r, String box) {
        String today = r.s.today().toString();
        return r.s.count("mateJob", o -> is(o, "userId", r.myId()) && is(o, "boxType", box) && is(o, "day", today));
    }

    private static Object startBoxMatch(Req r) {
        JsonObject me = r.active();
        String box = empty(r.str("boxTypeStr")) ? BOXES[0] : r.str("boxTypeStr");
        if (!List.of(BOXES).contains(box)) throw refuse(400, "宝箱类型不正确");
        if (boxesUsedToday(r, box) >= r.s.right(me, box)) throw refuse(403, "今日该宝箱次数已用完，开通更高等级会员可获得更多宝箱");
        Set<String> wanted = labelIds(r.p.get("otherLabelMap"));
        if (wanted.isEmpty()) wanted = labelIds(me.get("mateLabelMap"));
        if (wanted.isEmpty()) throw refuse(400, "请先选择心仪的标签");
        JsonArray ids = new JsonArray();
        wanted.forEach(ids::add);
        r.s.add("mateJob", obj("userId", str(me, "id"), "boxType", box, "day", r.s.today().toString(), "state", 1, "wanted", ids));
        r.msg = "开始匹配";
        return null;
    }

    private static List<JsonObject> opposite(Req r, JsonObject me) {
        int sex = num(me, "sex");
        return AccountApi.candidates(r.s, str(me, "id")).stream()
                .filter(u -> sex != 1 && sex != 2 || num(u, "sex") == 3 - sex).collect(Collectors.toList());
    }

    private static Object pollBoxMatch(Req r) {
        JsonObject me = r.me();
        List<JsonObject> jobs = r.s.find("mateJob", o -> is(o, "userId", str(me, "id")));
        if (jobs.isEmpty()) throw refuse(404, "没有进行中的匹配");
        JsonObject job = jobs.get(0);
        if (num(job, "state") == 1) {
            Set<String> wanted = new HashSet<>();
            for (JsonElement e : job.getAsJsonArray("wanted")) wanted.add(e.getAsString());
            JsonObject best = null;
            int bestScore = 0;
            for (JsonObject u : opposite(r, me)) {
                Set<String> has = labelIds(u.get("labelMap"));
                has.retainAll(wanted);
                if (has.size() > bestScore) {
                    best = u;
                    bestScore = has.size();
                }
            }
            if (best == null) {
                job.addProperty("state", 3);
            } else {
                job.addProperty("state", 2);
                job.addProperty("matchUserId", str(best, "id"));
                job.addProperty("score", bestScore);
                addPairResult(r.s, str(me, "id"), str(best, "id"), "");
            }
        }
        int state = num(job, "state");
        JsonObject u = state == 2 ? r.s.user(str(job, "matchUserId")) : null;
        return obj("state", state, "desc", state == 2 ? "匹配成功，有" + num(job, "score") + "个标签符合" : "暂时没有找到合适的人，换个标签试试",
                "user", u == null ? null : r.s.userView(u, me));
    }

    private static Object matchRights(Req r) {
        JsonObject me = r.me();
        int grade = r.s.grade(me);
        JsonObject names = r.s.catalog.getAsJsonObject("rightNames");
        JsonArray rights = new JsonArray(), boxes = new JsonArray();
        int n = 0;
        for (String type : new String[]{"chatCount", "recommendCount", "superLikeCount"}) {
            rights.add(obj("rightId", ++n, "iconUrl", "", "name", str(names, type), "subName", "", "type", type,
                    "value", String.valueOf(r.s.right(me, type)), "gradeId", grade));
        }
        for (String box : BOXES) {
            boxes.add(obj("id", ++n, "iconUrl", "", "name", str(names, box), "subName", "", "type", box,
                    "useValue", boxesUsedToday(r, box), "value", String.valueOf(r.s.right(me, box))));
        }
        return obj("mateLabelMap", me.has("mateLabelMap") ? me.get("mateLabelMap") : new JsonObject(),
                "userRightResultList", rights, "membershipRightList", boxes);
    }

    private static Object instantMatch(Req r) {
        JsonObject me = r.active();
        int circle = r.i("circleId", 1);
        if (circle > 1 && r.s.grade(me) == 0) throw refuse(403, "该圈子仅限会员匹配，请开通会员后再试");
        String city = r.str("city");
        long onlineSince = r.s.now() - 15 * 60 * 1000L;
        List<JsonObject> list = opposite(r, me).stream()
                .filter(u -> r.i("isOnline", 0) != 1 || lng(u, "last_login_time") >= onlineSince)
                .filter(u -> empty(city) || is(u, "loc_city", city))
                .filter(u -> r.s.first("pairResult", o -> is(o, "firstUserid", str(me, "id")) && is(o, "secendUserid", str(u, "id"))) == null)
                .sorted(Comparator.comparingLong((JsonObject u) -> lng(u, "last_login_time")).reversed())
                .collect(Collectors.toList());
        if (list.isEmpty()) return null;
        addPairResult(r.s, str(me, "id"), str(list.get(0), "id"), "");
        return r.s.userView(list.get(0), me);
    }

    // ---- calls ----

    private static Object callEnd(Req r) {
        String me = r.myId(), to = r.need("receiveUserId");
        if (!empty(r.str("sendUserId")) && !r.str("sendUserId").equals(me)) throw refuse(403, "只能结算自己发起的通话");
        r.s.needUser(to);
        int seconds = r.i("timecount", 0), type = r.i("type", 1);
        JsonObject price = r.s.catalog.getAsJsonObject("callPrice");
        int minutes = Math.max(num(price, "callMin"), (seconds + 59) / 60);
        double cost = minutes * num(price, type == 2 ? "oneMinuteVideo" : "oneMinuteAudio");
        if (r.s.grade(r.me()) > 0) cost *= dbl(price, "vipDiscount");
        int coins = (int) Math.ceil(cost);
        r.s.moveCoins(me, -coins, "通话", "你的金币不足，请充值后再通话");
        long start = r.l("startTimestamp", r.s.now());
        JsonObject rec = r.s.add("callRecord", obj("sendUserId", me, "receiveUserId", to, "type", type, "timecount", seconds,
                "coin", coins, "state", 1, "startTimestamp", start));
        JsonObject v = rec.deepCopy();
        v.addProperty("datetime", iso(lng(rec, "timestamp")));
        r.s.author(v, to);
        return v;
    }

    private static Object callUsers(Req r) {
        int sex = r.i("sex", 0);
        List<JsonObject> list = AccountApi.candidates(r.s, r.viewerId()).stream()
                .filter(u -> u.has("_callOn") && u.get("_callOn").getAsBoolean())
                .filter(u -> sex != 1 && sex != 2 || num(u, "sex") == 3 - sex).collect(Collectors.toList());
        return arr(page(list, r).stream().map(u -> r.s.userView(u, r.user)).collect(Collectors.toList()));
    }

    private static Object setCallOnline(Req r) {
        JsonObject me = r.active();
        boolean on = r.i("state", 0) == 1;
        me.addProperty("_callOn", on);
        if (on) me.addProperty("_callSince", r.s.now());
        r.msg = on ? "已加入" : "已退出";
        return null;
    }

    private static Object myCallState(Req r) {
        JsonObject me = r.me();
        if (!me.has("_callOn") || !me.get("_callOn").getAsBoolean()) return null;
        return obj("id", str(me, "id"), "nickname", str(me, "nickname"), "iconurl", str(me, "iconurl"),
                "iconurl_smaller", str(me, "iconurl_smaller"), "birthday", str(me, "birthday"), "sex", num(me, "sex"),
                "bmobImObjectId", str(me, "bmobImObjectId"), "last_login_time", lng(me, "last_login_time"),
                "lastTimestamp", String.valueOf(lng(me, "_callSince")));
    }

    // ---- home entries, upload ----

    private static Object homeEntries(Req r) {
        String me = r.viewerId();
        return arr(list(r.s.catalog.getAsJsonArray("homeEntries")).stream().filter(e -> num(e, "state") == 1).map(e -> {
            JsonObject v = e.deepCopy();
            int unread = me == null ? 0 : "ReceivedLetterList".equals(str(e, "code"))
                    ? r.s.count("letter", o -> is(o, "receiveUserId", me) && num(o, "isread") == 0 && !o.has("_delRecv"))
                    : "SuperLikeList".equals(str(e, "code")) ? r.s.count("superLike", o -> is(o, "receiveUserId", me) && num(o, "isread") == 0) : 0;
            v.addProperty("unReadMsg", unread > 0 ? String.valueOf(unread) : "");
            return v;
        }).collect(Collectors.toList()));
    }

    private static Object upload(Req r) {
        r.me();
        if (r.files.isEmpty()) throw refuse(400, "请选择文件");
        JsonArray urls = new JsonArray();
        for (Req.Upload f : r.files) urls.add(r.s.saveFile(f.name, f.bytes));
        r.msg = "上传成功";
        return obj("urls", urls);
    }
}
