/*
 * Creates and versions the app's SQLite file. The first open builds the university and college
 * tables and loads them from CSV resources, and a version change rebuilds them. DaoUtils.init
 * opens the file once through this helper so that its raw queries find the tables, which is why
 * the name must match DaoUtils.DB_NAME.
 */
package com.dorvodex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvodex.R;

import java.util.Scanner;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes the next open run onUpgrade, which reloads both tables from the current
     * resources.
     */
    public final static int DB_VERSION = 1;
    public final static String DB_NAME = "daydayup.db";

    /**
     * Kept to open the raw resources in insertRows.
     */
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A newly created file gets the university and college tables DaoUtils searches, filled from
     * the lists the app ships (res/raw/university.csv, res/raw/college.csv).
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE university (id INTEGER, name TEXT, city TEXT, py TEXT)");
        db.execSQL("CREATE TABLE college (id INTEGER, name TEXT, universityId INTEGER)");
        insertRows(db, "INSERT INTO university VALUES (?, ?, ?, ?)", R.raw.university);
        insertRows(db, "INSERT INTO college VALUES (?, ?, ?)", R.raw.college);
    }

    /**
     * Runs inside the transaction SQLiteOpenHelper opens around onCreate, so a failing line leaves
     * no tables behind and creation is retried on the next open.
     */
    private void insertRows(SQLiteDatabase db, String sql, int rawId) {
        Scanner rows = new Scanner(context.getResources().openRawResource(rawId), "UTF-8");
        while (rows.hasNextLine()) {
            // Each line is split on commas and bound as strings, so fields cannot contain commas
            // and no quoting or header line is handled. split also drops trailing empty fields, so
            // "1,name,," yields two values.
            db.execSQL(sql, rows.nextLine().split(","));
        }
        rows.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade drops the shipped tables and reruns onCreate.
        db.execSQL("DROP TABLE IF EXISTS university");
        db.execSQL("DROP TABLE IF EXISTS college");
        onCreate(db);

    }

}
