/*
 * Stores and reads reading bookmarks in the t_bookmark table of the IfengDatabaseHelper database.
 * Each public method except closeDatabase holds IfengDatabaseHelper.lock, which ChapterDao also
 * takes, so calls run one at a time, and each closes the database in its finally block.
 * insertBookmarks calls bookmarkExists on the already open database inside its transaction to skip
 * bookmarks stored at the same book, chapter and offset. The read methods turn each row into a
 * BookMarkInfo with half the stored offset.
 */
package com.tortemex.fread.bookdirectory;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortemex.fread.commonlib.model.read.BookMarkInfo;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao {

    public static String tableName = "t_bookmark";
    /**
     * The chapterId column receives the bookmark's chapter number and lineText its first line;
     * nothing in this class writes or reads username.
     */
    public static String columnDefinitions = "_id integer primary key autoincrement,bookId varchar(200),chapterId varchar(200)," +
            "offset integer(11),chapterName varchar(200),lineText varchar(200),time varchar(200),bookPath varchar(200),username varchar(200)";

    public BookmarkDao() {

    }

    /**
     * Inserts in one transaction: if any insert throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back every row of this call. The offset is stored as given, and the
     * read methods halve it, so an offset of 300 inserted here reads back as 150.
     */
    public void insertBookmarks(List<BookMarkInfo> infos) {
        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase db = null;
            try {
                db = IfengDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try {
                    for (int i = 0; i < infos.size(); ++i) {
                        BookMarkInfo info = infos.get(i);
                        // The check sees rows inserted earlier in the same transaction, so two
                        // list entries with equal bookId, chapter number and offset also end up as
                        // one row.
                        if (bookmarkExists(db, info)) {
                            continue;
                        }
                        db.execSQL("INSERT INTO " + tableName + "(bookId,chapterId,offset,chapterName,lineText,time,bookPath) VALUES (?,?,?,?,?,?,?)", new Object[]{info.getBookId(), info.getChapterNum(), info.getOffset(), info.getChapterName(), info.getFirstLine(), info.getTime(), info.getBookPath()});
                    }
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
     * Matches on bookId, chapter number and offset; a failed query is printed and reported as
     * false, so insertBookmarks then inserts the bookmark.
     */
    private boolean bookmarkExists(SQLiteDatabase db, BookMarkInfo info) {
        try {
            String sql = "SELECT count(*) FROM " + tableName + " where bookId=? and chapterId=? and offset=?";
            Cursor cursor = db.rawQuery(sql, new String[]{info.getBookId(), String.valueOf(info.getChapterNum()),
                    String.valueOf(info.getOffset())});
            // count(*) returns one row even when nothing matches, so the count in column 0 decides
            // the answer.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long result = cursor.getLong(0);
                cursor.close();
                if (result > 0) {
                    return true;
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the book's bookmarks ordered by the text in the time column, newest first; any error
     * is printed and the list holds the rows read before it, possibly none.
     */
    public List<BookMarkInfo> getBookmarks(String bookId) {
        synchronized (IfengDatabaseHelper.lock) {
            Cursor cursor = null;
            List<BookMarkInfo> bookMarks = new ArrayList<>();

            String sql = "SELECT _id,bookId,chapterId,offset,chapterName,lineText,time,bookPath FROM " + tableName + " WHERE bookid=? order by time desc";
            String[] args = new String[]{bookId};
            SQLiteDatabase db = null;
            try {
                db = IfengDatabaseHelper.getInstance().getReadableDatabase();
                db.beginTransaction();
                try {
                    cursor = db.rawQuery(sql, args);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }

                if (cursor == null) {
                    return bookMarks;
                }
                // On an empty result moveToFirst leaves the position at 0, equal to the count, so
                // the loop never runs; otherwise moveToNext past the last row makes position equal
                // count and ends it.
                cursor.moveToFirst();
                while (cursor.getPosition() != cursor.getCount()) {
                    BookMarkInfo info = new BookMarkInfo();
                    info.set_id(cursor.getInt(0));
                    info.setBookId(cursor.getString(1));
                    // A null or non-numeric chapterId throws here, ending the loop with the
                    // bookmarks read so far.
                    info.setChapterNum(Integer.valueOf(cursor.getString(2)));
                    // Integer division drops the remainder, so a stored 401 becomes 200.
                    info.setOffset(cursor.getInt(3) / 2);
                    info.setChapterName(cursor.getString(4));
                    info.setFirstLine(cursor.getString(5));
                    info.setTime(cursor.getString(6));
                    info.setBookPath(cursor.getString(7));
                    bookMarks.add(info);
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDatabase(db);
            }

            return bookMarks;
        }

    }


    /**
     * Finds bookmarks whose stored offset lies in [offsetStart*2, offsetEnd*2). For example, the
     * range 100 to 200 matches stored values 200 to 399. Like getBookmarks, this method halves the
     * offset it returns, but unlike it, it does not read bookPath.
     */
    public List<BookMarkInfo> getBookmarksInChapter(String bookId, String chapterId, int offsetStart, int offsetEnd) {
        synchronized (IfengDatabaseHelper.lock) {
            Cursor cursor = null;
            List<BookMarkInfo> bookMarks = new ArrayList<>();

            String sql = "SELECT _id,bookId,chapterId,offset,chapterName,lineText,time FROM " + tableName + " WHERE bookid=? and chapterId=? and offset>=? and offset<? order by time desc";
            // The doubling is int arithmetic, so bounds above 1073741823 wrap to negative values
            // before they are bound.
            String[] args = new String[]{bookId, chapterId, String.valueOf(offsetStart * 2), String.valueOf(offsetEnd * 2)};
            SQLiteDatabase db = null;
            try {
                db = IfengDatabaseHelper.getInstance().getReadableDatabase();
                db.beginTransaction();
                try {
                    cursor = db.rawQuery(sql, args);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                if (cursor == null) {
                    return bookMarks;
                }
                cursor.moveToFirst();
                while (cursor.getPosition() != cursor.getCount()) {
                    BookMarkInfo info = new BookMarkInfo();
                    info.set_id(cursor.getInt(0));
                    info.setBookId(cursor.getString(1));
                    info.setChapterNum(Integer.valueOf(cursor.getString(2)));
                    info.setOffset(cursor.getInt(3) / 2);
                    info.setChapterName(cursor.getString(4));
                    info.setFirstLine(cursor.getString(5));
                    info.setTime(cursor.getString(6));
                    bookMarks.add(info);
                    cursor.moveToNext();

                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDatabase(db);
            }
            return bookMarks;
        }
    }

    /**
     * Deletes the row with this _id; an id with no row deletes nothing, and failures are only
     * printed, so callers cannot tell whether a deletion happened.
     */
    public void deleteBookmark(int id) {
        synchronized (IfengDatabaseHelper.lock) {
            SQLiteDatabase db = null;
            try {
                String sql = "DELETE FROM " + tableName + " WHERE _id=?";
                Object[] args = new Object[]{id};
                db = IfengDatabaseHelper.getInstance().getWritableDatabase();
                db.beginTransaction();
                try {
                    db.execSQL(sql, args);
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
     * A null db, left by a getWritableDatabase or getReadableDatabase call that threw, is skipped;
     * an error from close is only printed.
     */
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
