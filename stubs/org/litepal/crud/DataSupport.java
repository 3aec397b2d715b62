/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud), written for this project from its callers:
 * one SQLite table per row class (its simple name, lowercased), one column per declared non-static
 * field (String as TEXT; int, long, boolean and Date as INTEGER), plus an "id" column of its own.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class DataSupport {

    /** Id of this object's row; 0 until it is saved. */
    private long baseObjId;

    /** Inserts this object, or updates its row when it was saved before. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(db, getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                String key = quote(f.getName());
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof String) {
                    values.put(key, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(key, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(key, ((Date) v).getTime());
                } else {
                    values.put(key, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            // A reflection failure escapes as a RuntimeException here, whereas LitePal's save()
            // catches any failure and returns false.
            throw new RuntimeException(e);
        }
        if (baseObjId > 0 && db.update(table, values, "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(db, modelClass);
        return db.delete(table, whereClause(conditions), whereArgs(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(db, modelClass);
        List<Field> fields = fields(modelClass);
        String[] columns = new String[fields.size() + 1];
        columns[0] = "id";
        for (int i = 0; i < fields.size(); i++) {
            columns[i + 1] = quote(fields.get(i).getName());
        }
        List<T> rows = new ArrayList<T>();
        Cursor c = db.query(table, columns, whereClause(conditions), whereArgs(conditions),
                null, null, "id", limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T row = constructor.newInstance();
                ((DataSupport) row).baseObjId = c.getLong(0);
                for (int i = 0; i < fields.size(); i++) {
                    Field f = fields.get(i);
                    Class<?> type = f.getType();
                    int col = i + 1;
                    if (c.isNull(col)) {
                        if (!type.isPrimitive()) {
                            f.set(row, null);
                        }
                    } else if (type == String.class) {
                        f.set(row, c.getString(col));
                    } else if (type == int.class || type == Integer.class) {
                        f.set(row, c.getInt(col));
                    } else if (type == long.class || type == Long.class) {
                        f.set(row, c.getLong(col));
                    } else if (type == boolean.class || type == Boolean.class) {
                        f.set(row, c.getInt(col) != 0);
                    } else {
                        f.set(row, new Date(c.getLong(col)));
                    }
                }
                rows.add(row);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return rows;
    }

    /** Creates the class's table when it is missing and answers its quoted name. */
    private static String table(SQLiteDatabase db, Class<?> modelClass) {
        String table = quote(modelClass.getSimpleName().toLowerCase());
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            sql.append(", ").append(quote(f.getName()))
                    .append(f.getType() == String.class ? " TEXT" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return table;
    }

    /** The stored fields: declared, non-static, of a column type, from the class up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Class<?> t = f.getType();
                // Fields of any other type, such as float or double, are not stored in this stub,
                // whereas LitePal maps those types to columns too.
                boolean column = t == String.class || t == Date.class
                        || t == int.class || t == Integer.class || t == long.class || t == Long.class
                        || t == boolean.class || t == Boolean.class;
                // A declared field named id is stored as an ordinary column here, besides the
                // table's own id column, whereas LitePal fills such a field with the row id.
                if (column && !Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
