/*
 * Keeps each book's chapter directory in a local SQLite table, with rows keyed by book id and user
 * name. saveChapters replaces every row for one book and user inside a single transaction.
 * getChapterList reads those rows back in numeric chapter order, getChapter reads one chapter by
 * number, and deleteChapters removes a book's rows for the current user. Each method opens the
 * database through DatabaseConnection and calls closeDatabase in a finally block. The two writers
 * hold DirectoryDatabaseHelper.lock while they work; the readers do not take it.
 */
package com.tortemex.fread.bookdirectory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookDirectoryDao {

    public static String tableName = "t_directory_book";
    /**
     * Column list only, with no CREATE TABLE wrapper. chapterNum is a varchar column, so numbers
     * are stored as text, which is why the list query sorts on chapterNum+0.
     */
    public static String createTableSql = "_id integer primary key autoincrement,bookId varchar(200),chapterId varchar(200),chapterNum varchar(200),chapterName varchar(200),chapterAbsoluteOffset integer(11),chapterUrl varchar(200),chapterFutrueUrl varchar(200),isVipChapter integer(11),isPay integer(11),downloadStatus integer(11),timestamp varchar(200),username varchar(200)";

    public BookDirectoryDao() {

    }

    /**
     * Returns false for a null or empty list without touching the database. Otherwise the result
     * is true only when every insert returns a row id and no exception is thrown.
     */
    public boolean saveChapters(List<BookDirectoryInfo> catalogueList, String bookId, String userName, boolean isScq) {
        CheckUtils.checkAlt("bookId:" + bookId + " userName:" + userName);

        boolean isSuccess = false;
        // The lock covers the delete, all inserts and the logging, so a deleteChapters call cannot
        // interleave with a save.
        synchronized (DirectoryDatabaseHelper.lock) {
            long start = System.currentTimeMillis();
            if (catalogueList == null || catalogueList.size() == 0) {
                return false;
            }

            SQLiteDatabase db = null;
            try {
                db = DatabaseConnection.getInstance(
                        DirectoryDatabaseHelper.getInstance()).openDatabase();

                db.beginTransaction();
                try {
                    // The old rows are deleted inside the same transaction as the inserts. If an
                    // exception skips setTransactionSuccessful, endTransaction rolls back and the
                    // previous directory survives.
                    db.execSQL("DELETE FROM " + tableName + " WHERE bookId=? and username=?", new Object[]{bookId, userName});
                    // 批量
                    SQLiteStatement insertStatement = db.compileStatement("INSERT INTO " + tableName
                            + "(bookId, chapterId,chapterNum,chapterName,chapterAbsoluteOffset,chapterUrl,chapterFutrueUrl,isVipChapter,isPay,username,timestamp) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,  ?)");
                    // One compiled statement is rebound for each chapter. Each bind overwrites the
                    // previous row's value at that index.
                    Iterator<BookDirectoryInfo> iterator = catalogueList.iterator();
                    isSuccess = true;
                    while (iterator.hasNext()) {
                        BookDirectoryInfo catalogInfo = iterator.next();
                        insertStatement.bindString(1, bookId);
                        insertStatement.bindString(2, catalogInfo.getChapterID());
                        // Bound as a long into a text-affinity column, SQLite stores 12 as "12".
                        // getChapter matches against that text.
                        insertStatement.bindLong(3, catalogInfo.getChapterNum());
                        // Android's bindString throws IllegalArgumentException on null. A chapter
                        // with a null name or URL lands in the catch, clears isSuccess and rolls
                        // back the whole save.
                        insertStatement.bindString(4, catalogInfo.getChapterName());
                        // The absolute offset is always written as an empty string, whatever the
                        // chapter object holds.
                        insertStatement.bindString(5, "");
                        insertStatement.bindString(6, catalogInfo.getChapterUrl());
                        insertStatement.bindString(7, catalogInfo.getChapterFutrueUrl());
                        insertStatement.bindLong(8, catalogInfo.getIsVipChapter() ? 1 : 0);
                        insertStatement.bindLong(9, catalogInfo.getIsPay() ? 1 : 0);

                        insertStatement.bindString(10, userName);

                        insertStatement.bindString(11, ToastUtils2.getTimestamp());
                        // executeInsert returns -1 on failure. A failed row clears isSuccess, but
                        // the loop goes on and the transaction is still committed.
                        if (insertStatement.executeInsert() < 0) {
                            isSuccess = false;
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                } finally {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            } finally {
                closeDatabase(db);
            }
            CheckUtils.checkAlt("save db flag:" + isSuccess);
            CheckUtils.isEmptyText(" 当前程序耗时：" + (System.currentTimeMillis() - start) + "ms");
        }

        return isSuccess;
    }


    public List<BookDirectoryInfo> getChapterList(String bookId) {
        CheckUtils.isEmptyText("find-start");
        CheckUtils.checkAlt("book_id:" + bookId);
        // A blank user name is replaced by "" so the bound argument matches rows saved under an
        // empty user name.
        String userName = new UserInfoManager().getUsername();
        if (SpanUtils.isEmptyContent(userName)) {
            userName = "";
        }
        CheckUtils.checkAlt("userName:" + userName);
        List<BookDirectoryInfo> catalogueList = new ArrayList<BookDirectoryInfo>();
        SQLiteDatabase db = null;
        try {
            db = DatabaseConnection.getInstance(
                    DirectoryDatabaseHelper.getInstance()).openDatabase();

            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append("bookId, chapterId,chapterNum,chapterName,chapterAbsoluteOffset,chapterUrl,chapterFutrueUrl,isVipChapter,isPay,downloadStatus,timestamp");
            sql.append(" FROM ").append(tableName).append(" where bookId=?");
            sql.append(" and username=?");
            // Adding 0 turns the text value into a number. Plain text order would put "10" before
            // "9"; numeric order puts 9 first.
            sql.append(" order by chapterNum+0 asc");

            db.beginTransaction();
            Cursor cursor = null;
            try {
                // Both selection arguments are bound as strings, so the username comparison is a
                // text match.
                cursor = db.rawQuery(sql.toString(), new String[]{bookId, userName});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            CheckUtils.checkAlt("count:" + cursor.getCount());
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    BookDirectoryInfo catalogInfo = new BookDirectoryInfo();
                    catalogInfo.setBookId(bookId);
                    // Indexes follow the SELECT list, with chapterId at 1 through isPay at 8. The
                    // book id comes from the argument rather than column 0, and downloadStatus and
                    // timestamp are not copied.
                    catalogInfo.setChapterID(cursor.getString(1));
                    // A stored chapter number that is not numeric throws NumberFormatException.
                    // The outer catch turns this into a null result for the whole list.
                    catalogInfo.setChapterNum(Integer.valueOf(cursor.getString(2).trim()));
                    catalogInfo.setChapterName(cursor.getString(3));
                    catalogInfo.setChapterAbsoluteOffset(cursor.getString(4));
                    catalogInfo.setChapterUrl(cursor.getString(5));
                    catalogInfo.setChapterFutrueUrl(cursor.getString(6));
                    // Only a stored 1 maps to true; 0 or any other number gives false.
                    catalogInfo.setIsVipChapter(Integer.valueOf(cursor.getString(7).trim()) == 1 ? true : false);
                    catalogInfo.setIsPay(Integer.valueOf(cursor.getString(8).trim()) == 1 ? true : false);
                    catalogueList.add(catalogInfo);
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // An empty result gives null, not an empty list, so callers must check for null.
            if (catalogueList.size() == 0) {
                CheckUtils.isEmptyText("find-end");
                return null;
            }
            CheckUtils.isEmptyText("find-end");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase(db);
        }
        return catalogueList;
    }

    /**
     * Looks up one chapter of the book for the current user. It returns null when nothing matches
     * or any step throws.
     */
    public BookDirectoryInfo getChapter(String bookId, int num) {
        String userName = new UserInfoManager().getUsername();
        if (SpanUtils.isEmptyContent(userName)) {
            userName = "";
        }
        CheckUtils.checkAlt("userName:" + userName);
        CheckUtils.isEmptyText("find start");
        SQLiteDatabase db = null;
        try {

            db = DatabaseConnection.getInstance(
                    DirectoryDatabaseHelper.getInstance()).openDatabase();
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append("bookId, chapterId,chapterNum,chapterName,chapterAbsoluteOffset,chapterUrl,chapterFutrueUrl,isVipChapter,isPay,downloadStatus,timestamp");
            sql.append(" FROM ").append(tableName).append(" where bookId=?").append(" and chapterNum=?");
            sql.append(" and username=?");
            sql.append(" limit 1");

            db.beginTransaction();
            Cursor cursor = null;
            try {
                // num is bound as text, for example 5 becomes "5". This matches the text that
                // saveChapters stored for chapter number 5.
                cursor = db.rawQuery(sql.toString(), new String[]{bookId, num + "", userName});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // With limit 1, at most one row is mapped. The cursor is closed here before the early
            // return, since the later close is skipped on this path.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                BookDirectoryInfo catalogInfo = new BookDirectoryInfo();
                catalogInfo.setBookId(bookId);
                catalogInfo.setChapterID(cursor.getString(1));
                // The same column mapping as getChapterList. A parse failure here falls through to
                // the catch and returns null.
                catalogInfo.setChapterNum(Integer.valueOf(cursor.getString(2).trim()));
                catalogInfo.setChapterName(cursor.getString(3));
                catalogInfo.setChapterAbsoluteOffset(cursor.getString(4));
                catalogInfo.setChapterUrl(cursor.getString(5));
                catalogInfo.setChapterFutrueUrl(cursor.getString(6));
                catalogInfo.setIsVipChapter(Integer.valueOf(cursor.getString(7).trim()) == 1 ? true : false);
                catalogInfo.setIsPay(Integer.valueOf(cursor.getString(8).trim()) == 1 ? true : false);
                cursor.close();

                CheckUtils.isEmptyText("find end");
                return catalogInfo;
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase(db);

        }
        CheckUtils.isEmptyText("find end");
        return null;
    }

    /**
     * Deletes the book's rows for the currently signed-in user only. Rows saved under other user
     * names stay.
     */
    public void deleteChapters(String bookId) {
        // Holds the same lock as saveChapters, so a delete cannot run in the middle of a replace.
        synchronized (DirectoryDatabaseHelper.lock) {
            String userName = new UserInfoManager().getUsername();
            if (SpanUtils.isEmptyContent(userName)) {
                userName = "";
            }
            SQLiteDatabase db = null;
            try {
                String delteSql = "DELETE FROM " + tableName + " WHERE bookId=? and username=?";
                Object[] bindArgs = new Object[]{bookId, userName};

                db = DatabaseConnection.getInstance(
                        DirectoryDatabaseHelper.getInstance()).openDatabase();

                db.beginTransaction();
                try {
                    // Errors are only logged; the caller gets no result to tell whether anything
                    // was removed.
                    db.execSQL(delteSql, bindArgs);

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDatabase(db);
            }
        }
    }

    /**
     * Closes through the shared DatabaseConnection instance rather than the handle passed in,
     * matching the openDatabase call each method makes. Any exception is logged and swallowed.
     */
    public void closeDatabase(SQLiteDatabase db) {
        try {
            DatabaseConnection.getInstance(DirectoryDatabaseHelper.getInstance()).closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }
}
