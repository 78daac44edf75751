/*
 * Opens the version 1 database file ifeng_dire.db through a lazily created singleton and creates
 * the BookDirectoryDao table in it. onUpgrade steps through versions with no migration step and
 * then reruns onCreate.
 */
package com.tortemex.fread.bookdirectory;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.CheckUtils;

public class DirectoryDatabaseHelper extends SQLiteOpenHelper {
    private static DirectoryDatabaseHelper instance;
    /**
     * Guards table creation here; it is a separate object from IfengDatabaseHelper.lock, so it
     * does not serialize with the DAOs on that database.
     */
    public static byte[] lock = new byte[0];

    private String[] createTableStatements = {
            "CREATE TABLE IF NOT EXISTS " + BookDirectoryDao.tableName + "(" + BookDirectoryDao.createTableSql + ")",
    };

    private DirectoryDatabaseHelper() {
        super(AppContextHolder.AppContext, "ifeng_dire.db", null, 1);
        CheckUtils.compareAlt("DatabaseManager", "MyOpenHelperDirect supter");
    }

    public static DirectoryDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DirectoryDatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CheckUtils.defaultStatus();
        synchronized (lock) {
            for (int x = 0, len = createTableStatements.length;
                 x < len; ++x) {
                // Each statement has its own try, so one failure is printed and the remaining
                // statements still run.
                try {
                    CheckUtils.checkAlt("create table");
                    db.execSQL(createTableStatements[x]);
                } catch (Exception e) {
                    CheckUtils.isEmptyText("Exception:" + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (; oldVersion < newVersion; oldVersion++) {
            switch (oldVersion) {
                case 1:
                    break;
            }
        }
        // Every statement uses IF NOT EXISTS, so rerunning onCreate keeps existing tables and
        // their rows.
        onCreate(db);
    }
}
