// Stand-in for the app's backend server: one decrypted request (envelope, requestData, the
// requesting user and uploaded files) as the handlers see it.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Req {

    /** A handler for one tranCode: returns the reply's data (a JsonElement or null). */
    interface Handler {
        Object handle(Req r);
    }

    /** One uploaded file part. */
    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    final Store s;
    final String code;
    final JsonObject env;
    final JsonObject p;
    final JsonObject user;
    final List<Upload> files;
    /** errorDec of a successful reply (several screens show it as the success text). */
    String msg = "";

    Req(Store s, String code, JsonObject env, JsonObject p, JsonObject user, List<Upload> files) {
        this.s = s;
        this.code = code;
        this.env = env;
        this.p = p == null ? new JsonObject() : p;
        this.user = user;
        this.files = files == null ? new ArrayList<>() : files;
    }

    String str(String k) {
        return Store.str(p, k);
    }

    String need(String k) {
        String v = str(k);
        if (Store.empty(v)) throw Store.refuse(400, "缺少参数：" + k);
        return v;
    }

    int i(String k, int def) {
        return Store.empty(str(k)) ? def : Store.num(p, k);
    }

    long l(String k, long def) {
        return Store.empty(str(k)) ? def : Store.lng(p, k);
    }

    double d(String k, double def) {
        return Store.empty(str(k)) ? def : Store.dbl(p, k);
    }

    boolean b(String k) {
        return "true".equals(str(k)) || "1".equals(str(k));
    }

    /** The logged-in requester; refuses when the request carries no login. */
    JsonObject me() {
        if (user == null) throw Store.refuse(401, "请先登录");
        return user;
    }

    String myId() {
        return Store.str(me(), "id");
    }

    String viewerId() {
        return user == null ? null : Store.str(user, "id");
    }

    /** The requester, refused while the account is frozen or banned. */
    JsonObject active() {
        JsonObject u = me();
        if (Store.num(u, "frozenState") == Store.FROZEN || Store.num(u, "accountstate") == Store.ACCOUNT_UNNORMAL) {
            throw Store.refuse(403, "账号因违规已被封号");
        }
        return u;
    }
}
