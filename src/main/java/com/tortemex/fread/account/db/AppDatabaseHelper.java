/*
 * Opens fread_app.db at schema version 1 through one lazily created instance. onCreate builds the
 * audio book table, and any version change drops that table and builds it again.
 */
package com.tortemex.fread.account.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.audiocache.schema.AudioBookTable;

/**
 * The app's own database (audio book cache); one instance, writes guarded by lock.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static final Object lock = new Object();
    private static AppDatabaseHelper instance;

    private AppDatabaseHelper() {
        // AppContextHolder.AppContext must already be set when the first getInstance call runs.
        super(AppContextHolder.AppContext, "fread_app.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot each build their own instance.
     */
    public static synchronized AppDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new AppDatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AudioBookTable.getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping discards every cached row; the table comes back empty, with nothing migrated.
        db.execSQL(AudioBookTable.getDropTableSql());
        onCreate(db);
    }
}
