/*
 * Maps plain objects to SQLite rows by reflection, with one table per class and one column per
 * declared non-static field, matched by name. Every operation goes through table, which first
 * issues CREATE TABLE IF NOT EXISTS, so tables appear on first use and onCreate stays empty.
 * Writes build their columns in values; reads go through query, which makes one new instance per
 * row.
 */
package com.tortemex.analytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 对象-数据库映射：一个类一张表(类名中的"."换成"_")，非静态字段为列，int型的id为自增主键。
 * where条件由调用方给出；本类自己拼的SQL只以参数传值。
 */
public class FyFinalDb {

    private final SQLiteDatabase db;
    private final boolean debug;

    private FyFinalDb(SQLiteDatabase db, boolean debug) {
        this.db = db;
        this.debug = debug;
    }

    /**
     * getWritableDatabase opens the file at once and runs onUpgrade when dbVersion exceeds the
     * stored version; schema changes are left entirely to the listener.
     */
    public static FyFinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, final DbUpdateListener listener) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
        return new FyFinalDb(helper.getWritableDatabase(), isDebug);
    }

    public void save(Object entity) {
        // insertOrThrow raises an exception instead of returning -1, for example when the entity
        // has a field that the existing table lacks.
        db.insertOrThrow(table(entity.getClass()), null, values(entity));
    }

    public void update(Object entity, String where) {
        // Writes every non-id field, nulls included, to each row matching where; a null where
        // updates all rows.
        db.update(table(entity.getClass()), values(entity), where, null);
    }

    public void deleteById(Class<?> clazz, Object id) {
        db.delete(table(clazz), "id=?", new String[]{String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(table(clazz), where, null);
    }

    /** 删除第min条到第max条 */
    public void deleteByLimit(Class<?> clazz, int min, int max) {
        String t = table(clazz);
        // Deletes the same rows that findAllByLimit returns for these bounds, as LIMIT max-min
        // OFFSET min: min 0 and max 50 removes the first 50 rows in the order SQLite returns them.
        db.execSQL("DELETE FROM " + t + " WHERE id IN (SELECT id FROM " + t + " LIMIT ? OFFSET ?)",
                new Object[]{max - min, min});
    }

    public void dropTable(Class<?> clazz) {
        // Calls tableName directly, since table would first create the table it is about to drop.
        db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "SELECT * FROM " + table(clazz) + " WHERE id=?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, "SELECT * FROM " + table(clazz) + " WHERE " + where);
    }

    /** 第min条到第max条 */
    public <T> List<T> findAllByLimit(Class<T> clazz, int min, int max) {
        return query(clazz, "SELECT * FROM " + table(clazz) + " LIMIT ? OFFSET ?", String.valueOf(max - min), String.valueOf(min));
    }

    public int getRowCount(Class<?> clazz) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table(clazz), null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private <T> List<T> query(Class<T> clazz, String sql, String... args) {
        if (debug) {
            android.util.Log.d("FyFinalDb", sql);
        }
        List<T> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                // Needs a reachable no-argument constructor; failing that, the reflective error is
                // rethrown as IllegalStateException.
                T entity = clazz.newInstance();
                for (Field f : fields(clazz)) {
                    int i = c.getColumnIndex(f.getName());
                    // Fields without a matching column keep their defaults; int fields are read
                    // through getInt and all others through getString, so only int and String
                    // fields round-trip.
                    if (i >= 0) {
                        f.set(entity, f.getType() == int.class ? (Object) c.getInt(i) : c.getString(i));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                if (!"id".equals(f.getName())) {
                    Object v = f.get(entity);
                    // Each value is stored as its string form, e.g. int 3 as "3", which an INTEGER
                    // column converts back to a number.
                    values.put(f.getName(), v == null ? null : String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** 表不存在时先建表 */
    private String table(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        // id always comes first as the autoincrement key, whether or not the class declares it;
        // other int fields become INTEGER and everything else TEXT.
        for (Field f : fields(clazz)) {
            if (!"id".equals(f.getName())) {
                sql.append(", ").append(f.getName()).append(f.getType() == int.class ? " INTEGER" : " TEXT");
            }
        }
        db.execSQL(sql.append(")").toString());
        return tableName(clazz);
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            // Leaves out synthetic fields such as an inner class's outer reference; inherited
            // fields are never seen because only getDeclaredFields is read.
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
