/*
 * Gives the process one Room database holding the user table, built on the first request.
 */
package com.dorvodex.model.logintaskdata.local;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The Room Database that contains the User table.
 */

public abstract class ToDoDatabase extends RoomDatabase {

    private static final Object LOCK = new Object();
    private static ToDoDatabase instance;

    public abstract UserInfoDao userInfoDao();

    public static ToDoDatabase getInstance(Context context) {
        // The lock makes the first build happen once even under concurrent calls. The application
        // context keeps the database from holding an Activity, and the file is named Tasks.db.
        synchronized (LOCK) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(),
                    ToDoDatabase.class, "Tasks.db")
                    .build();
            }
            return instance;
        }
    }

}
