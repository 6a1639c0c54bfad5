// Stand-in for xUtils 2 DbUtils (not served): stores annotated entities in an Android SQLite database,
// one table per class (@Table name, else the class name), one column per stored field (@Column name,
// else the field name; @Transient and static fields are skipped), keyed by the field "id". All values
// go in as bound parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Map<Class<?>, EntityInfo> entities = new HashMap<Class<?>, EntityInfo>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private String dbDir;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** A relative directory is taken inside the app's own data directory. */
        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }

        File databaseFile() {
            if (dbDir == null) {
                return context.getDatabasePath(dbName);
            }
            File dir = new File(dbDir);
            if (!dir.isAbsolute()) {
                dir = new File(context.getApplicationInfo().dataDir, dbDir);
            }
            return new File(dir, dbName);
        }
    }

    /** One DbUtils per database file. */
    public static synchronized DbUtils create(DaoConfig config) {
        File file = config.databaseFile();
        String key = file.getAbsolutePath();
        DbUtils db = INSTANCES.get(key);
        if (db == null || !db.database.isOpen()) {
            file.getParentFile().mkdirs();
            db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            INSTANCES.put(key, db);
        }
        return db;
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            EntityInfo info = entityInfo(entity.getClass());
            createTableIfNotExist(info);
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> c : info.columns.entrySet()) {
                if (c.getValue() == info.id && info.autoIncrement && ((Number) c.getValue().get(entity)).longValue() == 0) {
                    continue; // SQLite gives the new row its id
                }
                putValue(values, c.getKey(), c.getValue().get(entity));
            }
            long rowId = database.insertWithOnConflict(quote(info.table), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) {
                throw new DbException(new IllegalStateException("could not save into " + info.table));
            }
            if (info.autoIncrement && ((Number) info.id.get(entity)).longValue() == 0) {
                if (info.id.getType() == int.class || info.id.getType() == Integer.class) {
                    info.id.set(entity, (int) rowId);
                } else {
                    info.id.set(entity, rowId);
                }
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null) return;
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        try {
            EntityInfo info = entityInfo(entity.getClass());
            if (!tableExists(info)) return;
            Object id = info.id.get(entity);
            if (id == null) {
                database.delete(quote(info.table), quote(info.idColumn) + " IS NULL", null);
            } else {
                database.delete(quote(info.table), quote(info.idColumn) + " = ?", new String[]{argument(id)});
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null) return;
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** null when nothing of this class was ever saved (no table) or no row has the id. */
    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        EntityInfo info = entityInfo(entityType);
        if (!tableExists(info)) return null;
        List<T> found = query(info, "SELECT * FROM " + quote(info.table) + " WHERE " + quote(info.idColumn)
                + " = ? LIMIT 1", new String[]{argument(idValue)});
        return found.isEmpty() ? null : found.get(0);
    }

    /** null when nothing of this class was ever saved (no table), else the rows (maybe none). */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /** null when nothing of the selector's class was ever saved (no table), else the rows. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        EntityInfo info = entityInfo(selector.getEntityType());
        if (!tableExists(info)) return null;
        List<String> args = new ArrayList<String>();
        String sql = selector.toSql(info.table, args);
        return (List<T>) query(info, sql, args.toArray(new String[0]));
    }

    private <T> List<T> query(EntityInfo info, String sql, String[] args) throws DbException {
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            Constructor<?> constructor = info.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T entity = (T) constructor.newInstance();
                for (Map.Entry<String, Field> c : info.columns.entrySet()) {
                    int index = cursor.getColumnIndex(c.getKey());
                    if (index >= 0 && !cursor.isNull(index)) {
                        c.getValue().set(entity, readValue(cursor, index, c.getValue().getType()));
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    // ---- entity description ----

    private static class EntityInfo {
        Class<?> type;
        String table;
        Field id;
        String idColumn;
        boolean autoIncrement;
        final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    }

    private EntityInfo entityInfo(Class<?> type) throws DbException {
        EntityInfo info = entities.get(type);
        if (info != null) return info;
        info = new EntityInfo();
        info.type = type;
        Table table = type.getAnnotation(Table.class);
        info.table = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class)
                        || sqlType(f.getType()) == null) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                String name = column != null ? column.column() : f.getName();
                if (info.columns.containsKey(name)) continue; // the first field of a column name wins
                f.setAccessible(true);
                info.columns.put(name, f);
                // This stub takes only a field named id or _id as the key, unlike xUtils, which
                // also takes a field carrying its id annotation.
                if (info.id == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                    info.id = f;
                    info.idColumn = name;
                    Class<?> t = f.getType();
                    info.autoIncrement = !f.isAnnotationPresent(NoAutoIncrement.class)
                            && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
                }
            }
        }
        if (info.id == null) {
            throw new DbException(new IllegalArgumentException(type.getName() + " has no id field"));
        }
        entities.put(type, info);
        return info;
    }

    private boolean tableExists(EntityInfo info) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{info.table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTableIfNotExist(EntityInfo info) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.table)).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> c : info.columns.entrySet()) {
            sql.append(first ? "" : ", ").append(quote(c.getKey())).append(' ').append(sqlType(c.getValue().getType()));
            if (c.getValue() == info.id) {
                sql.append(info.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            first = false;
        }
        database.execSQL(sql.append(')').toString());
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        // Types such as byte[] that xUtils stores through its column converters get no SQL type in
        // this stub, so fields of those types are skipped and never saved.
        return null;
    }

    private static void putValue(ContentValues values, String column, Object v) {
        column = quote(column); // insert writes the keys into its SQL as they are
        if (v == null) values.putNull(column);
        else if (v instanceof String || v instanceof Character) values.put(column, v.toString());
        else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) values.put(column, ((Date) v).getTime());
        else if (v instanceof Double || v instanceof Float) values.put(column, ((Number) v).doubleValue());
        else values.put(column, ((Number) v).longValue());
    }

    private static Object readValue(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) return cursor.getString(index);
        if (t == char.class || t == Character.class) return cursor.getString(index).charAt(0);
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == Date.class) return new Date(cursor.getLong(index));
        if (t == float.class || t == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    private static String argument(Object v) {
        return v instanceof Boolean ? (((Boolean) v) ? "1" : "0") : String.valueOf(v);
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
