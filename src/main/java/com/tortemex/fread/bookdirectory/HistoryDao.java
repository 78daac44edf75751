/*
 * Keeps one row of reading history per book in an SQLite table named "history" and turns rows into
 * BookInfo or ComicInfo objects and back. Each public method takes the shared
 * IfengDatabaseHelper.lock, opens the database from the helper, does its work inside a
 * transaction, and closes the database in a finally block through closeDatabase. saveBooks chooses
 * between insert and update by calling hasBook on the same open database, so the check and the
 * write happen under one lock. The three readers map cursor columns by position, so the order of
 * columns in each SELECT has to match the getString/getInt indexes that follow it.
 */
package com.tortemex.fread.bookdirectory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.model.read.ComicInfo;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the history table. The class holds no instance state, so callers may share one
 * instance or create new ones; all coordination between callers goes through the static lock on
 * IfengDatabaseHelper.
 */
public class HistoryDao {
    /**
     * Table name spliced into every SQL string below, so changing it renames the table for every
     * query in this class at once.
     */
    public static String TABLE_NAME = "history";
    /**
     * Column definitions for the history table. Boolean and numeric fields such as status,
     * is_serial, chapter_num and download_size are declared varchar and hold String.valueOf text.
     * The readers parse them back with Boolean.valueOf, Integer.valueOf or Long.valueOf.
     */
    public static String TABLE_COLUMNS = "_id integer primary key autoincrement,"
            + "book_id varchar(200),book_name varchar(200),book_author varchar(200),cover_url varchar(200),status varchar(200),"
            + "is_serial varchar(200),chapter_name varchar(200),chapter_id varchar(200),chapter_num varchar(200),"
            + "first_line varchar(200),offset numeric,absolute_offset numeric,time varchar(200),total_size integer(11),"
            + "chapter_nums integer(11),username varchar(200),detail_url varchar(200),"
            + "download_whole varchar(200),download_finish varchar(200),download_url varchar(200),download_size varchar(200),"
            + "download_percent varchar(200),type integer(11),recommand_type integer(11),"
            + "recommend_type integer(11)";

    /**
     * 保存书籍
     */
    public void saveBook(BookInfo bookInfo, boolean sync) {
        // Wraps the single book in a one-element list so it takes the same insert-or-update path,
        // lock and transaction as a batch save.
        CheckUtils.defaultStatus();
        List<BookInfo> bookInfos = new ArrayList<BookInfo>();
        bookInfos.add(bookInfo);
        saveBooks(bookInfos, sync);
    }

    /**
     * 同步方法
     */
    public ComicInfo getComicInfo(String bookId) {
        // Looks up the first row whose book_id equals bookId and copies it into a new ComicInfo.
        // It returns null when there is no such row, and also when any step throws, including a
        // failed number parse on one of the columns.
        CheckUtils.defaultStatus();

        // Holding the shared lock keeps this read from overlapping a saveBooks, deleteBook or
        // updateRecommendStatus call made through this class, and from having the database closed
        // under it by another call's closeDatabase.
        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase database = null;
            ComicInfo info = new ComicInfo();
            try {
                // Position 0 is _id and is never read. Positions 1 to 23 are read in the order
                // listed, so a column added here has to be added at the matching index below.
                String sql = "SELECT _id, book_id, book_name,status,chapter_name,chapter_num,cover_url,detail_url,first_line,"
                        + " is_serial,time,offset,total_size,chapter_nums,book_author,absolute_offset,download_url,download_size,download_percent,download_finish,"
                        + "download_whole,chapter_id,type,recommend_type" + " FROM " + TABLE_NAME
                        + " WHERE book_id=?";
                String[] params = new String[]{bookId};
                database = IfengDatabaseHelper.getInstance().getReadableDatabase();
                // The transaction only wraps rawQuery. The cursor is read after endTransaction,
                // with the lock still held.
                database.beginTransaction();
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(sql, params);
                    // If rawQuery throws, cursor stays null and the code falls through to the else
                    // branch, which returns null.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
                // moveToFirst returns false when no row matches, which leads to the null result.
                // If several rows share the book_id, only the first one returned is used.
                if (cursor != null && cursor.moveToFirst()) {
                    bookId = cursor.getString(1);
                    info.setBookId(bookId);
                    String name = cursor.getString(2);
                    info.setBookName(name);
                    String isBookStatus = cursor.getString(3);
                    // Boolean.valueOf(String) is true only for the text "true", ignoring case. A
                    // null or any other text gives false, so no parse error can come from this
                    // line.
                    info.setBookStatus(Boolean.valueOf(isBookStatus));
                    String lastReadChapter = cursor.getString(4);
                    info.setChapterName(lastReadChapter);
                    String lastReadChapterNum = cursor.getString(5);
                    // chapter_num is trimmed before parsing. A null value throws
                    // NullPointerException and non-numeric text throws NumberFormatException.
                    // Either one jumps to the outer catch, which turns the whole result into null.
                    info.setChapterNum(Integer.valueOf(lastReadChapterNum.trim()));
                    String bookCover = cursor.getString(6);
                    info.setBookCoverPicUrl(bookCover);
                    String bookDetail = cursor.getString(7);
                    info.setBookCoverPageUrl(bookDetail);
                    String firstLine = cursor.getString(8);
                    info.setFirstLine(firstLine);
                    String serialType = cursor.getString(9);
                    info.setSerial(Boolean.valueOf(serialType));
                    String update_time = cursor.getString(10);
                    info.setTime(update_time);
                    String offset = cursor.getString(11);
                    // offset, total_size and chapter_nums are parsed without a null check or trim.
                    // A missing value in any of them makes the method return null rather than a
                    // partly filled object.
                    info.setChapterOffset(Integer.valueOf(offset));
                    String totalSize = cursor.getString(12);
                    info.setBookTotalSize(Integer.valueOf(totalSize));
                    String chapterNums = cursor.getString(13);
                    info.setChapterTotalSize(Integer.valueOf(chapterNums));
                    String bookAuthor = cursor.getString(14);
                    info.setBookAuthor(bookAuthor);
                    String userName = cursor.getString(15);
                    // Position 15 is absolute_offset, despite the local name. saveBooks writes it
                    // as chapter offset times two, so a saved chapter offset of 150 comes back
                    // here as 300.
                    info.setBookOffset(Integer.valueOf(userName));
                    String bookDownloadUrl = cursor.getString(16);
                    info.setBookDownloadUrl(bookDownloadUrl);
                    String bookDownloadSize = cursor
                            .getString(17);
                    // The download fields are the only ones with a default. A null or empty
                    // download_size becomes 0L instead of failing the parse, and a value like "
                    // 2048 " is trimmed to 2048.
                    if (bookDownloadSize != null && bookDownloadSize.length() != 0) {
                        info.setBookDownloadSize(Long.valueOf(bookDownloadSize
                                .trim()));
                    } else {
                        info.setBookDownloadSize(0L);
                    }
                    String bookDownloadPercent = cursor
                            .getString(18);
                    // Same defaulting for download_percent: null or empty text becomes 0,
                    // otherwise the trimmed text is parsed as an int.
                    if (bookDownloadPercent != null && bookDownloadPercent.length() != 0) {
                        info.setBookDownloadPercent(Integer.valueOf(bookDownloadPercent
                                .trim()));
                    } else {
                        info.setBookDownloadPercent(0);
                    }
                    String downloadFinish = cursor
                            .getString(19);
                    // Here the trim matters for Boolean.valueOf, because " true" with a leading
                    // space would otherwise read as false.
                    if (downloadFinish != null
                            && downloadFinish.length() != 0) {
                        info.setDownloadFinish(Boolean
                                .valueOf(downloadFinish.trim()));
                    } else {
                        info.setDownloadFinish(false);
                    }
                    String serialDownload = cursor
                            .getString(20);
                    if (serialDownload != null
                            && serialDownload.length() != 0) {
                        info.setSerialDownload(Boolean
                                .valueOf(serialDownload.trim()));
                    } else {
                        info.setSerialDownload(false);
                    }
                    String chapterId = cursor.getString(21);
                    info.setChapterId(chapterId);
                    // getInt on type and recommend_type returns 0 when the stored value is null,
                    // so these two columns never cause a failure.
                    int type = cursor.getInt(22);
                    info.setType(type);
                    int recommendType = cursor.getInt(23);
                    info.setRecommendType(recommendType);
                } else {
                    // The ComicInfo allocated at the top is thrown away, and callers see null for
                    // "not found".
                    info = null;
                }
                // The cursor is closed only on this path, once the mapping has finished without
                // throwing.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            } finally {
                // Runs on every path, with the lock still held, so the database is closed before
                // another thread can get in.
                closeDatabase(database);
            }

            return info;
        }

    }

    /**
     * 同步方法
     */
    public BookInfo getBookInfo(String bookId) {
        // Same query, column mapping and null-on-failure rules as getComicInfo, except that the
        // row is copied into a BookInfo. A change to one of the two readers usually needs the same
        // change in the other.
        CheckUtils.defaultStatus();

        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase database = null;
            BookInfo info = new BookInfo();
            try {
                String sql = "SELECT _id, book_id, book_name,status,chapter_name,chapter_num,cover_url,detail_url,first_line,"
                        + " is_serial,time,offset,total_size,chapter_nums,book_author,absolute_offset,download_url,download_size,download_percent,download_finish,"
                        + "download_whole,chapter_id,type,recommend_type" + " FROM " + TABLE_NAME
                        + " WHERE book_id=?";
                String[] params = new String[]{bookId};
                database = IfengDatabaseHelper.getInstance().getReadableDatabase();
                database.beginTransaction();
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(sql, params);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
                // As in getComicInfo, this reads only the first matching row. Position 15
                // (absolute_offset) feeds setBookOffset.
                if (cursor != null && cursor.moveToFirst()) {
                    bookId = cursor.getString(1);
                    info.setBookId(bookId);
                    String name = cursor.getString(2);
                    info.setBookName(name);
                    String isBookStatus = cursor.getString(3);
                    info.setBookStatus(Boolean.valueOf(isBookStatus));
                    String lastReadChapter = cursor.getString(4);
                    info.setChapterName(lastReadChapter);
                    String lastReadChapterNum = cursor.getString(5);
                    info.setChapterNum(Integer.valueOf(lastReadChapterNum.trim()));
                    String bookCover = cursor.getString(6);
                    info.setBookCoverPicUrl(bookCover);
                    String bookDetail = cursor.getString(7);
                    info.setBookCoverPageUrl(bookDetail);
                    String firstLine = cursor.getString(8);
                    info.setFirstLine(firstLine);
                    String serialType = cursor.getString(9);
                    info.setSerial(Boolean.valueOf(serialType));
                    String update_time = cursor.getString(10);
                    info.setTime(update_time);
                    String offset = cursor.getString(11);
                    info.setChapterOffset(Integer.valueOf(offset));
                    String totalSize = cursor.getString(12);
                    info.setBookTotalSize(Integer.valueOf(totalSize));
                    String chapterNums = cursor.getString(13);
                    info.setChapterTotalSize(Integer.valueOf(chapterNums));
                    String bookAuthor = cursor.getString(14);
                    info.setBookAuthor(bookAuthor);
                    String userName = cursor.getString(15);
                    info.setBookOffset(Integer.valueOf(userName));
                    String bookDownloadUrl = cursor.getString(16);
                    info.setBookDownloadUrl(bookDownloadUrl);
                    String bookDownloadSize = cursor
                            .getString(17);
                    if (bookDownloadSize != null && bookDownloadSize.length() != 0) {
                        info.setBookDownloadSize(Long.valueOf(bookDownloadSize
                                .trim()));
                    } else {
                        info.setBookDownloadSize(0L);
                    }
                    String bookDownloadPercent = cursor
                            .getString(18);
                    if (bookDownloadPercent != null && bookDownloadPercent.length() != 0) {
                        info.setBookDownloadPercent(Integer.valueOf(bookDownloadPercent
                                .trim()));
                    } else {
                        info.setBookDownloadPercent(0);
                    }
                    String downloadFinish = cursor
                            .getString(19);
                    if (downloadFinish != null
                            && downloadFinish.length() != 0) {
                        info.setDownloadFinish(Boolean
                                .valueOf(downloadFinish.trim()));
                    } else {
                        info.setDownloadFinish(false);
                    }
                    String serialDownload = cursor
                            .getString(20);
                    if (serialDownload != null
                            && serialDownload.length() != 0) {
                        info.setSerialDownload(Boolean
                                .valueOf(serialDownload.trim()));
                    } else {
                        info.setSerialDownload(false);
                    }
                    String chapterId = cursor.getString(21);
                    info.setChapterId(chapterId);
                    int type = cursor.getInt(22);
                    info.setType(type);
                    int recommendType = cursor.getInt(23);
                    info.setRecommendType(recommendType);
                } else {
                    // Null here means either that no row has this book_id or that the query itself
                    // failed. Callers cannot tell the two cases apart.
                    info = null;
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            } finally {
                closeDatabase(database);
            }

            return info;
        }

    }

    /*
     * 保存数据到数据库
     */
    public void saveBooks(List<BookInfo> bookInfos, boolean sync) {
        // Saves every book in the list inside one transaction. An exception on any book skips
        // setTransactionSuccessful, so endTransaction rolls back the rows already written in this
        // call as well.
        CheckUtils.defaultStatus();

        // The insert-or-update choice depends on the hasBook check. Holding the lock across both
        // keeps two saves of the same new book from both inserting.
        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase database = null;
            try {
                String sql;
                database = IfengDatabaseHelper.getInstance().getWritableDatabase();
                // Only the outer list loop runs in this transaction. hasBook runs its count query
                // on this same database object and inside this transaction.
                database.beginTransaction();
                try {
                    for (int i = 0; i < bookInfos.size(); i++) {
                        BookInfo bookInfo = bookInfos.get(i);
                        // When the book exists and sync is false, neither branch writes anything,
                        // and the loop simply moves on. In that case an existing row is left as it
                        // was, time included.
                        if (hasBook(database, bookInfo.getBookId())) {
                            if (sync) {
                                String bookId = bookInfo.getBookId();
                                // A null or empty book id skips the update even though hasBook
                                // reported a match.
                                if (bookId != null && bookId.length() > 0) {
                                    // The UPDATE writes every mapped column except recommend_type.
                                    // A value reset by updateRecommendStatus therefore survives
                                    // later syncs. Every row with this book_id is rewritten.
                                    sql = "UPDATE "
                                            + TABLE_NAME
                                            + " SET book_id=?,book_name=?,status=?,chapter_name=?, chapter_num=?, cover_url=?,detail_url=?,first_line=?, is_serial=?, time=?, offset=?,total_size=?,chapter_nums=?,book_author=?,absolute_offset=?,download_url=?,download_size=?,download_percent=?,download_finish=?,"
                                            + "download_whole=?,chapter_id=?,type=? WHERE book_id=?";
                                    // There are 23 arguments in the order of the SET list,
                                    // followed by the WHERE id. Booleans and download values are
                                    // stored as text. time is set to the current time from
                                    // ToastUtils2 rather than taken from bookInfo. absolute_offset
                                    // is stored as twice the chapter offset, so an offset of 150
                                    // is stored as 300.
                                    Object[] object = new Object[]{bookInfo.getBookId(),
                                            bookInfo.getBookName(),
                                            String.valueOf(bookInfo.isBookStatus()),
                                            bookInfo.getChapterName(),
                                            bookInfo.getChapterNum(),
                                            bookInfo.getBookCoverPicUrl(),
                                            bookInfo.getBookCoverPageUrl(),
                                            bookInfo.getFirstLine(),
                                            String.valueOf(bookInfo.isSerial()),
                                            ToastUtils2.getCurrentTime(), bookInfo.getChapterOffset(),
                                            bookInfo.getBookTotalSize(),
                                            bookInfo.getChapterTotalSize(),
                                            bookInfo.getBookAuthor(),
                                            bookInfo.getChapterOffset() * 2,
                                            bookInfo.getBookDownloadUrl(),
                                            String.valueOf(bookInfo.getBookDownloadSize()),
                                            String.valueOf(bookInfo.getBookDownloadPercent()),
                                            String.valueOf(bookInfo.isDownloadFinish()),
                                            String.valueOf(bookInfo.isSerialDownload()),
                                            bookInfo.getChapterId(),
                                            bookInfo.getType(),
                                            bookInfo.getBookId()
                                    };
                                    database.execSQL(sql, object);
                                }
                                // Jumps straight to the next book. For an existing book nothing
                                // after the if/else runs, so an existing row is never inserted a
                                // second time.
                                continue;
                            }
                        } else {
                            // recommend_type comes before type in this column list. That is the
                            // reverse of the UPDATE, so the argument array below must keep the
                            // same swapped order.
                            sql = "INSERT INTO "
                                    + TABLE_NAME
                                    + "(book_id,book_name,status,chapter_name,chapter_num,cover_url,detail_url,first_line, is_serial,time,"
                                    + "offset,total_size,chapter_nums,book_author,absolute_offset,download_url,download_size,download_percent,download_finish,"
                                    + "download_whole,chapter_id,recommend_type,type) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                            // There are 23 placeholders and 23 arguments, and the insert is the
                            // only write that sets recommend_type. Example: a new book with
                            // chapter offset 40 is stored with offset 40 and absolute_offset 80.
                            Object[] object = new Object[]{bookInfo.getBookId(),
                                    bookInfo.getBookName(), String.valueOf(bookInfo.isBookStatus()),
                                    bookInfo.getChapterName(), bookInfo.getChapterNum(),
                                    bookInfo.getBookCoverPicUrl(), bookInfo.getBookCoverPageUrl(),
                                    bookInfo.getFirstLine(), String.valueOf(bookInfo.isSerial()),
                                    ToastUtils2.getCurrentTime(), bookInfo.getChapterOffset(),
                                    bookInfo.getBookTotalSize(), bookInfo.getChapterTotalSize(),
                                    bookInfo.getBookAuthor(), bookInfo.getChapterOffset() * 2,
                                    bookInfo.getBookDownloadUrl(), String.valueOf(bookInfo.getBookDownloadSize()),
                                    String.valueOf(bookInfo.getBookDownloadPercent()),
                                    String.valueOf(bookInfo.isDownloadFinish()),
                                    String.valueOf(bookInfo.isSerialDownload()), bookInfo.getChapterId(),
                                    bookInfo.getRecommendType(),
                                    bookInfo.getType()
                            };
                            database.execSQL(sql, object);
                            continue;
                        }
                    }

                    // This line is reached only after every book in the list has been written
                    // without an exception, so the whole batch commits together or not at all.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            } catch (Exception e) {
                // Catches failures that happen before the transaction starts, such as opening the
                // database. Callers get no signal that the save failed, because the method returns
                // nothing.
                e.printStackTrace();
            } finally {
                closeDatabase(database);
            }
        }
    }


    /**
     * 将阅读记录中书籍的推荐状态重置为 0
     *
     * @param bookId 书籍的ID
     * @param status 仅用于日志输出
     */
    public void updateRecommendStatus(String bookId, int status) {
        // Sets recommend_type to 0 for every row with the given book id. A bookId with no rows
        // changes nothing and raises no error.
        CheckUtils.defaultStatus();

        // The id, the status and the later messages are only handed to CheckUtils.checkAlt. They
        // play no part in the SQL.
        CheckUtils.checkAlt("bookId:" + bookId);
        CheckUtils.checkAlt("status:" + status);

        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase database = null;
            try {
                String sql;
                database = IfengDatabaseHelper.getInstance().getWritableDatabase();
                database.beginTransaction();
                try {
                    // Only recommend_type changes. The time column is not touched, so the book
                    // keeps its place in the order used by getAllBooks.
                    sql = "UPDATE "
                            + TABLE_NAME
                            + " SET recommend_type = 0 WHERE book_id=?";
                    database.execSQL(sql, new Object[]{bookId});
                    database.setTransactionSuccessful();
                    // Logged only when execSQL returned normally and the transaction was marked
                    // successful.
                    CheckUtils.checkAlt("updateRecommendStatus finish");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            } catch (Exception e) {
                // This outer catch logs the exception text through checkAlt as well as printing
                // the stack trace, unlike the other methods in this class.
                CheckUtils.checkAlt("Exception e:" + e.toString());
                e.printStackTrace();
            } finally {
                closeDatabase(database);
            }
        }
    }

    /**
     * Returns every history row as a BookInfo in a new list. An empty table gives an empty list,
     * while any failure gives null instead of a partial list.
     */
    public List<BookInfo> getAllBooks() {
        CheckUtils.defaultStatus();

        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase database = null;
            List<BookInfo> infos = new ArrayList<BookInfo>();
            try {
                // There is no _id column here, so each index below is one lower than in
                // getBookInfo. time is a varchar, so "order by time desc" compares the stored
                // text, and newest-first holds only while the time format sorts as text.
                String sql = "SELECT book_id, book_name,status,chapter_name,chapter_num,cover_url,detail_url,first_line,"
                        + " is_serial,time,offset,total_size,chapter_nums,book_author,absolute_offset,download_url,download_size,download_percent,download_finish,"
                        + "download_whole,chapter_id,type,recommend_type" + " FROM " + TABLE_NAME
                        + " order by time desc";
                // An empty argument array is passed because the query has no placeholders.
                String[] params = new String[]{};
                database = IfengDatabaseHelper.getInstance().getReadableDatabase();
                database.beginTransaction();
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(sql, params);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
                if (cursor != null) {
                    // On an empty cursor moveToFirst leaves the position equal to the count of 0.
                    // The loop condition is then false at once, and the list stays empty.
                    cursor.moveToFirst();
                    // The loop stops once moveToNext has stepped past the last row, where the
                    // position equals the count. For 3 rows it reads positions 0, 1 and 2 and
                    // stops at 3.
                    while (cursor.getPosition() != cursor.getCount()) {
                        BookInfo info = new BookInfo();
                        String bookId = cursor.getString(0);
                        info.setBookId(bookId);
                        String name = cursor.getString(1);
                        info.setBookName(name);
                        String isBookStatus = cursor.getString(2);
                        info.setBookStatus(Boolean.valueOf(isBookStatus));
                        String lastReadChapter = cursor.getString(3);
                        info.setChapterName(lastReadChapter);
                        String lastReadChapterNum = cursor.getString(4);
                        // As in the single-book readers, a null or non-numeric chapter_num throws
                        // here. The outer catch then discards every book collected so far.
                        info.setChapterNum(Integer.valueOf(lastReadChapterNum.trim()));
                        String bookCover = cursor.getString(5);
                        info.setBookCoverPicUrl(bookCover);
                        String bookDetail = cursor.getString(6);
                        info.setBookCoverPageUrl(bookDetail);
                        String firstLine = cursor.getString(7);
                        info.setFirstLine(firstLine);
                        String serialType = cursor.getString(8);
                        info.setSerial(Boolean.valueOf(serialType));
                        String update_time = cursor.getString(9);
                        info.setTime(update_time);

                        String offset = cursor.getString(10);
                        info.setChapterOffset(Integer.valueOf(offset));
                        String totalSize = cursor.getString(11);
                        info.setBookTotalSize(Integer.valueOf(totalSize));
                        String chapterNums = cursor.getString(12);
                        info.setChapterTotalSize(Integer.valueOf(chapterNums));
                        String bookAuthor = cursor.getString(13);
                        info.setBookAuthor(bookAuthor);
                        // Position 14 is absolute_offset, one lower than in getBookInfo because
                        // _id is not selected, and it is stored as the book offset.
                        String userName = cursor.getString(14);
                        info.setBookOffset(Integer.valueOf(userName));
                        String bookDownloadUrl = cursor.getString(15);
                        info.setBookDownloadUrl(bookDownloadUrl);
                        String bookDownloadSize = cursor
                                .getString(16);
                        if (bookDownloadSize != null && bookDownloadSize.length() != 0) {
                            info.setBookDownloadSize(Long.valueOf(bookDownloadSize
                                    .trim()));
                        } else {
                            info.setBookDownloadSize(0L);
                        }
                        String bookDownloadPercent = cursor
                                .getString(17);
                        if (bookDownloadPercent != null && bookDownloadPercent.length() != 0) {
                            info.setBookDownloadPercent(Integer.valueOf(bookDownloadPercent
                                    .trim()));
                        } else {
                            info.setBookDownloadPercent(0);
                        }
                        String downloadFinish = cursor
                                .getString(18);
                        if (downloadFinish != null
                                && downloadFinish.length() != 0) {
                            info.setDownloadFinish(Boolean
                                    .valueOf(downloadFinish.trim()));
                        } else {
                            info.setDownloadFinish(false);
                        }
                        String serialDownload = cursor
                                .getString(19);
                        if (serialDownload != null
                                && serialDownload.length() != 0) {
                            info.setSerialDownload(Boolean
                                    .valueOf(serialDownload.trim()));
                        } else {
                            info.setSerialDownload(false);
                        }
                        String chapterId = cursor.getString(20);
                        info.setChapterId(chapterId);
                        // Indexes 21 and 22 are type and recommend_type. getInt gives 0 for nulls
                        // in these columns.
                        int type = cursor.getInt(21);
                        info.setType(type);
                        int recommendType = cursor.getInt(22);
                        info.setRecommendType(recommendType);
                        // Each row gets its own BookInfo instance, and the list keeps them in the
                        // cursor's time-descending order.
                        infos.add(info);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This is reached when a parse or query error happens, even after earlier rows
                // were added. Callers must handle null as well as an empty list.
                infos = null;
            } finally {

                closeDatabase(database);
            }

            return infos;
        }
    }

    /**
     * 删除书籍
     */
    public void deleteBook(String bookId) {
        // Removes every row whose book_id equals bookId inside a transaction. Deleting an id that
        // is not in the table changes nothing.
        CheckUtils.defaultStatus();

        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase database = null;
            try {
                String sql = "DELETE FROM " + TABLE_NAME + " WHERE book_id=?";
                Object[] params = new Object[]{bookId};
                // The DELETE runs on the database returned by getReadableDatabase, under the same
                // lock as the writers.
                database = IfengDatabaseHelper.getInstance().getReadableDatabase();
                database.beginTransaction();
                try {
                    database.execSQL(sql, params);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDatabase(database);
            }
        }
    }

    /*
     *
     * 判断保存阅读书的时候是否有相同的书
     */
    private boolean hasBook(SQLiteDatabase database, String bookId) {
        CheckUtils.defaultStatus();

        // Stays 0 when the query fails or returns no cursor, so those cases count as "no such
        // book" and saveBooks takes the insert branch.
        long size = 0;
        try {
            // It relies on the caller to hold IfengDatabaseHelper.lock and to own the open
            // database. It neither locks nor closes anything itself.
            String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE book_id=?";
            Cursor cursor = database.rawQuery(sql, new String[]{bookId});
            if (cursor != null) {
                cursor.moveToFirst();
                // count(*) always produces exactly one row, so reading column 0 after moveToFirst
                // gives the number of rows with this book_id, which is 0 for a new book.
                size = cursor.getLong(0);
                cursor.close();
            }
        } catch (Exception e) {
            // A failed count is only logged. The method goes on to return false, the same as for a
            // missing book.
            e.printStackTrace();
        }
        return size > 0;
    }

    /**
     * Every public method calls this from its finally block with the database it opened, or with
     * null when opening failed. Null is skipped, and an exception from close is logged but not
     * thrown.
     */
    public void closeDatabase(SQLiteDatabase database) {

        CheckUtils.defaultStatus();
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
