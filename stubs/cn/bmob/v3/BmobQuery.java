// Stand-in for Bmob's cn.bmob.v3.BmobQuery (Bmob SDK, not served). Queries BmobLocalStore: the table is the
// type argument of the caller's FindListener subclass; equality conditions and "-field" orders are applied
// to the stored JSON rows, which Gson turns into that type. The answer comes on the main thread.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {
    private static final Gson gson = new Gson();
    private final Map<String, JsonElement> equalTo = new LinkedHashMap<>();
    private String order;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, gson.toJsonTree(value));
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public void findObjects(final FindListener<T> listener) {
        List<T> result = null;
        BmobException error = null;
        try {
            Class<?> type = recordType(listener.getClass());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : BmobLocalStore.rows(type.getSimpleName())) {
                if (matches(row)) {
                    rows.add(row);
                }
            }
            if (order != null && !order.isEmpty()) {
                Collections.sort(rows, comparator(order));
            }
            // Every matching row is returned, whereas the Bmob SDK returns at most 10 rows unless
            // setLimit raises that number; this stub has no limit.
            result = new ArrayList<>();
            for (JsonObject row : rows) {
                @SuppressWarnings("unchecked")
                T item = (T) gson.fromJson(row, type);
                result.add(item);
            }
        } catch (RuntimeException e) {
            result = null;
            error = new BmobException(9015, e.toString());
        }
        final List<T> list = result;
        final BmobException e = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.done(list, e);
            }
        });
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, JsonElement> condition : equalTo.entrySet()) {
            if (!condition.getValue().equals(row.get(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> recordType(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != FindListener.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == FindListener.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        throw new IllegalArgumentException("FindListener without a record type: " + cls);
    }

    // "a,-b": ascending a, then descending b.
    private static Comparator<JsonObject> comparator(String order) {
        final String[] keys = order.split(",");
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                for (String key : keys) {
                    key = key.trim();
                    boolean desc = key.startsWith("-");
                    String field = desc ? key.substring(1) : key;
                    int c = compareValues(x.get(field), y.get(field));
                    if (c != 0) {
                        return desc ? -c : c;
                    }
                }
                return 0;
            }
        };
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        boolean hasA = a != null && a.isJsonPrimitive();
        boolean hasB = b != null && b.isJsonPrimitive();
        if (!hasA || !hasB) {
            return hasA ? 1 : (hasB ? -1 : 0);
        }
        JsonPrimitive pa = a.getAsJsonPrimitive();
        JsonPrimitive pb = b.getAsJsonPrimitive();
        if (pa.isNumber() && pb.isNumber()) {
            return Double.compare(pa.getAsDouble(), pb.getAsDouble());
        }
        return pa.getAsString().compareTo(pb.getAsString());
    }
}
