// Stand-in for the app's backend server: wallet and coins, gifts and gift ranks, daily sign-in
// and the daily chat quota.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Store.*;

/**
 * Maps request codes to handlers that read and change the shared Store: the coin wallet, gifts,
 * gift rankings, daily sign-in and the daily chat quota. Sending a gift checks the coin against
 * the catalog price in either gift list and pays through moveCoins before the gift row is added.
 * Rankings sum giftCoin per receiver or sender over a half-open day range, such as the week from
 * Monday. Past the chatCount right, opening a chat needs a gift to that user today or an unused
 * paid chat-gift order. That order is then marked with _chatWith, so it counts only once.
 */
final class GiftApi {

    static final String TOO_FEW_COINS = "你的金币不足，充值后即可送礼物。";

    static void register(Map<String, Req.Handler> m) {
        m.put("CODE0087", GiftApi::wallet);
        m.put("CODE0121", GiftApi::sendGift);
        m.put("CODE0140", r -> r.s.catalog.get("coinPrices"));
        m.put("CODE0130", GiftApi::received);
        m.put("CODE0145", r -> arr(rank(r, week(r), r.s.today().plusDays(1), false)));
        m.put("CODE0131", r -> arr(rank(r, week(r), r.s.today().plusDays(1), true)));
        m.put("CODE0122", r -> arr(page(rank(r, r.s.today(), r.s.today().plusDays(1), false), r)));
        m.put("CODE0123", r -> withAds(r, rank(r, r.s.today().minusDays(1), r.s.today(), false)));
        m.put("CODE0128", r -> withAds(r, rank(r, week(r), r.s.today().plusDays(1), false)));
        m.put("CODE0129", GiftApi::signIn);
        m.put("CODE0205", GiftApi::chatQuota);
        m.put("CODE0206", GiftApi::openChat);
    }

    private static Object wallet(Req r) {
        String me = r.myId();
        if (!empty(r.str("id")) && !r.str("id").equals(me)) throw refuse(403, "只能查询自己的钱包");
        return obj("id", me, "userId", me, "coin", r.s.coins(me));
    }

    /** The price of a gift in the normal or the chat list (the two lists reuse ids). */
    private static boolean isGift(Store s, String id, long coin) {
        for (String list : new String[]{"gifts", "chatGifts"}) {
            for (JsonElement e : s.catalog.getAsJsonArray(list)) {
                if (is(e.getAsJsonObject(), "id", id) && lng(e.getAsJsonObject(), "coin") == coin) return true;
            }
        }
        return false;
    }

    private static Object sendGift(Req r) {
        r.active();
        String me = r.myId(), to = r.need("receiveUserId"), giftId = r.need("giftId");
        long coin = r.l("giftCoin", 0);
        if (!empty(r.str("sendUserId")) && !r.str("sendUserId").equals(me)) throw refuse(403, "送礼人与登录用户不一致");
        if (to.equals(me)) throw refuse(400, "不能给自己送礼物");
        r.s.needUser(to);
        if (r.s.blocked(me, to)) throw refuse(403, "对方已不在你的列表中");
        if (coin <= 0 || !isGift(r.s, giftId, coin)) throw refuse(400, "礼物不存在");
        r.s.moveCoins(me, -coin, "送礼物", TOO_FEW_COINS);
        r.s.add("gift", obj("giftId", giftId, "sendUserId", me, "receiveUserId", to, "giftCoin", coin));
        r.msg = "送礼物成功";
        return null;
    }

    private static Object received(Req r) {
        String id = empty(r.str("userId")) ? r.myId() : r.str("userId");
        List<JsonObject> list = r.s.find("gift", o -> is(o, "receiveUserId", id) && r.s.user(str(o, "sendUserId")) != null);
        return arr(page(list, r).stream().map(g -> {
            JsonObject v = g.deepCopy();
            v.remove("id");
            r.s.author(v, str(g, "sendUserId"));
            v.addProperty("userId", str(g, "sendUserId"));
            return v;
        }).collect(Collectors.toList()));
    }

    private static LocalDate week(Req r) {
        return r.s.today().with(DayOfWeek.MONDAY);
    }

    /** Gift totals per receiver (or sender) for days [from, to), most coins first. */
    private static List<JsonObject> rank(Req r, LocalDate from, LocalDate to, boolean bySender) {
        String key = bySender ? "sendUserId" : "receiveUserId";
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (JsonObject g : r.s.find("gift", o -> {
            LocalDate d = r.s.day(lng(o, "timestamp"));
            return !d.isBefore(from) && d.isBefore(to) && r.s.user(str(o, key)) != null;
        })) {
            long[] s = sums.computeIfAbsent(str(g, key), k -> new long[2]);
            s[0] += lng(g, "giftCoin");
            s[1]++;
        }
        List<JsonObject> list = new ArrayList<>();
        sums.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0])).forEach(e -> {
            JsonObject row = obj("userId", e.getKey(), "coinCount", e.getValue()[0], "giftCount", e.getValue()[1]);
            r.s.author(row, e.getKey());
            list.add(row);
        });
        return list;
    }

    /** Rank rows with the ad each ranked user placed (none are placed through the app). */
    private static Object withAds(Req r, List<JsonObject> rank) {
        return arr(rank.stream().map(row -> {
            JsonObject ad = r.s.first("giftRankAd", o -> is(o, "userId", str(row, "userId")) && num(o, "state") == 1);
            return obj("giftReceiveRankResult", row, "giftRankAd", ad);
        }).collect(Collectors.toList()));
    }

    private static Object signIn(Req r) {
        String me = r.myId();
        String today = r.s.today().toString();
        if (r.s.first("signIn", o -> is(o, "userId", me) && is(o, "day", today)) != null) {
            throw refuse(403, "今天已经签到过了，明天再来吧");
        }
        int reward = r.s.catalog.get("signInCoin").getAsInt();
        r.s.add("signIn", obj("userId", me, "day", today));
        r.s.moveCoins(me, reward, "签到", "");
        r.msg = "签到成功，获得" + reward + "金币";
        return null;
    }

    private static List<JsonObject> openedToday(Req r) {
        String me = r.myId(), today = r.s.today().toString();
        return r.s.find("chatOpen", o -> is(o, "userId", me) && is(o, "day", today));
    }

    private static Object chatQuota(Req r) {
        String me = r.myId();
        r.s.needUser(r.need("id"));
        List<JsonObject> opened = openedToday(r);
        return obj("userChatChance", obj("id", me, "userId", me, "todayChatCount", opened.size(),
                "lastChatTime", opened.isEmpty() ? null : lng(opened.get(0), "timestamp")),
                "userChatOneLevelCount", r.s.right(r.me(), "chatCount"));
    }

    /** Records a chat opened today; past the free quota only after a gift (coins or a paid chat gift). */
    private static Object openChat(Req r) {
        String me = r.myId(), other = r.need("id"), today = r.s.today().toString();
        r.s.needUser(other);
        if (other.equals(me)) throw refuse(400, "不能和自己聊天");
        if (r.s.blocked(me, other)) throw refuse(403, "对方已不在你的列表中");
        List<JsonObject> opened = openedToday(r);
        if (opened.stream().anyMatch(o -> is(o, "otherUserId", other))) return null;
        if (opened.size() >= r.s.right(r.me(), "chatCount")) {
            boolean gave = r.s.first("gift", o -> is(o, "sendUserId", me) && is(o, "receiveUserId", other)
                    && r.s.day(lng(o, "timestamp")).toString().equals(today)) != null;
            if (!gave) {
                JsonObject paid = r.s.first("order", o -> is(o, "userid", me) && num(o, "type") == OrderApi.CHAT_GIFT
                        && OrderApi.paid(o) && !o.has("_chatWith") && r.s.day(lng(o, "paidAt")).toString().equals(today));
                if (paid == null) throw refuse(403, "今日免费聊天次数已用完，送礼物后可继续聊天");
                paid.addProperty("_chatWith", other);
            }
        }
        r.s.add("chatOpen", obj("userId", me, "otherUserId", other, "day", today));
        return null;
    }
}
