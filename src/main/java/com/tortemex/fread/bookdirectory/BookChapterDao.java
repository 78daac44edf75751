/*
 * Stores and reads a book's chapter list in one SQLite table through the shared
 * IfengDatabaseHelper instance, matching rows by book id, chapter id or number, and user name.
 * Every query or write runs under IfengDatabaseHelper.lock, opens a writable database, runs its
 * SQL inside a transaction and closes the database in a finally block, so calls from different
 * threads run one at a time and no connection stays open between calls. Writes take the user name
 * as an argument, while the per-user lookups read it from UserInfoManager. Failures are logged and
 * turned into false, null or no effect rather than thrown.
 */
package com.tortemex.fread.bookdirectory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class BookChapterDao {

    /**
     * Table name used in every statement below; it is a mutable static, so reassigning it
     * redirects all later queries.
     */
    public static String tableName = "t_chapter_book";
    /**
     * Column definitions only, without a CREATE TABLE wrapper, comma separated with none after the
     * last column. chapterNum is declared as text, so the lookups bind chapter numbers as strings
     * and findChapters sorts with chapterNum+0 to get numeric order.
     */
    public static String tableSchema =
            new StringBuilder()
                    .append("_id integer primary key autoincrement,")//自增主键
                    .append("bookId varchar(200),")//表示书籍的id
                    .append("chapterId varchar(200),")//表示章节的id
                    .append("chapterNum varchar(200),")//表示章节的num
                    .append("chapterName varchar(200),")//表示章节名称
                    .append("chapterAbsoluteOffset integer(11),")//表示章节的绝对偏移
                    .append("chapterUrl varchar(200),")//表示章节的URL地址
                    .append("chapterFutrueUrl varchar(200),")//表示章节的URL地址
                    .append("isVipChapter integer(11),")//表示章节是否是vip
                    .append("isPay integer(11),")//表示章节是否支付了
                    .append("downloadStatus integer(11),")//表示章节是否下载
                    .append("timestamp varchar(200),")//表示保存章节的时候，保存章节的时间戳
                    .append("username varchar(200)")
                    .toString();

    /**
     * Wraps one chapter in a list and delegates to saveChapters, so it returns the same flag and
     * runs the same delete-then-insert path under the same lock; isReplace is forwarded as
     * saveChapters' third argument.
     */
    public boolean saveChapter(BookDirectoryInfo chapter, String username, boolean isReplace) {
        List<BookDirectoryInfo> list = new ArrayList<BookDirectoryInfo>();
        list.add(chapter);
        return saveChapters(list, username, isReplace);
    }


    /**
     * Single-chapter form of updateChapters; with isUpdate false nothing is written, but the
     * result can still be true.
     */
    public boolean updateChapter(BookDirectoryInfo chapter, String username, boolean isUpdate) {
        List<BookDirectoryInfo> list = new ArrayList<BookDirectoryInfo>();
        list.add(chapter);
        return updateChapters(list, username, isUpdate);
    }

    /**
     * 保存章节的全部
     */
    public boolean saveChapters(List<BookDirectoryInfo> chapters, String username, boolean isUpdate) {
        // The chapter methods all synchronize on this shared lock, so a save cannot interleave
        // with a read or delete on another thread.
        synchronized (IfengDatabaseHelper.lock) {
            long start = System.currentTimeMillis();

            // Null or empty input returns false before any database is opened, so false means
            // either nothing to save or a failure.
            if (chapters == null || chapters.size() == 0) {
                return false;
            }

            SQLiteDatabase db = null;
            boolean flag = false;
            try {
                db = IfengDatabaseHelper.getInstance().getWritableDatabase();
                // One transaction covers the whole list: either every chapter is written or, on
                // any exception, endTransaction rolls all of them back.
                db.beginTransaction();
                BookDirectoryInfo chapterTem = null;
                try {
                    for (int i = 0; i < chapters.size(); i++) {
                        chapterTem = chapters.get(i);

                        // Removes any earlier row for this book, chapter id and user first, so
                        // exactly one row per triple remains after the save even though the schema
                        // has no unique constraint on those columns.
                        db.execSQL("DELETE FROM " + tableName + " WHERE bookId=? and chapterId=? and username=?",
                                new Object[]{chapterTem.getBookId(), chapterTem.getChapterID(), username});

                        String sql = "REPLACE INTO " + tableName +
                                "(bookId, " +
                                "chapterId," +
                                "chapterNum," +
                                "chapterName," +
                                "chapterAbsoluteOffset," +
                                "chapterUrl," +
                                "chapterFutrueUrl," +
                                "isVipChapter," +
                                "isPay," +
                                "downloadStatus," +
                                "username," +
                                "timestamp) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

                        // Values follow the column list order; booleans are stored as 1 or 0,
                        // which the readers turn back with == 1, and username comes before
                        // timestamp here though the schema lists them the other way round.
                        Object[] sqlId = new Object[]{chapterTem.getBookId(),
                                chapterTem.getChapterID(),
                                chapterTem.getChapterNum(),
                                chapterTem.getChapterName(),
                                chapterTem.getChapterAbsoluteOffset(),
                                chapterTem.getChapterUrl(),
                                chapterTem.getChapterFutrueUrl(),
                                chapterTem.getIsVipChapter() ? 1 : 0,
                                chapterTem.getIsPay() ? 1 : 0,
                                chapterTem.getDownloadStatus(),
                                username,
                                ToastUtils2.currentTime()};
                        db.execSQL(sql, sqlId);

                    }
                    // Reached only if every row was written; without this call endTransaction
                    // would roll back the whole batch.
                    db.setTransactionSuccessful();
                    flag = true;
                } catch (Exception e) {
                    // An exception from any row skips setTransactionSuccessful, so flag stays
                    // false and the rollback also discards the rows already written.
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }

            } catch (Exception e) {
                // the transaction did not end cleanly, so nothing counts as saved
                flag = false;
                CheckUtils.checkAlt("Exception:" + e.toString());
                e.printStackTrace();
            } finally {
                // Closes the connection after every call; the next call reopens it through
                // getWritableDatabase.
                closeDatabase(db);
            }

            CheckUtils.checkAlt("save db flag:" + flag);
            // Logs elapsed milliseconds since entry, e.g. a start of 1000 and a current time of
            // 1045 give 45ms.
            CheckUtils.isEmptyText(" 当前程序耗时：" + (System.currentTimeMillis() - start) + "ms");

            return flag;
        }
    }

    /**
     * 更新章节的全部
     */
    public boolean updateChapters(List<BookDirectoryInfo> chapters, String username, boolean isUpdate) {
        synchronized (IfengDatabaseHelper.lock) {
            long start = System.currentTimeMillis();

            if (chapters == null || chapters.size() == 0) {
                return false;
            }

            SQLiteDatabase db = null;
            boolean flag = false;
            try {
                db = IfengDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                BookDirectoryInfo chapterTem = null;
                try {
                    for (int i = 0; i < chapters.size(); i++) {
                        chapterTem = chapters.get(i);

                        // With isUpdate false the loop writes nothing, yet the transaction still
                        // commits and the method returns true, e.g. three chapters with false give
                        // true and no rows changed.
                        if (isUpdate) {//需要更新
                            CheckUtils.checkAlt("update");
                            // UPDATE only changes rows that already match book id, chapter id and
                            // user; a chapter with no such row is left out rather than inserted,
                            // and it still counts as success.
                            String sql = "UPDATE " + tableName +
                                    " SET " +
                                    "chapterNum=?," +
                                    "chapterName=?," +
                                    "chapterAbsoluteOffset=?," +
                                    "chapterUrl=?," +
                                    "chapterFutrueUrl=?," +
                                    "isVipChapter=?," +
                                    "isPay=?," +
                                    "downloadStatus=?," +
                                    "timestamp=?," +
                                    "username=?" +
                                    " WHERE bookId=? and chapterId=? and username=?";

                            // Order must match the placeholders: ten SET values ending with
                            // username, then bookId, chapterId and username for the WHERE clause,
                            // thirteen in all.
                            Object[] sqlId = new Object[]{
                                    chapterTem.getChapterNum(),
                                    chapterTem.getChapterName(),
                                    chapterTem.getChapterAbsoluteOffset(),
                                    chapterTem.getChapterUrl(),
                                    chapterTem.getChapterFutrueUrl(),
                                    chapterTem.getIsVipChapter() ? 1 : 0,
                                    chapterTem.getIsPay() ? 1 : 0,
                                    chapterTem.getDownloadStatus(),
                                    ToastUtils2.currentTime(),
                                    username,
                                    chapterTem.getBookId(),
                                    chapterTem.getChapterID(),
                                    username
                            };
                            db.execSQL(sql, sqlId);
                        }
                    }
                    db.setTransactionSuccessful();
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Ends the transaction whether or not the loop finished; only a completed loop
                    // commits.
                    db.endTransaction();
                }

            } catch (Exception e) {
                // the transaction did not end cleanly, so nothing counts as saved
                flag = false;
                e.printStackTrace();
            } finally {
                closeDatabase(db);
            }

            CheckUtils.checkAlt("save db flag:" + flag);
            CheckUtils.isEmptyText(" 当前程序耗时：" + (System.currentTimeMillis() - start) + "ms");

            return flag;
        }
    }

    /**
     * 查询是否存在
     * 根据书籍id和章节num
     */
    public boolean hasChapter(String bookId, int chapterNum) {
        synchronized (IfengDatabaseHelper.lock) {
            boolean isExists = false;

            CheckUtils.checkAlt("chapterNum:" + chapterNum);

            // Chapter numbers 0 and -1 are treated as absent and never queried, so they always
            // report false.
            if (chapterNum == -1 || chapterNum == 0) {
                return false;
            }

            UserInfoManager userInfo = new UserInfoManager();
            String userName = userInfo.getUsername();
            // A name that SpanUtils.isEmptyContent flags is replaced with an empty string, so the
            // lookup matches rows saved with an empty username.
            if (SpanUtils.isEmptyContent(userName)) {
                userName = "";
            }

            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                String sql = "SELECT count(*) FROM " + tableName + " where bookId=? and chapterNum=? and username=?";

                // chapterNum is bound as text, e.g. 12 becomes "12", to compare against the
                // varchar column.
                String[] selectionArgs = new String[]{bookId, "" + chapterNum, userName};

                db = IfengDatabaseHelper.getInstance().getWritableDatabase();
                // The read is wrapped in a transaction like the writes; the cursor is read after
                // endTransaction but before the database is closed in finally.
                db.beginTransaction();
                try {
                    cursor = db.rawQuery(sql, selectionArgs);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                // A null cursor means rawQuery failed, and that is reported as false.
                if (cursor == null || cursor.getCount() <= 0) {
                    return false;
                }
                cursor.moveToFirst();
                // count(*) yields a single row, so column 0 of the first row is the number of
                // matching chapters.
                long count = cursor.getLong(0);
                cursor.close();
                // Returning inside try still runs the finally block, so the cursor and database
                // are closed on every path.
                if (count > 0) {
                    return true;
                }
            } catch (Exception ex) {
                CheckUtils.checkAlt("exception:" + ex.toString());

                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                closeDatabase(db);
            }

            // Reached when the count is zero or an exception was caught; isExists is never set, so
            // this is always false.
            return isExists;
        }
    }


    /**
     * 查询所有的章节信息
     * 根据图书id
     */
    public List<BookDirectoryInfo> findChapters(String id) {
        synchronized (IfengDatabaseHelper.lock) {
            CheckUtils.isEmptyText("find-start");
            CheckUtils.checkAlt("book_id:" + id);

            UserInfoManager userInfo = new UserInfoManager();
            String userName = userInfo.getUsername();
            if (SpanUtils.isEmptyContent(userName)) {
                userName = "";
            }

            CheckUtils.checkAlt("userName:" + userName);

            List<BookDirectoryInfo> list = new ArrayList<BookDirectoryInfo>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                // chapterNum+0 forces a numeric sort of the text column, e.g. "2", "10", "9" come
                // back as 2, 9, 10 instead of the text order 10, 2, 9.
                String sql = "SELECT " +
                        "bookId, " +
                        "chapterId," +
                        "chapterNum," +
                        "chapterName," +
                        "chapterAbsoluteOffset," +
                        "chapterUrl," +
                        "chapterFutrueUrl," +
                        "isVipChapter," +
                        "isPay," +
                        "downloadStatus," +
                        "timestamp " +
                        "FROM " + tableName + " where bookId=? and username=? order by chapterNum+0 asc";
                String[] selectionAndVaule = new String[]{id, userName};

                db = IfengDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try {
                    cursor = db.rawQuery(sql, selectionAndVaule);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }

                CheckUtils.checkAlt("count:" + cursor.getCount());
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        BookDirectoryInfo chapterTem = new BookDirectoryInfo();
                        // bookId comes from the argument rather than from column 0.
                        chapterTem.setBookId(id);
                        chapterTem.setChapterID(cursor.getString(1));
                        // Numeric columns are read as strings, trimmed and parsed; a null or
                        // non-numeric value throws, and the catch below turns that into a null
                        // result for the whole list.
                        chapterTem.setChapterNum(Integer.valueOf(cursor.getString(2).trim()));
                        chapterTem.setChapterName(cursor.getString(3));
                        chapterTem.setChapterAbsoluteOffset(cursor.getString(4));
                        chapterTem.setChapterUrl(cursor.getString(5));
                        chapterTem.setChapterFutrueUrl(cursor.getString(6));
                        // A stored 1 maps to true; any other number maps to false.
                        chapterTem.setIsVipChapter(Integer.valueOf(cursor.getString(7).trim()) == 1);
                        chapterTem.setIsPay(Integer.valueOf(cursor.getString(8).trim()) == 1);
                        chapterTem.setDownloadStatus(Integer.valueOf(cursor.getString(9).trim()));

                        list.add(chapterTem);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure returns null rather than a partial list; finally still closes the
                // cursor and database first.
                return null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                closeDatabase(db);
            }

            // No matching rows also yields null, so callers see null both for an empty chapter
            // list and for an error, never an empty list.
            if (list.size() == 0) {
                CheckUtils.isEmptyText("find-end");
                return null;
            }

            CheckUtils.isEmptyText("find-end");
            return list;
        }
    }

    /**
     * 删除该书籍的所有章节信息
     * 根据图书id
     */
    public void deleteChapters(String id) {

        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase db = null;

            try {
                // Removes the book's chapters for every user, since unlike the other statements
                // this one does not filter on username.
                String sql = "DELETE FROM " + tableName + " WHERE bookId=?";
                Object[] args = new Object[]{id};
                db = IfengDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try {
                    db.execSQL(sql, args);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    // A failure is only logged; the rollback leaves the rows in place and the
                    // caller gets no signal.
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
     * 查询章节的信息
     * 根据图书id和章节num
     */
    public BookDirectoryInfo findChapter(String bookId, int chapterNum) {
        synchronized (IfengDatabaseHelper.lock) {
            UserInfoManager userInfo = new UserInfoManager();
            String userName = userInfo.getUsername();
            if (SpanUtils.isEmptyContent(userName)) {
                userName = "";
            }

            CheckUtils.checkAlt("userName:" + userName);

            CheckUtils.isEmptyText("find start");

            CheckUtils.isEmptyText("chapterum:" + chapterNum);

            BookDirectoryInfo chapterTem = null;
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                // limit 1 takes a single row when several chapters share this number for the same
                // book and user; with no order by, which one is not fixed.
                String sql = "SELECT " +
                        "bookId, " +
                        "chapterId," +
                        "chapterNum," +
                        "chapterName," +
                        "chapterAbsoluteOffset," +
                        "chapterUrl," +
                        "chapterFutrueUrl," +
                        "isVipChapter," +
                        "isPay," +
                        "downloadStatus," +
                        "timestamp " +
                        "FROM " + tableName + " where bookId=? and chapterNum=? and username=? limit 1";
                String[] selectionAndVaule = new String[]{bookId, "" + chapterNum, userName};

                db = IfengDatabaseHelper.getInstance().getWritableDatabase();

                db.beginTransaction();
                try {
                    cursor = db.rawQuery(sql, selectionAndVaule);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }

                // On no match the cursor is closed here and chapterTem stays null, which is the
                // not-found result.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    chapterTem = new BookDirectoryInfo();
                    chapterTem.setBookId(bookId);
                    chapterTem.setChapterID(cursor.getString(1));
                    chapterTem.setChapterNum(Integer.valueOf(cursor.getString(2).trim()));
                    chapterTem.setChapterName(cursor.getString(3));
                    chapterTem.setChapterAbsoluteOffset(cursor.getString(4));
                    chapterTem.setChapterUrl(cursor.getString(5));
                    chapterTem.setChapterFutrueUrl(cursor.getString(6));
                    chapterTem.setIsVipChapter(Integer.valueOf(cursor.getString(7).trim()) == 1);
                    chapterTem.setIsPay(Integer.valueOf(cursor.getString(8).trim()) == 1);
                    chapterTem.setDownloadStatus(Integer.valueOf(cursor.getString(9).trim()));
                } else {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // drop a partly filled chapter
                chapterTem = null;
            } finally {
                // Guarded by isClosed because the no-match branch may already have closed the
                // cursor.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                closeDatabase(db);
            }

            CheckUtils.isEmptyText("find end");
            return chapterTem;
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase(SQLiteDatabase db) {
        // Accepts null for calls where getWritableDatabase failed before db was assigned, and logs
        // instead of throwing so the finally blocks that call it cannot replace the method's
        // result.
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
