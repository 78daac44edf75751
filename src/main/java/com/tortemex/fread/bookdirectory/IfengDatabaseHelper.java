/*
 * Creates and migrates the version 5 database named ifeng, which holds the chapter, directory,
 * comic directory, bookmark, history and audiobook tables, through a lazily created singleton.
 * BookmarkDao and ChapterDao take its lock around each database use. onUpgrade applies one
 * migration per version step, then runs AudioBookTable's drop statement and reruns onCreate, which
 * creates any table that is missing.
 */
package com.tortemex.fread.bookdirectory;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.audiocache.schema.AudioBookTable;
import com.tortemex.fread.framework.utils.CheckUtils;

public class IfengDatabaseHelper extends SQLiteOpenHelper {

	private static IfengDatabaseHelper instance;

	public static byte[] lock = new byte[0];
	private String[] createTableStatements = {
			"CREATE TABLE IF NOT EXISTS " + BookChapterDao.tableName + "(" + BookChapterDao.tableSchema + ")",
			"CREATE TABLE IF NOT EXISTS " + ChapterDao.tableName + "(" + ChapterDao.columnDefinitions + ")",
			"CREATE TABLE IF NOT EXISTS " + ComicDirectoryTable.tableName + "(" + ComicDirectoryTable.columnDefinitions + ")",
			"CREATE TABLE IF NOT EXISTS " + BookmarkDao.tableName + "(" + BookmarkDao.columnDefinitions + ")",
			"CREATE TABLE IF NOT EXISTS " + HistoryDao.TABLE_NAME + "(" + HistoryDao.TABLE_COLUMNS + ")",

	};

	private IfengDatabaseHelper() {
		super(AppContextHolder.AppContext, "ifeng", null, 5);
	}

	public static IfengDatabaseHelper getInstance() {
		if (instance == null) {
			instance = new IfengDatabaseHelper();
		}
		return instance;
	}

	private void createBookTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + BookChapterDao.tableName + "(" + BookChapterDao.tableSchema + ")");
	}


	private void addRecommandTypeColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " +  HistoryDao.TABLE_NAME +
				" ADD COLUMN recommand_type integer");
	}

	/**
	 * Tries each ALTER on its own and ignores its failure, so a column that already exists, such
	 * as recommand_type added by the version 3 step, does not stop the other from being added.
	 */
	private void addRecommendTypeColumns(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " +  HistoryDao.TABLE_NAME +
					" ADD COLUMN recommend_type integer");
		} catch (Exception e) { }

		try {
			db.execSQL("ALTER TABLE " +  HistoryDao.TABLE_NAME +
					" ADD COLUMN recommand_type integer");
		} catch (Exception e) { }

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		synchronized (lock) {
			for (int x = 0, len = createTableStatements.length; x < len; ++x) {
				try {
					db.execSQL(createTableStatements[x]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Unlike the statements above, a failure here is not caught and leaves onCreate with
			// an exception.
			db.execSQL(AudioBookTable.getCreateTableSql());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Runs one case per step from oldVersion up to newVersion - 1; an upgrade from 3 to 5
			// runs case 3, adding recommand_type, and then case 4. A failing step is only logged,
			// and the loop goes on to the next.
			for (; oldVersion < newVersion; oldVersion++) {
				try {
					switch (oldVersion) {
						case 1:
							addTypeColumn(db);
							break;
						case 2:
							createBookTable(db);
							break;
						case 3:
							addRecommandTypeColumn(db);
							break;
						case 4:
							addRecommendTypeColumns(db);
							break;
					}
				} catch (Exception e) {
					CheckUtils.compareAlt("DBException", "DBException:" + e.toString());
				}
			}
			db.execSQL(AudioBookTable.getDropTableSql());
			onCreate(db);
		} catch (Exception e) {
			// A failure in the rebuild is only logged, and onCreate is then skipped.
			CheckUtils.compareAlt("DBException", "DBException:" + e.toString());
		}
	}

	private void addTypeColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE " +  HistoryDao.TABLE_NAME +
				" ADD COLUMN type integer");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ComicDirectoryTable.tableName + "(" + ComicDirectoryTable.columnDefinitions + ")");
	}

}
