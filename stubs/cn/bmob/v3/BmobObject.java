// Stand-in for the Bmob SDK and its cloud backend, written for this project: a row of a table
// that lives in the app process. Also holds the in-process backend shared by BmobQuery and BmobUser.
package cn.bmob.v3;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import rx.Subscription;
import rx.subscriptions.BooleanSubscription;

public class BmobObject implements Serializable {
    private String objectId;
    private String createdAt;
    private String updatedAt;
    private transient Map<String, Integer> increments;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /** Adds 1 to the numeric field key of the stored row at the next update(). */
    public void increment(String key) {
        if (increments == null) increments = new HashMap<String, Integer>();
        Integer n = increments.get(key);
        increments.put(key, n == null ? 1 : n + 1);
    }

    public Subscription save(final SaveListener<String> listener) {
        final String id = insert();
        return deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(id, null);
            }
        });
    }

    /** Copies this object's non-null fields and the increments onto the stored row objectId. */
    public Subscription update(String objectId, final UpdateListener listener) {
        BmobObject row = store().table(table(getClass())).get(objectId);
        final BmobException error = row == null ? new BmobException(101, "object not found for " + objectId) : null;
        if (row != null) {
            try {
                for (Field f : fields(getClass(), BmobObject.class)) {
                    Object v = f.get(this);
                    if (v != null && f.getDeclaringClass().isInstance(row)) f.set(row, copy(v));
                }
                if (increments != null) {
                    for (Map.Entry<String, Integer> inc : increments.entrySet()) {
                        Field f = field(row.getClass(), inc.getKey());
                        if (f == null) continue;
                        Object old = f.get(row);
                        long n = (old == null ? 0 : ((Number) old).longValue()) + inc.getValue();
                        Class<?> t = f.getType();
                        f.set(row, t == Long.class || t == long.class ? (Object) n
                                : t == Double.class || t == double.class ? (Object) (double) n : (Object) (int) n);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            row.updatedAt = now();
            increments = null;
        }
        return deliver(new Runnable() {
            @Override
            public void run() {
                listener.done(error);
            }
        });
    }

    /** Stores a copy of this object as a new row of its table; this object gets the id and dates. */
    String insert() {
        Map<String, BmobObject> t = store().table(table(getClass()));
        String id;
        do {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        } while (t.containsKey(id));
        objectId = id;
        createdAt = updatedAt = now();
        t.put(id, copy(this));
        return id;
    }

    // ---- the in-process backend ----

    static final class Store {
        final Application app;
        final Map<String, Map<String, BmobObject>> tables = new HashMap<String, Map<String, BmobObject>>();
        final Map<String, List<BmobObject>> cache = new HashMap<String, List<BmobObject>>();
        String userId;

        Store(Application app) {
            this.app = app;
        }

        Map<String, BmobObject> table(String name) {
            Map<String, BmobObject> t = tables.get(name);
            if (t == null) tables.put(name, t = new LinkedHashMap<String, BmobObject>());
            return t;
        }
    }

    private static Store store;

    /**
     * One backend per app process: Robolectric makes a new Application per test in the same JVM,
     * so a new Application starts an empty store (tables, query cache, current user).
     */
    static synchronized Store store() {
        Application app = ActivityThread.currentApplication();
        if (store == null || store.app != app) store = new Store(app);
        return store;
    }

    static String table(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Runs r on the main thread later, as a network answer would arrive; not after unsubscribe. */
    static Subscription deliver(final Runnable r) {
        final BooleanSubscription s = new BooleanSubscription();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!s.isUnsubscribed()) r.run();
            }
        });
        return s;
    }

    /** Instance fields (no static, transient or synthetic) from c up to, not including, stop. */
    static List<Field> fields(Class<?> c, Class<?> stop) {
        List<Field> list = new ArrayList<Field>();
        for (; c != null && c != stop; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c, Object.class)) if (f.getName().equals(name)) return f;
        return null;
    }

    static Object value(Object row, String name) {
        Field f = field(row.getClass(), name);
        try {
            return f == null ? null : f.get(row);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** A row as handed out to the app: a copy of class c, without the password. */
    static <T> T out(BmobObject row, Class<T> c) {
        T t = copyAs(row, c);
        if (t instanceof BmobUser) ((BmobUser) t).setPassword(null);
        return t;
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T v) {
        return v == null ? null : (T) copyAs(v, v.getClass());
    }

    /**
     * Deep copy, field by field as the server's JSON would rebuild it (List entries too); Java
     * values are shared. Some stored classes have no no-arg constructor and are not Serializable
     * (entity.Video), so the copy is allocated without a constructor.
     */
    @SuppressWarnings("unchecked")
    static <T> T copyAs(Object v, Class<T> c) {
        if (v instanceof List) {
            List<Object> list = new ArrayList<Object>();
            for (Object o : (List<?>) v) list.add(copy(o));
            return (T) list;
        }
        if (v == null || v instanceof Enum || v.getClass().isArray() || v.getClass().getName().startsWith("java.")) {
            return (T) v;
        }
        try {
            Object o = allocate(c);
            for (Field f : fields(c, Object.class)) {
                if (f.getDeclaringClass().isInstance(v)) f.set(o, copy(f.get(v)));
            }
            return (T) o;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object unsafe;
    private static Method allocateInstance;

    private static synchronized Object allocate(Class<?> c) throws Exception {
        if (allocateInstance == null) {
            Class<?> u = Class.forName("sun.misc.Unsafe");
            Field f = u.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            unsafe = f.get(null);
            allocateInstance = u.getMethod("allocateInstance", Class.class);
        }
        return allocateInstance.invoke(unsafe, c);
    }
}
