package com.dorvodex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds one process-wide writable connection opened through DatabaseHelper. close() clears the
 * shared instance, so the next getInstance opens the database again.
 */
public class DatabaseManager {

    /**
     * 数据库帮助类
     */
    private DatabaseHelper helper;

    /**
     * SQLite数据库
     */
    private SQLiteDatabase db;

    /**
     * 静态变量-数据库管理类
     */
    private static volatile DatabaseManager instance;

    /**
     * The database is opened here, not lazily, so a failure to get a writable database surfaces
     * from the first getInstance call.
     */
    private DatabaseManager(Context c) {

        helper = new DatabaseHelper(c);
        db = helper.getWritableDatabase();

    }

    /**
     * Double-checked creation. The lock is taken only while no instance exists, and the inner
     * check stops two threads that both saw null from each building one. Only the first caller's
     * Context is used; later arguments are ignored.
     */
    public static DatabaseManager getInstance(Context c) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(c);
                }
            }
        }
        return instance;
    }

    /**
     * 常用 查询
     * @param columns {"id","name","age"} -> select id,name,age
     *                {} -> select *
     * @param selection id=? and name=? -> id='1' and name='?'
     *                  null -> no conditions
     * @param selectionArgs {"100","tom"} -> the two '?'s above
     * @param groupBy  name -> group by name
     *                 null -> no grouping
     * @param having   count(name)>100 -> having count(name)>100
     *                 null -> no having
     * @param orderBy  age -> order by age
     *                 null -> no order
     * @param tableName 表名
     * @return 查询结果的Cursor
     */
    public Cursor query(String[] columns,
                        String selection,
                        String[] selectionArgs,
                        String groupBy,
                        String having,
                        String orderBy,
                        String tableName) {

        return db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * 关闭数据库
     */
    public void close() {
        synchronized (DatabaseManager.class) {

            helper.close();
            helper = null;

            db.close();
            db = null;

            // Clearing instance lets the next getInstance build a fresh manager.
            instance = null;
        }

    }
}
