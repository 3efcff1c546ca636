// Stand-in for the app's backend server: orders and payment state (orders stay unpaid: only a
// test's own call to BackendServer.markOrderPaid marks one paid), membership, account
// authorisation, paid-play and meet offers and their orders.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.xys.groupsoc.util.MD5Util;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static backend.Store.*;

final class OrderApi {

    /** OrderEnum.OrderType values the server treats specially. */
    static final int MEMBERSHIP = 1, RENEW = 2, GREEN_CHANNEL = 3, AUTHORIZE = 4, PAID_PLAY = 6,
            ACCURATE_MEMBERSHIP = 10, BUY_COIN = 11, MEET = 13, CHAT_GIFT = 14, MEET_GIFT = 15;
    /** OrderEnum.OrderState: "0" unpaid .. "6" appeal under review. */
    private static final String[] STATE_DESC = {"未支付", "已支付", "已发货", "已完成", "已评价", "已退款", "申诉审核中"};
    private static final String[] MEET_STATE_DESC = {"未支付", "已申请", "待确认见面", "已见面", "已评价", "已退款", "申诉审核中"};

    static void register(Map<String, Req.Handler> m) {
        m.put("CODE0025", OrderApi::createOrder);
        m.put("CODE0080", OrderApi::paidState);
        m.put("CODE0026", OrderApi::activateMembership);
        m.put("CODE0027", OrderApi::greenChannel);
        m.put("CODE0042", OrderApi::wechatUnifiedOrder);
        m.put("CODE0071", OrderApi::authorizePrice);
        m.put("CODE0045", OrderApi::authorize);
        m.put("CODE0081", r -> {
            JsonElement types = r.s.catalog.getAsJsonObject("paidPlayTypes").get(empty(r.str("serviceType")) ? "0" : r.str("serviceType"));
            return types == null ? arr(List.of()) : types;
        });
        m.put("CODE0082", r -> offers(r, "paidPlay", r.str("type"), false));
        m.put("CODE0092", r -> offers(r, "paidPlay", null, true));
        m.put("CODE0152", OrderApi::homeSections);
        m.put("CODE0093", r -> startOrStop(r, "paidPlay", r.need("goodsId")));
        m.put("CODE0116", r -> deleteOffer(r, "paidPlay"));
        m.put("CODE0187", r -> offers(r, "meetSet", null, true));
        m.put("CODE0186", r -> startOrStop(r, "meetSet", r.need("meetSetId")));
        m.put("CODE0185", r -> deleteOffer(r, "meetSet"));
        m.put("CODE0086", r -> orders(r, PAID_PLAY, false));
        m.put("CODE0091", r -> orders(r, PAID_PLAY, true));
        m.put("CODE0190", r -> orders(r, MEET, false));
        m.put("CODE0191", r -> orders(r, MEET, true));
        m.put("CODE0094", OrderApi::changeState);
        m.put("CODE0115", OrderApi::hideOrder);
        m.put("CODE0192", OrderApi::distance);
    }

    // ---- orders and payment ----

    private static JsonObject gift(Store s, String id) {
        for (JsonElement e : s.catalog.getAsJsonArray("chatGifts")) if (is(e.getAsJsonObject(), "id", id)) return e.getAsJsonObject();
        return null;
    }

    private static Object createOrder(Req r) {
        JsonObject me = r.active();
        int type = r.i("type", 0), count = Math.max(1, r.i("count", 1)), mouth = r.i("mouth", 0);
        String goodsId = r.str("goodsId"), seller = null, name = r.str("name");
        double money;
        switch (type) {
            case MEMBERSHIP:
            case RENEW:
            case ACCURATE_MEMBERSHIP: {
                JsonElement price = r.s.catalog.getAsJsonObject("membershipMonthPrice").get(String.valueOf(goodsId));
                if (price == null) throw refuse(400, "会员等级不存在");
                mouth = Math.max(1, mouth);
                money = price.getAsDouble() * mouth;
                break;
            }
            case BUY_COIN: {
                JsonObject price = null;
                for (JsonElement e : r.s.catalog.getAsJsonArray("coinPrices")) if (is(e.getAsJsonObject(), "id", goodsId)) price = e.getAsJsonObject();
                if (price == null) throw refuse(400, "充值金额不存在");
                money = dbl(price, "money");
                count = num(price, "count");
                break;
            }
            case AUTHORIZE:
                money = authorizeMoney(r);
                break;
            case PAID_PLAY:
            case MEET: {
                JsonObject offer = r.s.get(type == MEET ? "meetSet" : "paidPlay", goodsId);
                if (offer == null || num(offer, "state") != 1) throw refuse(404, "该服务已下架");
                seller = str(offer, "userId");
                if (seller.equals(str(me, "id"))) throw refuse(400, "不能购买自己发布的服务");
                money = type == MEET ? dbl(offer, "money") : dbl(offer, "price") * count;
                if (name == null) name = str(offer, "title");
                break;
            }
            case CHAT_GIFT:
            case MEET_GIFT: {
                JsonObject g = gift(r.s, goodsId);
                if (g == null || num(g, "coin") <= 0) throw refuse(400, "礼物不存在");
                money = dbl(g, "coin");
                break;
            }
            default:
                money = r.d("money", 0);
                if (type <= 0 || money <= 0) throw refuse(400, "订单金额不正确");
        }
        long t = r.s.now();
        String serial = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZONE).format(java.time.Instant.ofEpochMilli(t))
                + String.format("%06d", Long.parseLong(r.s.nextId("serial")));
        int payWay = r.i("payWay", 1) == 2 ? 2 : 1;
        JsonObject o = r.s.add("order", obj("userid", str(me, "id"), "serialNumber", serial, "goodsId", goodsId,
                "type", type, "name", name == null ? "订单" : name, "money", money, "count", count, "mouth", mouth,
                "permonthMoney", mouth > 0 ? String.format(Locale.US, "%.2f", money / mouth) : null, "payWay", payWay,
                "leaveContact", r.str("leaveContact"), "payState", "0", "timestamp", t, "datetime", text(t), "sellerId", seller));
        String amount = String.format(Locale.US, "%.2f", money);
        JsonObject wx = obj("appid", "", "mch_id", "", "prepay_id", serial, "nonce_str", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(t / 1000), "package", "Sign=WXPay");
        // The signature is an upper-cased MD5 of the JSON text of the other fields, with no
        // merchant key. WeChat Pay instead signs its app payment parameters as key=value pairs
        // sorted by name, joined with &, with the merchant key appended, and hashed with MD5 or
        // HMAC-SHA256.
        wx.addProperty("sign", MD5Util.md5(wx.toString()).toUpperCase());
        // The Alipay string carries only the trade number, amount and subject, with no app id,
        // method or signature. Alipay's app SDK expects an order string that the merchant has
        // signed.
        return obj("payWay", payWay, "serialNumber", serial, "weiXinPayResult", wx,
                "aLiPayResult", "out_trade_no=" + serial + "&total_amount=" + amount + "&subject=" + str(o, "name"));
    }

    private static JsonObject myOrder(Req r, String serial) {
        JsonObject o = r.s.first("order", x -> is(x, "serialNumber", serial));
        if (o == null || !is(o, "userid", r.myId())) throw refuse(404, "订单不存在");
        return o;
    }

    static boolean paid(JsonObject o) {
        return !is(o, "payState", "0");
    }

    private static Object paidState(Req r) {
        JsonObject o = myOrder(r, r.need("serialNumber"));
        return paid(o) ? record(o) : null;
    }

    /** What a payment notification does: the order becomes paid and what it bought is granted. */
    static boolean markPaid(Store s, String serial) {
        JsonObject o = s.first("order", x -> is(x, "serialNumber", serial));
        if (o == null || paid(o)) return false;
        o.addProperty("payState", "1");
        o.addProperty("paidAt", s.now());
        String buyer = str(o, "userid");
        switch (num(o, "type")) {
            case MEMBERSHIP:
            case RENEW:
            case ACCURATE_MEMBERSHIP:
                grantMembership(s, s.needUser(buyer), num(o, "goodsId"), num(o, "mouth"));
                break;
            case BUY_COIN:
                s.moveCoins(buyer, num(o, "count"), "充值", "");
                break;
            case PAID_PLAY:
            case MEET: {
                boolean meet = num(o, "type") == MEET;
                JsonObject offer = s.get(meet ? "meetSet" : "paidPlay", str(o, "goodsId"));
                if (offer != null) put(offer, meet ? "saleCount" : "sale_count", num(offer, meet ? "saleCount" : "sale_count") + 1);
                s.notify(str(o, "sellerId"), 0, meet ? "收到新的约玩申请" : "收到新的订单", str(o, "name"), meet ? str(o, "id") : null);
                break;
            }
            default:
                break;
        }
        return true;
    }

    private static void grantMembership(Store s, JsonObject u, int grade, int months) {
        JsonObject cur = s.membership(u);
        if (cur != null && num(cur, "gradeId") == grade) {
            cur.addProperty("mouth", num(cur, "mouth") + months);
            return;
        }
        long t = s.now();
        u.add("membership", obj("id", s.nextId("membership"), "userid", str(u, "id"), "gradeId", grade, "mouth", months,
                "timestamp", t, "datetime", text(t), "state", 1, "type", 0, "remark", s.catalog.getAsJsonObject("gradeNames").get(String.valueOf(grade))));
    }

    private static Object activateMembership(Req r) {
        JsonObject o = myOrder(r, r.need("serialNumber"));
        int type = num(o, "type");
        if (type != MEMBERSHIP && type != RENEW && type != ACCURATE_MEMBERSHIP) throw refuse(400, "该订单不是会员订单");
        if (!paid(o)) throw refuse(403, "订单未支付，无法开通会员");
        r.msg = "开通会员成功";
        return null;
    }

    private static Object greenChannel(Req r) {
        JsonObject o = myOrder(r, r.need("serialNumber"));
        String activity = r.need("applyid");
        if (num(o, "type") != GREEN_CHANNEL) throw refuse(400, "该订单不是绿色通道订单");
        if (!paid(o)) throw refuse(403, "订单未支付");
        JsonObject apply = MessageApi.pairApply(r.s, activity, r.myId());
        apply.addProperty("greenChannel", 1);
        apply.addProperty("successRate", "90");
        r.msg = "付费成功";
        return null;
    }

    private static Object wechatUnifiedOrder(Req r) {
        JsonObject me = r.active();
        double fen = r.d("total_fee", 0);
        if (fen <= 0) throw refuse(400, "订单金额不正确");
        long t = r.s.now();
        JsonObject o = r.s.add("order", obj("userid", str(me, "id"), "serialNumber", "WX" + t + r.s.nextId("serial"), "type", 0,
                "name", r.str("name"), "money", fen / 100, "count", 1, "payWay", 2, "payState", "0", "datetime", text(t)));
        JsonObject wx = obj("appid", "", "mch_id", "", "prepay_id", str(o, "serialNumber"),
                "nonce_str", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(t / 1000), "package", "Sign=WXPay");
        // The signature is made the same way as in createOrder, not by WeChat Pay's own signing
        // rule.
        wx.addProperty("sign", MD5Util.md5(wx.toString()).toUpperCase());
        return wx;
    }

    private static double authorizeMoney(Req r) {
        JsonObject p = r.s.catalog.getAsJsonObject("authorizePrice");
        boolean frozenBefore = r.s.first("unnormal", o -> is(o, "userId", r.myId())) != null;
        return dbl(p, frozenBefore ? "frozenPayMoney" : "payMoney");
    }

    private static Object authorizePrice(Req r) {
        boolean frozenBefore = r.s.first("unnormal", o -> is(o, "userId", r.myId())) != null;
        return obj("isFrozenBefore", frozenBefore, "payMoney", authorizeMoney(r),
                "desc", str(r.s.catalog.getAsJsonObject("authorizePrice"), "desc"));
    }

    private static Object authorize(Req r) {
        JsonObject u = r.me();
        if (num(u, "frozenState") == FROZEN) throw refuse(403, "账号因违规已被封号");
        if (r.i("authorizeWay", 1) == 2) {
            JsonObject code = AccountApi.findCode(r.s, r.need("inviteCode").trim().toUpperCase());
            if (code == null || num(code, "state") != 0) throw refuse(403, "邀请码无效");
            if (is(code, "userId", r.myId())) throw refuse(403, "不能使用自己的邀请码");
            code.addProperty("state", 1);
            code.addProperty("usedBy", r.myId());
        } else {
            JsonObject o = myOrder(r, r.need("serialNumber"));
            if (num(o, "type") != AUTHORIZE) throw refuse(400, "该订单不是认证订单");
            if (!paid(o)) throw refuse(403, "订单未支付，认证失败");
            if (o.has("_used")) throw refuse(403, "该订单已使用");
            o.addProperty("_used", true);
        }
        put(u, "accountstate", ACCOUNT_AUTHORIZED);
        r.msg = "认证成功";
        return null;
    }

    // ---- offers (published by web pages; here by BackendServer.publishPaidPlay/publishMeetSet) ----

    static String publish(Store s, String table, String userId, JsonObject fields) {
        s.needUser(userId);
        JsonObject o = fields.deepCopy();
        o.remove("id");
        put(o, "userId", userId);
        // Fields the app reads as Java Strings go out as JSON strings.
        for (String k : new String[]{"price", "grade", "type_label", "duration", "title", "takeTime", "time",
                "province", "city", "location", "latitude", "longitude", "feature", "description", "leaveContact"}) {
            if (o.has(k)) put(o, k, str(o, k));
        }
        if (!o.has("state")) put(o, "state", 1);
        if (!o.has("imgList")) put(o, "imgList", "[]");
        if (table.equals("paidPlay")) {
            for (String k : new String[]{"sale_count", "isauthor"}) if (!o.has(k)) put(o, k, 0);
            if (!o.has("realGrade")) put(o, "realGrade", 5);
        } else if (!o.has("saleCount")) {
            put(o, "saleCount", 0);
        }
        return str(s.add(table, o), "id");
    }

    private static JsonObject offerView(Req r, String table, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("datetime", iso(lng(o, "timestamp")));
        if (table.equals("paidPlay")) {
            JsonObject u = r.s.user(str(o, "userId"));
            if (u != null) v.add("user", r.s.userView(u, r.user));
        }
        return v;
    }

    /** mine: the requester's offers (all states) or, with userId, that user's; else listed ones of a type. */
    private static Object offers(Req r, String table, String type, boolean mine) {
        String owner = mine ? (empty(r.str("userId")) ? r.myId() : r.str("userId")) : null;
        Integer state = empty(r.str("state")) ? (mine ? null : Integer.valueOf(1)) : Integer.valueOf(r.i("state", 1));
        String service = r.str("serviceType"), me = r.viewerId();
        List<JsonObject> list = r.s.find(table, o -> (owner == null || is(o, "userId", owner))
                && (state == null || num(o, "state") == state) && (type == null || is(o, "type", type))
                && (empty(service) || !o.has("serviceType") || is(o, "serviceType", service))
                && r.s.user(str(o, "userId")) != null && (me == null || !r.s.blocked(me, str(o, "userId"))));
        return arr(page(list, r).stream().map(o -> offerView(r, table, o)).collect(Collectors.toList()));
    }

    private static Object homeSections(Req r) {
        List<JsonObject> sections = new java.util.ArrayList<>();
        for (JsonElement e : r.s.catalog.getAsJsonObject("paidPlayTypes").getAsJsonArray("0")) {
            String type = str(e.getAsJsonObject(), "type");
            List<JsonObject> list = r.s.find("paidPlay", o -> num(o, "state") == 1 && is(o, "type", type) && r.s.user(str(o, "userId")) != null)
                    .stream().limit(4).map(o -> offerView(r, "paidPlay", o)).collect(Collectors.toList());
            if (!list.isEmpty()) sections.add(obj("typeName", str(e.getAsJsonObject(), "label"), "list", arr(list)));
        }
        return arr(sections);
    }

    private static JsonObject ownOffer(Req r, String table, String id) {
        JsonObject o = r.s.get(table, id);
        if (o == null) throw refuse(404, "该服务不存在");
        if (!is(o, "userId", r.myId())) throw refuse(403, "只能操作自己发布的服务");
        return o;
    }

    private static Object startOrStop(Req r, String table, String id) {
        JsonObject o = ownOffer(r, table, id);
        int handle = r.i("handleType", 0);
        if (handle != 1 && handle != 2) throw refuse(400, "操作类型不正确");
        if (num(o, "state") == 3) throw refuse(403, "该服务已被管理员下架，不能重新上架");
        o.addProperty("state", handle);
        r.msg = handle == 1 ? "上架成功" : "下架成功";
        return null;
    }

    private static Object deleteOffer(Req r, String table) {
        JsonObject o = ownOffer(r, table, r.need("id"));
        if (num(o, "state") == 1) throw refuse(403, "请先下架再删除");
        r.s.remove(table, str(o, "id"));
        r.msg = "删除成功";
        return null;
    }

    // ---- paid-play and meet orders ----

    static JsonObject record(JsonObject o) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue());
        int st = num(o, "payState");
        String[] desc = num(o, "type") == MEET ? MEET_STATE_DESC : STATE_DESC;
        v.addProperty("payStateDesc", st >= 0 && st < desc.length ? desc[st] : "");
        v.addProperty("payStateSubDesc", o.has("_leaveMessage") ? str(o, "_leaveMessage") : "");
        return v;
    }

    private static JsonObject detail(Req r, JsonObject o, boolean asSeller) {
        boolean meet = num(o, "type") == MEET;
        JsonObject offer = r.s.get(meet ? "meetSet" : "paidPlay", str(o, "goodsId"));
        JsonObject res = obj("membershipRecord", record(o));
        if (offer != null) {
            JsonObject v = offerView(r, meet ? "meetSet" : "paidPlay", offer);
            if (meet) {
                res.add("meetSet", v);
                res.add("paidPlay", obj("id", str(offer, "id"), "userId", str(offer, "userId"), "title", str(offer, "title"),
                        "price", str(offer, "money"), "timestamp", lng(offer, "timestamp"), "state", num(offer, "state")));
            } else {
                res.add("paidPlay", v);
            }
        }
        JsonObject other = r.s.get("user", asSeller ? str(o, "userid") : str(o, "sellerId"));
        if (other != null) res.add("user", r.s.userView(other, r.me()));
        return res;
    }

    /** Orders of a kind where the requester is the seller or the buyer; state "7" means not yet met. */
    private static Object orders(Req r, int type, boolean asSeller) {
        String me = r.myId(), state = r.str("state");
        List<JsonObject> list = r.s.find("order", o -> num(o, "type") == type
                && (asSeller ? is(o, "sellerId", me) && paid(o) && !o.has("_hiddenSeller") : is(o, "userid", me) && !o.has("_hiddenBuyer"))
                && (empty(state) || ("7".equals(state) ? is(o, "payState", "1") || is(o, "payState", "2") : is(o, "payState", state))));
        return arr(page(list, r).stream().map(o -> detail(r, o, asSeller)).collect(Collectors.toList()));
    }

    private static JsonObject partyOrder(Req r) {
        JsonObject o = r.s.get("order", r.need("orderId"));
        if (o == null || num(o, "type") != PAID_PLAY && num(o, "type") != MEET) throw refuse(404, "订单不存在");
        if (!is(o, "userid", r.myId()) && !is(o, "sellerId", r.myId())) throw refuse(403, "不是你的订单");
        return o;
    }

    /** handleType 1 buyer asks a refund; 2 appeal; 3 buyer confirms (seller is paid); 4 seller marks done. */
    private static Object changeState(Req r) {
        JsonObject o = partyOrder(r);
        boolean buyer = is(o, "userid", r.myId()), meet = num(o, "type") == MEET;
        String st = str(o, "payState"), id = str(o, "id"), thrid = meet ? id : null;
        String buyerId = str(o, "userid"), sellerId = str(o, "sellerId");
        int handle = r.i("handleType", 0);
        if (handle == 1 && buyer && st.equals("1")) {
            o.addProperty("payState", "5");
            r.s.notify(sellerId, 3, "订单已退款", str(o, "name"), thrid);
            r.msg = "退款申请成功";
        } else if (handle == 2 && (buyer && (st.equals("1") || st.equals("2") || st.equals("3")) || !buyer && st.equals("5"))) {
            o.addProperty("payState", "6");
            put(o, "_leaveMessage", r.str("leaveMessage"));
            put(o, "_leaveContact", r.str("leaveContact"));
            r.s.notify(buyer ? sellerId : buyerId, 1, "订单申诉审核中", r.str("leaveMessage"), thrid);
            r.msg = "申诉已提交，请等待审核";
        } else if (handle == 3 && buyer && (st.equals("1") || st.equals("2"))) {
            o.addProperty("payState", "3");
            JsonObject seller = r.s.needUser(sellerId);
            seller.addProperty("_money", dbl(seller, "_money") + dbl(o, "money"));
            r.s.notify(sellerId, 2, "买家已确认完成", str(o, "name"), thrid);
            r.msg = "确认成功，款项已转给对方";
        } else if (handle == 4 && !buyer && st.equals("1")) {
            if (meet && !o.has("_distanceOk")) throw refuse(403, "请先确认双方距离");
            o.addProperty("payState", "2");
            r.s.notify(buyerId, 2, "对方已确认完成，请确认", str(o, "name"), thrid);
            r.msg = "操作成功，等待对方确认";
        } else {
            throw refuse(403, "当前订单状态不能进行该操作");
        }
        return null;
    }

    private static Object hideOrder(Req r) {
        JsonObject o = partyOrder(r);
        String st = str(o, "payState");
        if (!st.equals("3") && !st.equals("4") && !st.equals("5")) throw refuse(403, "订单未完成，不能删除");
        o.addProperty(is(o, "userid", r.myId()) ? "_hiddenBuyer" : "_hiddenSeller", true);
        r.msg = "删除成功";
        return null;
    }

    private static Object distance(Req r) {
        JsonObject o = partyOrder(r);
        if (num(o, "type") != MEET || !is(o, "sellerId", r.myId())) throw refuse(403, "只有约玩发布者可以完成约玩");
        JsonObject buyer = r.s.needUser(str(o, "userid"));
        if (!buyer.has("_lat")) throw refuse(403, "对方暂无定位信息，无法计算距离");
        double lat = r.d("latitude", 0), lng = r.d("longitude", 0);
        if (lat == 0 && lng == 0) throw refuse(400, "缺少定位信息");
        double meters = meters(lat, lng, dbl(buyer, "_lat"), dbl(buyer, "_lng"));
        int limit = r.s.catalog.get("meetDistanceMeters").getAsInt();
        String text = String.format(Locale.US, "%.0f", meters);
        if (meters > limit) throw refuse(403, "双方距离约" + text + "米，需小于" + limit + "米才能完成约玩");
        o.addProperty("_distanceOk", true);
        r.msg = "双方距离约" + text + "米";
        return new JsonPrimitive(text);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
