// Stand-in for the Bmob SDK and its cloud backend, written for this project: a query that filters
// and sorts the rows of an in-process table, with a cache of the answers already given.
package cn.bmob.v3;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class BmobQuery<T> {

    public enum CachePolicy { NETWORK_ELSE_CACHE, CACHE_ELSE_NETWORK }

    private final Map<String, Object> where = new LinkedHashMap<String, Object>();
    private String order;
    /**
     * The in-process table never fails, so under NETWORK_ELSE_CACHE, the default here, a query
     * always reads the table and never falls back to the cache as the SDK does after a network
     * error.
     */
    private CachePolicy policy = CachePolicy.NETWORK_ELSE_CACHE;

    public void addWhereEqualTo(String key, Object value) {
        where.put(key, value);
    }

    /** "field" ascending, "-field" descending; nulls last. */
    public void order(String order) {
        this.order = order;
    }

    /** Pointers are stored whole, so they always come back whole. */
    public void include(String keys) {
    }

    public void setCachePolicy(CachePolicy policy) {
        this.policy = policy;
    }

    public boolean hasCachedResult(Class<?> c) {
        return BmobObject.store().cache.containsKey(cacheKey(c));
    }

    public Subscription findObjects(final FindListener<T> listener) {
        // The rows are read synchronously when findObjects is called, not in the background as in
        // the SDK; only the answer waits for the main looper, so a row saved after this call is
        // missing from it.
        final List<T> list = find(BmobQuery.<T>typeOf(listener));
        return BmobObject.deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(list, null);
            }
        });
    }

    public Subscription getObject(String objectId, final QueryListener<T> listener) {
        Class<T> c = typeOf(listener);
        BmobObject row = BmobObject.store().table(BmobObject.table(c)).get(objectId);
        final T t = row == null ? null : BmobObject.out(row, c);
        final BmobException e = row == null ? new BmobException(101, "object not found for " + objectId) : null;
        return BmobObject.deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(t, e);
            }
        });
    }

    public Observable<List<T>> findObjectsObservable(final Class<T> c) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(final Subscriber<? super List<T>> subscriber) {
                List<T> found = null;
                Throwable error = null;
                try {
                    found = find(c);
                } catch (RuntimeException e) {
                    error = e;
                }
                final List<T> list = found;
                final Throwable e = error;
                BmobObject.deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (subscriber.isUnsubscribed()) return;
                        if (e != null) {
                            subscriber.onError(e);
                        } else {
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> typeOf(Object listener) {
        return (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private List<T> find(Class<T> c) {
        BmobObject.Store s = BmobObject.store();
        String key = cacheKey(c);
        List<BmobObject> rows = policy == CachePolicy.CACHE_ELSE_NETWORK ? s.cache.get(key) : null;
        if (rows == null) {
            rows = new ArrayList<BmobObject>();
            for (BmobObject row : s.table(BmobObject.table(c)).values()) {
                if (matches(row)) rows.add(row);
            }
            if (order != null) sort(rows);
            List<BmobObject> cached = new ArrayList<BmobObject>();
            for (BmobObject row : rows) cached.add(BmobObject.copy(row));
            s.cache.put(key, cached);
        }
        List<T> list = new ArrayList<T>();
        for (BmobObject row : rows) list.add(BmobObject.out(row, c));
        return list;
    }

    private boolean matches(BmobObject row) {
        for (Map.Entry<String, Object> w : where.entrySet()) {
            Object v = BmobObject.value(row, w.getKey());
            Object want = w.getValue();
            if (v instanceof BmobObject) {
                String id = ((BmobObject) v).getObjectId();
                if (want instanceof BmobObject) want = ((BmobObject) want).getObjectId();
                if (id == null || !id.equals(want)) return false;
            } else if (v == null ? want != null : !v.equals(want)) {
                return false;
            }
        }
        return true;
    }

    private void sort(List<BmobObject> rows) {
        final boolean desc = order.startsWith("-");
        final String key = desc ? order.substring(1) : order;
        Collections.sort(rows, new Comparator<BmobObject>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(BmobObject a, BmobObject b) {
                Object x = BmobObject.value(a, key);
                Object y = BmobObject.value(b, key);
                if (x == null || y == null) return x == y ? 0 : x == null ? 1 : -1;
                int r = ((Comparable<Object>) x).compareTo(y);
                return desc ? -r : r;
            }
        });
    }

    /** The same class, conditions and order give the same key. */
    private String cacheKey(Class<?> c) {
        StringBuilder b = new StringBuilder(c.getName());
        for (Map.Entry<String, Object> w : where.entrySet()) {
            Object v = w.getValue();
            b.append('|').append(w.getKey()).append('=').append(v instanceof BmobObject ? ((BmobObject) v).getObjectId() : v);
        }
        return b.append("|order=").append(order).toString();
    }
}
