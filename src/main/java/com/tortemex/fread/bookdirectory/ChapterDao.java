/*
 * Keeps a book's chapter directory in the t_directory table of the IfengDatabaseHelper database,
 * under the same lock BookmarkDao uses. saveChapters checks each chapter with chapterExists inside
 * one transaction and then inserts it or, only for downloads, updates it, while getChapter reads
 * one chapter back. Chapter numbers go into the chapterId column and chapter ids into chapterNum,
 * and every statement here follows that layout, so the lookup key is bookId plus chapter number.
 */
package com.tortemex.fread.bookdirectory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

public class ChapterDao {

	public static String tableName = "t_directory";
	public static String columnDefinitions = "_id integer primary key autoincrement," +
			"bookId varchar(200)," +
			"chapterId varchar(200)," +
			"chapterNum varchar(200)," +
			"chapterName varchar(200)," +
			"chapterAbsoluteOffset integer(11)," +
			"chapterUrl varchar(200)," +
			"timestamp varchar(200)," +
			"username varchar(200)";

	public ChapterDao() {

	}

	public boolean saveChapter(ChapterInfo info , boolean isDownload) {
		List<ChapterInfo> list = new ArrayList<ChapterInfo>();
		list.add(info);
		return saveChapters(list, isDownload);
	}

	/**
	 * Returns false for a null or empty list, a database that cannot be opened, or any failing
	 * statement; in that last case the return inside the catch still runs endTransaction and
	 * closeDatabase, and nothing from the list is kept. It returns true only after the whole list
	 * is committed.
	 */
	public boolean saveChapters(List<ChapterInfo> infos , boolean isDownload) {
		synchronized (IfengDatabaseHelper.lock) {
			if (infos == null || infos.size() == 0) {
				return false;
			}
			boolean result = false;
			SQLiteDatabase db = null;
			try {
				db = IfengDatabaseHelper.getInstance().getWritableDatabase();
				db.beginTransaction();
				try {
					for (int i = 0; i < infos.size(); ++i) {
						ChapterInfo chapterInfo = infos.get(i);
						boolean isE = chapterExists(db, chapterInfo.getBookID(), chapterInfo.getChapterNum()+"");
						// An existing chapter is rewritten, with a fresh timestamp, only when
						// isDownload is true; otherwise it is left as stored and still counts
						// toward a true result.
						if (isE){
							if (isDownload)
								db.execSQL("UPDATE " + tableName + " SET chapterName=?,chapterAbsoluteOffset=?,chapterUrl=?,timestamp=?,chapterNum=?"
										+ " WHERE bookId=? and chapterId=?", new Object[] { chapterInfo.getChapterName(), chapterInfo.getBookOffset(),
										chapterInfo.getChapterUrl(),
										ToastUtils2.getCurrentTimestamp(),chapterInfo.getChapterId(),chapterInfo.getBookID(), chapterInfo.getChapterNum()});
						}else {

							db.execSQL("INSERT INTO " + tableName + "(bookId, chapterId,chapterNum,chapterName,chapterAbsoluteOffset," +
									"chapterUrl,timestamp) VALUES (?, ?, ?, ?, ?, ?, ?)",new Object[] { chapterInfo.getBookID(), chapterInfo.getChapterNum(),
									chapterInfo.getChapterId(), chapterInfo.getChapterName(), chapterInfo.getBookOffset(),
									chapterInfo.getChapterUrl(),ToastUtils2.getCurrentTimestamp()});
						}

					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				} finally {
					db.endTransaction();
				}
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeDatabase(db);
			}
			return result;
		}
	}

	private boolean chapterExists(SQLiteDatabase db, String bookId ,String chapterId) {
		try {
			String sql = "SELECT count(*) FROM " + tableName + " where bookId=? and chapterId=?";
			Cursor cursor = db.rawQuery(sql, new String[]{bookId,chapterId });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				long result = cursor.getLong(0);
				cursor.close();
				if (result > 0) {

					return true;
				}
			}
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Looks up one chapter by book and chapter number and returns null when there is no row or
	 * when anything fails, such as a null or non-numeric value in chapterAbsoluteOffset.
	 */
	public ChapterInfo getChapter(String bookID, int chapterNum) {

		synchronized (IfengDatabaseHelper.lock) {
			SQLiteDatabase db = null;
			ChapterInfo info = null;
			try {
				Cursor cursor = null;
				String sql = "SELECT chapterId,chapterNum,chapterName,chapterAbsoluteOffset,chapterUrl,timestamp FROM " + tableName + " where bookId=? and chapterId=?";
				String[] param = new String[]{bookID, chapterNum+""};
				db = IfengDatabaseHelper.getInstance().getWritableDatabase();
				db.beginTransaction();
				try {
					cursor = db.rawQuery(sql, param);
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
				}
				if (cursor == null || cursor.getCount() <= 0) {
					if (null != cursor && !cursor.isClosed()) {
						cursor.close();
					}
					return info;
				}
				cursor.moveToFirst();

				info = new ChapterInfo();
				info.setBookID(bookID);
				// Column 0 is chapterId, which holds the chapter number; trim allows surrounding
				// spaces, so " 12" parses to 12.
				info.setChapterNum(Integer.valueOf(cursor.getString(0).trim()));
				info.setChapterId(cursor.getString(1));
				info.setChapterName(cursor.getString(2));
				info.setBookOffset(Integer.valueOf(cursor.getString(3)));
				info.setChapterUrl(cursor.getString(4));

				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
				info = null;
			} finally {
				closeDatabase(db);
			}
			return info;
		}

	}

	public void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
			}
		}

	}

}
