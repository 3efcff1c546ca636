// Stand-in for the app's backend server: accounts and login, profiles, labels, album, follow and
// like relations, discovery lists, reports and blocks.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.xys.groupsoc.util.MD5Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static backend.Store.*;

final class AccountApi {

    /** Profile fields a user may change with the profile update (the app posts its whole User). */
    private static final String[] EDITABLE = {"nickname", "birthday", "city", "loc_province", "loc_city", "weixin",
            "qq", "sign", "school", "major", "job", "salary", "about", "hobby", "feeling", "admire", "label",
            "height", "weight"};

    static void register(Map<String, Req.Handler> m) {
        m.put("CODE0007", AccountApi::loginByPhone);
        m.put("CODE0008", AccountApi::loginByThirdParty);
        m.put("CODE0160", r -> {
            throw refuse(403, "暂不支持本机号码一键登录，请使用验证码登录");
        });
        m.put("CODE0120", AccountApi::accountState);
        m.put("CODE0100", AccountApi::cancelAccount);
        m.put("CODE0103", AccountApi::changePhone);
        m.put("CODE0156", AccountApi::bindThirdPlatform);
        m.put("CODE0010", AccountApi::profile);
        m.put("CODE0011", r -> r.s.userView(r.me(), r.me()));
        m.put("CODE0009", AccountApi::updateProfile);
        m.put("CODE0013", AccountApi::recordVisit);
        m.put("CODE0043", AccountApi::inviteCode);
        m.put("CODE0076", r -> saveLabels(r, "labelMap"));
        m.put("CODE0176", r -> saveLabels(r, "mateLabelMap"));
        m.put("CODE0171", AccountApi::labelsForGrade);
        m.put("CODE0175", AccountApi::allLabels);
        m.put("CODE0114", AccountApi::realName);
        m.put("CODE0181", AccountApi::location);
        m.put("CODE0195", AccountApi::addPhotos);
        m.put("CODE0196", AccountApi::album);
        m.put("CODE0197", AccountApi::deletePhoto);
        m.put("CODE0012", AccountApi::follow);
        m.put("CODE0207", r -> relationList(r, r.i("type", 1)));
        m.put("CODE0015", r -> relationList(r, r.i("followType", 1)));
        m.put("CODE0184", AccountApi::likeOrPass);
        m.put("CODE0014", AccountApi::discover);
        m.put("CODE0149", AccountApi::recommended);
        m.put("CODE0038", AccountApi::report);
        m.put("CODE0041", AccountApi::ban);
        m.put("CODE0117", AccountApi::block);
    }

    // ---- login ----

    private static Object loginByPhone(Req r) {
        String phone = r.need("phone"), pwd = r.str("password");
        JsonObject u = r.s.first("user", o -> is(o, "phone", phone) && !o.has("_deleted"));
        if (!empty(pwd)) {
            if (u == null) throw refuse(404, "该手机号未注册，请使用验证码登录");
            if (!u.has("_pwd")) throw refuse(403, "该账号未设置密码，请使用验证码登录");
            if (!pwd.equalsIgnoreCase(str(u, "_pwd"))) throw refuse(403, "密码错误");
        } else {
            // The SMS code was checked by the SMS service on the client.
            if (empty(r.str("code"))) throw refuse(400, "请输入验证码");
            if (u == null) u = newUser(r.s, obj("phone", phone));
        }
        return login(r, u);
    }

    private static Object loginByThirdParty(Req r) {
        String id = r.need("id");
        int way = r.i("loginWayType", 0);
        if (way < 1 || way > 3) throw refuse(400, "不支持的登录方式");
        String key = "_third" + way;
        JsonObject u = r.s.first("user", o -> !o.has("_deleted") && (is(o, key, id) || way == 1 && is(o, "weixinid", id)));
        if (u == null) {
            String city = r.str("city");
            int sex = r.i("sex", 0);
            u = newUser(r.s, obj(key, id, "nickname", r.str("nickname"), "iconurl", r.str("iconurl"),
                    "iconurl_smaller", r.str("iconurl"), "sex", sex == 1 || sex == 2 ? sex : 0, "birthday", r.str("birthday")));
            if (!empty(city)) {
                String[] parts = city.trim().split("\\s+");
                put(u, "city", city.trim());
                put(u, "loc_province", parts[0]);
                put(u, "loc_city", parts.length > 1 ? parts[1] : parts[0]);
            }
        }
        return login(r, u);
    }

    static JsonObject newUser(Store s, JsonObject fields) {
        JsonObject u = obj("nickname", "", "sex", 0, "accountstate", ACCOUNT_NORMAL, "frozenState", NOT_FROZEN,
                "isIdCardReal", 0, "isExamAuthen", -1, "register_timestamp", s.now(), "_coin", 0);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) u.add(e.getKey(), e.getValue());
        s.add("user", u);
        String id = str(u, "id");
        put(u, "username", id);
        put(u, "objectId", id);
        put(u, "bmobImObjectId", id);
        return u;
    }

    private static Object login(Req r, JsonObject u) {
        put(u, "token", UUID.randomUUID().toString().replace("-", ""));
        put(u, "last_login_time", r.s.now());
        if (!empty(r.str("latitude")) && !empty(r.str("longitude"))) {
            put(u, "_lat", r.d("latitude", 0));
            put(u, "_lng", r.d("longitude", 0));
        }
        put(u, "appversion", r.str("appversion"));
        return r.s.userView(u, u);
    }

    private static Object accountState(Req r) {
        JsonObject u = r.me();
        int state = num(u, "frozenState") == FROZEN ? ACCOUNT_UNNORMAL : num(u, "accountstate");
        JsonObject res = obj("accountState", state, "desc", state == ACCOUNT_UNNORMAL ? "账号异常，需要申诉解冻" : "账号正常");
        if (state == ACCOUNT_UNNORMAL) {
            List<JsonObject> notes = r.s.find("unnormal", o -> is(o, "userId", r.myId()) && num(o, "state") == 1);
            if (!notes.isEmpty()) res.add("accountUnnormal", notes.get(0));
        }
        return res;
    }

    private static Object cancelAccount(Req r) {
        JsonObject u = r.me();
        u.addProperty("_deleted", true);
        u.remove("token");
        r.msg = "注销成功";
        return null;
    }

    private static Object changePhone(Req r) {
        String phone = r.need("phone");
        JsonObject u = r.me();
        if (r.s.first("user", o -> is(o, "phone", phone) && o != u && !o.has("_deleted")) != null) {
            throw refuse(403, "该手机号已被其他账号绑定");
        }
        put(u, "phone", phone);
        if (r.b("isContainPassword") && !empty(r.str("password"))) put(u, "_pwd", MD5Util.md5(r.str("password")));
        r.msg = "手机号绑定成功";
        return null;
    }

    private static Object bindThirdPlatform(Req r) {
        String id = r.need("id");
        int type = r.i("type", 1);
        JsonObject u = r.me();
        String key = type == 1 ? "weixinid" : "_third2";
        if (r.s.first("user", o -> o != u && !o.has("_deleted") && (is(o, key, id) || type == 1 && is(o, "_third1", id))) != null) {
            throw refuse(403, "该账号已绑定其他用户");
        }
        put(u, key, id);
        if (type == 1) put(u, "weixinName", r.str("userName"));
        r.msg = "绑定成功";
        return null;
    }

    // ---- profile ----

    private static Object profile(Req r) {
        String id = r.need("userid");
        JsonObject target = r.s.needUser(id);
        String viewer = r.viewerId();
        if (viewer != null && r.s.blocked(viewer, id)) throw refuse(403, "无法查看该用户");
        if (viewer != null && !viewer.equals(id)) visit(r.s, viewer, id);
        return r.s.userView(target, r.user);
    }

    private static void visit(Store s, String visitor, String visited) {
        JsonObject v = s.first("visit", o -> is(o, "visitorId", visitor) && is(o, "userId", visited));
        if (v == null) s.add("visit", obj("visitorId", visitor, "userId", visited));
        else v.addProperty("timestamp", s.now());
    }

    private static Object recordVisit(Req r) {
        String other = r.str("id") != null ? r.str("id") : r.str("userid") != null ? r.str("userid") : r.need("otherUserId");
        r.s.needUser(other);
        if (!other.equals(r.myId())) visit(r.s, r.myId(), other);
        return null;
    }

    private static Object updateProfile(Req r) {
        JsonObject u = r.me();
        for (String k : EDITABLE) {
            if (r.p.has(k) && !r.p.get(k).isJsonNull()) put(u, k, r.str(k));
        }
        int sex = r.i("sex", 0);
        if (sex == 1 || sex == 2) put(u, "sex", sex);
        if (!r.files.isEmpty()) {
            String url = r.s.saveFile(r.files.get(0).name, r.files.get(0).bytes);
            put(u, "iconurl", url);
            put(u, "iconurl_smaller", url);
            return new JsonPrimitive(url);
        }
        String icon = r.str("iconurl");
        if (icon != null && icon.startsWith("http")) {
            put(u, "iconurl", icon);
            put(u, "iconurl_smaller", icon);
        }
        r.msg = "修改成功";
        return null;
    }

    private static Object inviteCode(Req r) {
        String me = r.myId();
        for (JsonObject o : r.s.find("inviteCode", o -> is(o, "userId", me) && num(o, "state") == 0)) o.addProperty("state", 3);
        String code;
        do {
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase();
        } while (findCode(r.s, code) != null);
        r.s.add("inviteCode", obj("code", code, "userId", me, "state", 0));
        put(r.me(), "inviteCode", code);
        return new JsonPrimitive(code);
    }

    static JsonObject findCode(Store s, String code) {
        return s.first("inviteCode", o -> is(o, "code", code));
    }

    // ---- labels ----

    private static List<JsonObject> labels(Store s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("labels")) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject label(JsonObject l) {
        return obj("id", l.get("id"), "value", l.get("value"), "type", l.get("type"));
    }

    private static boolean fitsSex(JsonObject l, int sex) {
        return sex != 1 && sex != 2 || num(l, "sex") == 0 || num(l, "sex") == sex;
    }

    private static Object saveLabels(Req r, String field) {
        JsonObject u = r.me();
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(r.need("flagsStr"));
        } catch (RuntimeException e) {
            throw refuse(400, "标签格式错误");
        }
        if (!parsed.isJsonObject()) throw refuse(400, "标签格式错误");
        int maxGrade = Math.max(1, r.s.grade(u));
        JsonObject map = new JsonObject();
        for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
            JsonArray chosen = new JsonArray();
            if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    String id = str(item.getAsJsonObject(), "id");
                    JsonObject l = labels(r.s).stream().filter(x -> is(x, "id", id)).findFirst().orElse(null);
                    if (l == null) throw refuse(400, "标签不存在：" + id);
                    if (num(l, "gradeId") > maxGrade) throw refuse(403, "您未开通该会员等级的符文，请开通会员后再试");
                    JsonObject v = label(l);
                    v.addProperty("isSelected", true);
                    chosen.add(v);
                }
            }
            map.add(e.getKey(), chosen);
        }
        u.add(field, map);
        r.msg = "保存成功";
        return null;
    }

    private static Object labelsForGrade(Req r) {
        int sex = r.i("sex", 0), grade = r.i("gradeId", 0);
        return arr(labels(r.s).stream().filter(l -> (grade == 0 || num(l, "gradeId") == grade) && fitsSex(l, sex))
                .map(AccountApi::label).collect(Collectors.toList()));
    }

    private static Object allLabels(Req r) {
        int sex = r.i("sex", 0);
        if (r.i("isHomeMateLabel", 0) == 1 && (sex == 1 || sex == 2)) sex = 3 - sex;
        int want = sex;
        JsonObject map = new JsonObject();
        for (int g = 1; g <= 4; g++) {
            int grade = g;
            map.add(String.valueOf(g), arr(labels(r.s).stream().filter(l -> num(l, "gradeId") == grade && fitsSex(l, want))
                    .map(AccountApi::label).collect(Collectors.toList())));
        }
        return map;
    }

    // ---- verification, location, album ----

    private static Object realName(Req r) {
        String name = r.need("name"), idCard = r.need("idCard").trim().toUpperCase();
        if (!validIdCard(idCard)) throw refuse(400, "身份证号码不正确");
        JsonObject u = r.me();
        if (r.s.first("user", o -> o != u && is(o, "_idCard", idCard)) != null) throw refuse(403, "该身份证已被其他账号认证");
        put(u, "_idName", name);
        put(u, "_idCard", idCard);
        put(u, "isIdCardReal", 1);
        r.msg = "实名认证成功";
        return null;
    }

    /** An 18-character resident id: 17 digits and the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static Object location(Req r) {
        JsonObject u = r.me();
        put(u, "_lat", r.d("latitude", 0));
        put(u, "_lng", r.d("longitude", 0));
        return null;
    }

    private static Object addPhotos(Req r) {
        String me = r.myId();
        // the album page's 确定 after deletes only sends no pictures (AddUserImagePresenterImpl may send none)
        for (Req.Upload f : r.files) {
            String url = r.s.saveFile(f.name, f.bytes);
            r.s.add("resource", obj("userId", me, "url", url, "smallUrl", url, "type", 1, "state", 1));
        }
        r.msg = "上传成功";
        return null;
    }

    private static Object album(Req r) {
        String id = empty(r.str("userId")) ? r.myId() : r.str("userId");
        return arr(page(r.s.find("resource", o -> is(o, "userId", id)), r));
    }

    private static Object deletePhoto(Req r) {
        JsonObject res = r.s.get("resource", r.need("id"));
        if (res == null) throw refuse(404, "图片不存在");
        if (!is(res, "userId", r.myId())) throw refuse(403, "只能删除自己的图片");
        r.s.remove("resource", str(res, "id"));
        r.msg = "删除成功";
        return null;
    }

    // ---- relations ----

    static void setLike(Store s, String from, String to, int isLike) {
        JsonObject rel = s.first("relation", o -> is(o, "userId", from) && is(o, "otherUserId", to));
        if (rel == null) s.add("relation", obj("userId", from, "otherUserId", to, "isLike", isLike));
        else {
            rel.addProperty("isLike", isLike);
            rel.addProperty("timestamp", s.now());
        }
    }

    private static JsonObject other(Req r, String key) {
        String id = r.need(key);
        JsonObject o = r.s.needUser(id);
        if (id.equals(r.myId())) throw refuse(400, "不能对自己进行该操作");
        if (r.s.blocked(r.myId(), id)) throw refuse(403, "对方已不在你的列表中");
        return o;
    }

    private static Object follow(Req r) {
        JsonObject other = other(r, "userid");
        int on = r.i("isfollow", 1) == 1 ? 1 : 0;
        setLike(r.s, r.myId(), str(other, "id"), on);
        r.msg = on == 1 ? "喜欢成功" : "取消喜欢成功";
        return null;
    }

    private static Object likeOrPass(Req r) {
        JsonObject other = other(r, "otherUserId");
        int on = r.i("isLike", 0) == 1 ? 1 : 0;
        String me = r.myId(), id = str(other, "id");
        setLike(r.s, me, id, on);
        return on == 1 && r.s.likes(id, me) ? r.s.userView(other, r.me()) : null;
    }

    /** 1: users I like; 2: users who like me; 3: my visitors. Newest first. */
    private static Object relationList(Req r, int type) {
        String me = r.myId();
        List<JsonObject> rows = type == 3 ? r.s.find("visit", o -> is(o, "userId", me))
                : r.s.find("relation", o -> num(o, "isLike") == 1 && is(o, type == 1 ? "userId" : "otherUserId", me));
        String key = type == 1 ? "otherUserId" : type == 2 ? "userId" : "visitorId";
        List<JsonObject> users = rows.stream().map(o -> r.s.user(str(o, key)))
                .filter(u -> u != null && !r.s.blocked(me, str(u, "id"))).collect(Collectors.toList());
        return arr(page(users, r).stream().map(u -> r.s.userView(u, r.me())).collect(Collectors.toList()));
    }

    /** Users another user may be shown: not self, not blocked either way, not cancelled or frozen. */
    static List<JsonObject> candidates(Store s, String viewer) {
        return s.find("user", u -> !u.has("_deleted") && num(u, "frozenState") != FROZEN
                && !is(u, "id", viewer) && (viewer == null || !s.blocked(viewer, str(u, "id"))));
    }

    private static Object discover(Req r) {
        String me = r.viewerId();
        int sex = r.i("sex", 0), ageMin = r.i("ageMin", 0), ageMax = r.i("ageMax", 0), cityType = r.i("cityType", 0);
        String city = r.str("city"), province = r.str("province");
        List<JsonObject> list = candidates(r.s, me).stream().filter(u -> {
            String id = str(u, "id");
            if (me != null && r.s.first("relation", o -> is(o, "userId", me) && is(o, "otherUserId", id) && num(o, "isLike") == 0) != null) return false;
            if ((sex == 1 || sex == 2) && num(u, "sex") != sex) return false;
            int age = age(str(u, "birthday"));
            if (ageMin > 0 && age < ageMin || ageMax > 0 && (age < 0 || age > ageMax)) return false;
            if ((cityType == 1 || cityType == 2) && !empty(city)) return is(u, "loc_city", city) || is(u, "city", city);
            if ((cityType == 1 || cityType == 2) && !empty(province)) return is(u, "loc_province", province);
            if (cityType == 4) return r.s.count("meetSet", o -> is(o, "userId", id) && num(o, "state") == 1) > 0;
            return true;
        }).sorted(Comparator.comparingLong((JsonObject u) -> lng(u, "last_login_time")).reversed()).collect(Collectors.toList());
        int cap = r.s.right(r.user, "recommendCount");
        if (list.size() > cap) list = list.subList(0, cap);
        return arr(page(list, r).stream().map(u -> r.s.userView(u, r.user)).collect(Collectors.toList()));
    }

    private static Object recommended(Req r) {
        int sex = r.i("sex", 0);
        List<JsonObject> list = candidates(r.s, r.viewerId()).stream()
                .filter(u -> sex != 1 && sex != 2 || num(u, "sex") == 3 - sex)
                .sorted(Comparator.comparingInt((JsonObject u) -> r.s.grade(u)).reversed()
                        .thenComparing(Comparator.comparingLong((JsonObject u) -> lng(u, "last_login_time")).reversed()))
                .limit(10).collect(Collectors.toList());
        return arr(list.stream().map(u -> r.s.userView(u, r.user)).collect(Collectors.toList()));
    }

    // ---- report, ban, block ----

    private static Object report(Req r) {
        String me = r.myId();
        int channel = r.i("channel", 1);
        if (channel < 1 || channel > 4) throw refuse(400, "举报类型不正确");
        if (empty(r.str("content")) && empty(r.str("decs"))) throw refuse(400, "请填写内容");
        if (channel == 2 && empty(r.str("otherUserid"))) throw refuse(400, "缺少参数：otherUserid");
        if (channel == 3 && r.s.get("post", r.str("dynamicId")) == null) throw refuse(404, "动态不存在或已删除");
        JsonArray images = new JsonArray();
        for (Req.Upload f : r.files) images.add(r.s.saveFile(f.name, f.bytes));
        JsonObject rep = r.s.add("report", obj("userId", me, "channel", channel, "content", r.str("content"),
                "dynamicId", r.str("dynamicId"), "otherUserid", r.str("otherUserid"), "phone", r.str("phone"),
                "email", r.str("email"), "decs", r.str("decs"), "images", images, "type", 0));
        long t = r.s.now();
        r.s.add("reportResult", obj("reportId", str(rep, "id"), "userid", me, "channel", channel, "type", 0,
                "otherUserid", r.str("otherUserid"), "reportContent", r.str("content"), "reportDatetime", text(t),
                "result", "已收到#我们会尽快处理", "content", "已收到您提交的内容，正在处理中", "decs", r.str("decs"),
                "state", 0, "isread", 0, "datetime", iso(t)));
        r.msg = "提交成功";
        return null;
    }

    static void resolveReport(Store s, String reportId, boolean upheld, String result) {
        JsonObject rep = s.get("report", reportId);
        if (rep == null) throw new IllegalArgumentException("no report " + reportId);
        rep.addProperty("type", upheld ? 1 : 2);
        JsonObject res = s.first("reportResult", o -> is(o, "reportId", reportId));
        res.addProperty("type", upheld ? 1 : 0);
        res.addProperty("result", result);
        res.addProperty("content", upheld ? "经核实，举报属实，已处理" : "经核实，暂未发现违规");
        res.addProperty("state", 0);
        res.addProperty("isread", 0);
        res.addProperty("timestamp", s.now());
        res.addProperty("datetime", iso(s.now()));
    }

    private static Object ban(Req r) {
        if (!r.me().has("_admin") || !r.me().get("_admin").getAsBoolean()) throw refuse(403, "没有权限");
        JsonObject u = r.s.needUser(r.need("otherUserId"));
        String id = str(u, "id");
        if (r.i("frozenType", 1) == 1) {
            if (num(u, "frozenState") != FROZEN) put(u, "_prevState", num(u, "accountstate"));
            put(u, "frozenState", FROZEN);
            put(u, "accountstate", ACCOUNT_UNNORMAL);
            r.s.add("unnormal", obj("userId", id, "type", 0, "title", "账号已被封禁",
                    "content", "账号因违规已被封号，您可以申请自主解封，或者联系客服", "state", 1));
        } else {
            put(u, "frozenState", NOT_FROZEN);
            put(u, "accountstate", u.has("_prevState") ? num(u, "_prevState") : ACCOUNT_NORMAL);
            for (JsonObject o : r.s.find("unnormal", o -> is(o, "userId", id))) o.addProperty("state", 0);
        }
        r.msg = "请求成功";
        return null;
    }

    private static Object block(Req r) {
        String me = r.myId(), id = str(r.s.needUser(r.need("blockUserId")), "id");
        if (id.equals(me)) throw refuse(400, "不能拉黑自己");
        if (r.s.first("block", o -> is(o, "userId", me) && is(o, "blockUserId", id)) == null) {
            r.s.add("block", obj("userId", me, "blockUserId", id));
        }
        r.msg = "拉黑成功";
        return null;
    }
}
