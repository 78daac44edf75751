/*
 * Shares one writable SQLiteDatabase among callers by counting opens. openDatabase opens it from
 * the stored helper on the first open, and closeDatabase closes it when the count returns to zero,
 * so every openDatabase needs a matching closeDatabase.
 */
package com.tortemex.fread.bookdirectory;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseConnection {

	private static DatabaseConnection instance;
	private static SQLiteOpenHelper openHelper;
	private SQLiteDatabase database;
	private AtomicInteger openCounter = new AtomicInteger();

	/**
	 * Only the first call's helper is kept; later arguments are ignored once the instance exists,
	 * and a null helper leaves none set.
	 */
	public static synchronized DatabaseConnection getInstance(SQLiteOpenHelper sqliteOpenHelper) {
		if (instance == null) {
			initialize(sqliteOpenHelper);
		}
		return instance;
	}

	public static synchronized void initialize(SQLiteOpenHelper sqliteOpenHelper) {
		if (instance == null) {
			instance = new DatabaseConnection();
			if (sqliteOpenHelper != null) {
				openHelper = sqliteOpenHelper;
			}
		}
	}


	public synchronized void closeDatabase() {
		CheckUtils.checkAlt("mOpenCounterWrite: closeDatabase" + openCounter);
		new AtomicInteger(1);
		if (openCounter.decrementAndGet() == 0) {
			database.close();
		}
	}

	public synchronized SQLiteDatabase openDatabase() {
		try {
			if (openCounter.incrementAndGet() == 1) {
				database = openHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			CheckUtils.checkAlt("exception:" + e.toString());
		}
		return database;
	}
}
