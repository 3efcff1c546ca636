// Stand-in for the app's backend server: posts ("dynamics"), comments, likes, the unread
// comment/like notices they raise, and search.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Store.*;

final class PostApi {

    /** Kinds of the post notices, as UnReadMsgListResult.MsgType: 1 comment, 2 like. */
    static final int COMMENT = 1, LIKE = 2;

    static void register(Map<String, Req.Handler> m) {
        m.put("CODE0001", PostApi::publish);
        m.put("CODE0002", PostApi::userPosts);
        m.put("CODE0003", PostApi::feed);
        m.put("CODE0033", r -> view(r, post(r, "dynamicsid")));
        m.put("CODE0037", PostApi::delete);
        m.put("CODE0004", PostApi::like);
        m.put("CODE0005", PostApi::comment);
        m.put("CODE0006", PostApi::comments);
        m.put("CODE0066", PostApi::search);
        m.put("CODE0067", r -> notices(r, COMMENT));
        m.put("CODE0068", r -> notices(r, LIKE));
    }

    private static JsonObject post(Req r, String key) {
        JsonObject p = r.s.get("post", r.need(key));
        if (p == null || r.s.user(str(p, "userid")) == null) throw refuse(404, "动态不存在或已删除");
        return p;
    }

    static JsonObject view(Req r, JsonObject p) {
        JsonObject v = p.deepCopy();
        String id = str(p, "id"), author = str(p, "userid"), me = r.viewerId();
        r.s.author(v, author);
        v.addProperty("likecount", r.s.count("postLike", o -> is(o, "dynamicsId", id)));
        v.addProperty("commentcount", r.s.count("comment", o -> is(o, "dynamicsid", id)));
        v.addProperty("isliked", me != null && r.s.first("postLike", o -> is(o, "dynamicsId", id) && is(o, "userId", me)) != null ? 1 : 0);
        v.addProperty("isfollow", me != null && r.s.likes(me, author) ? 1 : 0);
        return v;
    }

    private static List<JsonObject> visible(Req r, java.util.function.Predicate<JsonObject> f) {
        String me = r.viewerId();
        return r.s.find("post", p -> r.s.user(str(p, "userid")) != null && (me == null || !r.s.blocked(me, str(p, "userid"))) && f.test(p));
    }

    private static Object list(Req r, List<JsonObject> posts) {
        return arr(page(posts, r).stream().map(p -> view(r, p)).collect(Collectors.toList()));
    }

    private static Object publish(Req r) {
        JsonObject u = r.active();
        List<String> urls = new ArrayList<>();
        for (Req.Upload f : r.files) urls.add(r.s.saveFile(f.name, f.bytes));
        int type = r.i("type", 0) == 1 ? 1 : 0;
        String content = r.str("content") == null ? "" : r.str("content");
        if (content.trim().isEmpty() && urls.isEmpty() && type == 0) throw refuse(400, "请输入动态内容");
        long t = r.s.now();
        JsonObject p = obj("userid", str(u, "id"), "timestamp", t, "datetime", r.str("datetime") != null ? r.str("datetime") : text(t),
                "content", content, "imagelist", String.join(",", urls), "imageList_smaller", String.join(",", urls), "type", type);
        if (type == 1) {
            for (String k : new String[]{"shareUrl", "shareImgUrl", "shareTitle", "shareRemark"}) put(p, k, r.str(k));
        }
        r.s.add("post", p);
        r.msg = "发表成功";
        return null;
    }

    private static Object userPosts(Req r) {
        String id = empty(r.str("userId")) ? r.myId() : r.str("userId");
        return list(r, visible(r, p -> is(p, "userid", id)));
    }

    /** dynamicType 2: all; 3: authors in the given city/province; 1: authors the requester follows. */
    private static Object feed(Req r) {
        int type = r.i("dynamicType", 2);
        String city = r.str("city"), province = r.str("province");
        if (type == 1) {
            String me = r.myId();
            return list(r, visible(r, p -> r.s.likes(me, str(p, "userid"))));
        }
        if (type == 3) {
            return list(r, visible(r, p -> {
                JsonObject a = r.s.user(str(p, "userid"));
                return !empty(city) ? is(a, "loc_city", city) || is(a, "city", city) : !empty(province) && is(a, "loc_province", province);
            }));
        }
        return list(r, visible(r, p -> true));
    }

    private static Object delete(Req r) {
        JsonObject p = post(r, "dynamicsid");
        JsonObject me = r.me();
        if (!is(p, "userid", str(me, "id")) && !(me.has("_admin") && me.get("_admin").getAsBoolean())) {
            throw refuse(403, "只能删除自己的动态");
        }
        String id = str(p, "id");
        r.s.remove("post", id);
        for (String t : new String[]{"postLike", "comment", "postNotice"}) {
            for (JsonObject o : r.s.find(t, o -> is(o, "dynamicsId", id) || is(o, "dynamicsid", id))) r.s.remove(t, str(o, "id"));
        }
        r.msg = "删除成功";
        return null;
    }

    private static void notice(Req r, int kind, JsonObject post, String toUser, String commentId, String text) {
        String me = r.myId();
        if (toUser == null || toUser.equals(me)) return;
        r.s.add("postNotice", obj("kind", kind, "toUserId", toUser, "fromUserId", me, "dynamicsId", str(post, "id"),
                "commentId", commentId, "comment", text, "read_state", "0"));
    }

    private static Object like(Req r) {
        JsonObject p = post(r, "dynamicsId");
        String me = r.myId(), id = str(p, "id");
        JsonObject like = r.s.first("postLike", o -> is(o, "dynamicsId", id) && is(o, "userId", me));
        if (r.i("isLike", 1) == 1) {
            if (like == null) {
                r.s.add("postLike", obj("dynamicsId", id, "userId", me));
                notice(r, LIKE, p, str(p, "userid"), null, null);
            }
        } else if (like != null) {
            r.s.remove("postLike", str(like, "id"));
            for (JsonObject n : r.s.find("postNotice", o -> num(o, "kind") == LIKE && is(o, "dynamicsId", id) && is(o, "fromUserId", me))) {
                r.s.remove("postNotice", str(n, "id"));
            }
        }
        return null;
    }

    private static Object comment(Req r) {
        r.active();
        JsonObject p = post(r, "dynamicsid");
        String content = r.need("content"), origin = r.str("origin_comment_userid");
        int type = r.i("type", 1) == 2 ? 2 : 1;
        JsonObject originUser = type == 2 ? r.s.user(origin) : null;
        if (type == 2 && originUser == null) throw refuse(400, "回复的用户不存在");
        long t = r.s.now();
        JsonObject c = r.s.add("comment", obj("userid", r.myId(), "dynamicsid", str(p, "id"), "content", content,
                "datatime", r.str("datatime") != null ? r.str("datatime") : text(t), "timestamp", t, "type", type,
                "origin_comment_userid", type == 2 ? origin : null, "originNickName", originUser == null ? null : str(originUser, "nickname")));
        notice(r, COMMENT, p, str(p, "userid"), str(c, "id"), content);
        if (type == 2 && !origin.equals(str(p, "userid"))) notice(r, COMMENT, p, origin, str(c, "id"), content);
        r.msg = "评论成功";
        return null;
    }

    private static Object comments(Req r) {
        String id = str(post(r, "dynamicsid"), "id");
        List<JsonObject> list = r.s.find("comment", o -> is(o, "dynamicsid", id) && r.s.user(str(o, "userid")) != null);
        return arr(page(list, r).stream().map(c -> {
            JsonObject v = c.deepCopy();
            r.s.author(v, str(c, "userid"));
            return v;
        }).collect(Collectors.toList()));
    }

    /** One page of the comment or like notices on the requester's posts; the page counts as read. */
    private static Object notices(Req r, int kind) {
        String me = r.myId();
        List<JsonObject> list = r.s.find("postNotice", o -> num(o, "kind") == kind && is(o, "toUserId", me)
                && r.s.get("post", str(o, "dynamicsId")) != null && r.s.user(str(o, "fromUserId")) != null);
        JsonElement rows = arr(page(list, r).stream().map(n -> {
            JsonObject p = r.s.get("post", str(n, "dynamicsId")), from = r.s.user(str(n, "fromUserId"));
            JsonObject author = r.s.get("user", str(p, "userid"));
            return obj("dynamicsId", str(p, "id"), "userId", str(from, "id"), "imageList", str(p, "imagelist"),
                    "read_state", str(n, "read_state"), "content", str(p, "content"), "timestamp", lng(n, "timestamp"),
                    "comment", str(n, "comment"), "nickName", str(from, "nickname"), "iconUrl", str(from, "iconurl"),
                    "birthday", str(from, "birthday"), "sex", num(from, "sex"), "city", str(from, "city"),
                    "dynamicsNickName", str(author, "nickname"), "accountstate", num(from, "accountstate"));
        }).collect(Collectors.toList()));
        for (JsonObject n : page(list, r)) n.addProperty("read_state", "1");
        return rows;
    }

    private static Object search(Req r) {
        String text = r.need("text").trim();
        String me = r.viewerId();
        List<JsonObject> sections = new ArrayList<>();
        List<JsonObject> users = AccountApi.candidates(r.s, me).stream()
                .filter(u -> is(u, "id", text) || str(u, "nickname") != null && str(u, "nickname").contains(text))
                .limit(20).map(u -> r.s.userView(u, r.user)).collect(Collectors.toList());
        sections.add(obj("type", 0, "tag", "用户", "isOpen", false, "userList", arr(users)));
        List<JsonObject> posts = visible(r, p -> str(p, "content") != null && str(p, "content").contains(text)).stream()
                .limit(20).map(p -> view(r, p)).collect(Collectors.toList());
        sections.add(obj("type", 1, "tag", "动态", "isOpen", false, "dynamicsList", arr(posts)));
        List<JsonObject> media = new ArrayList<>();
        for (JsonElement e : r.s.catalog.getAsJsonArray("media")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "state") == 1 && (str(m, "title").contains(text) || str(m, "subtitle").contains(text))) {
                JsonObject v = m.deepCopy();
                v.addProperty("datetime", iso(lng(m, "timestamp")));
                v.addProperty("url", r.s.baseUrl + str(m, "url"));
                media.add(v);
            }
        }
        sections.add(obj("type", 2, "tag", "文章", "isOpen", false, "mediumList", arr(media)));
        return arr(sections);
    }
}
