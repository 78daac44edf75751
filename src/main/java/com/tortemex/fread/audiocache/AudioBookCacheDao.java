/*
 * Stores and reads one audio playback position per book (a chapter id and a progress value) in the
 * audio_book SQLite table. save goes through saveOrUpdate. That method first calls exists, which
 * runs getAudioBookInfo, and then either updates the matching rows or inserts a new row. This
 * keeps one row per book, although the table itself does not enforce it. Every database method
 * locks on AppDatabaseHelper.lock and closes the handle it used, so the static getters reopen a
 * handle on the next call. Database exceptions are swallowed: the caller gets no row change or a
 * null result.
 */
package com.tortemex.fread.audiocache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortemex.fread.account.db.AppDatabaseHelper;
import com.tortemex.fread.audiocache.schema.AudioBookTable;
import com.tortemex.fread.commonlib.model.AudioBookCacheInfo;
import com.tortemex.fread.framework.utils.CursorUtils;

public class AudioBookCacheDao {
    /**
     * Cached handles are reused only while isOpen() is true, because each operation closes the
     * handle it used when it finishes.
     */
    private static SQLiteDatabase readableDb;
    private static SQLiteDatabase writableDb;

    private static SQLiteDatabase getReadableDatabase() {
        if (readableDb == null || !readableDb.isOpen())
            readableDb = AppDatabaseHelper.getInstance().getReadableDatabase();
        return readableDb;
    }

    private static SQLiteDatabase getWritableDatabase() {
        if (writableDb == null || !writableDb.isOpen())
            writableDb = AppDatabaseHelper.getInstance().getWritableDatabase();
        return writableDb;
    }

    private static void insertInfo(AudioBookCacheInfo info) {
        synchronized (AppDatabaseHelper.lock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                if (db != null) {
                    // The insert runs in a transaction, so an exception skips
                    // setTransactionSuccessful and endTransaction rolls the insert back.
                    db.beginTransaction();
                    db.insert(AudioBookTable.TABLE_NAME, null, toContentValues(info));
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                // database errors are ignored
            } finally {
                // endTransaction must come before close. A transaction was begun only when db is
                // non-null, and the same check guards both calls.
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * A null info is ignored inside saveOrUpdate; otherwise it is updated or inserted by book id.
     */
    public static void save(AudioBookCacheInfo info) {
        saveOrUpdate(info);
    }

    private static void updateInfo(AudioBookCacheInfo info) {
        synchronized (AppDatabaseHelper.lock) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                if (db != null) {
                    db.beginTransaction();
                    // Updates every row whose book_id equals the info's id and rewrites all three
                    // columns, including book_id with its own value. When no row matches, nothing
                    // changes.
                    db.update(AudioBookTable.TABLE_NAME, toContentValues(info), AudioBookTable.BOOK_ID + "=?", new String[]{info.getBookId()});
                    db.setTransactionSuccessful();
                }
            } catch (Exception e) {
                // database errors are ignored
            } finally {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    public static AudioBookCacheInfo getAudioBookInfo(String bookId) {
        Cursor c = null;
        SQLiteDatabase db = null;
        AudioBookCacheInfo result = null;
        // The read takes the same lock as the writes, so it cannot interleave with them.
        synchronized (AppDatabaseHelper.lock) {
            try {
                db = getReadableDatabase();
                if (db == null) {
                    return null;
                }
                c = db.query(AudioBookTable.TABLE_NAME, null, AudioBookTable.BOOK_ID + "=?", new String[]{bookId}, null, null, null);
                // With a null cursor or zero rows the method returns null, and the finally block
                // still closes db.
                if (c == null || c.getCount() == 0) {
                    CursorUtils.closeCursor(c);
                    return null;
                }
                // only the first matching row is read
                if (c.moveToNext()) {
                    AudioBookCacheInfo info = new AudioBookCacheInfo();
                    result = info;
                    info.setBookId(c.getString(c.getColumnIndex(AudioBookTable.BOOK_ID)));
                    info.setChapterId(c.getString(c.getColumnIndex(AudioBookTable.CHAPTER_ID)));
                    info.setProgress(c.getLong(c.getColumnIndex(AudioBookTable.PROGRESS)));
                }
                CursorUtils.closeCursor(c);
            } catch (Exception e) {
                CursorUtils.closeCursor(c);
            } finally {
                if (null != db) {
                    // This closes the shared readable handle, so the next call reopens it through
                    // getReadableDatabase.
                    db.close();
                }
            }
        }
        return result;
    }

    /**
     * Each check performs a full read and closes the readable handle afterwards.
     */
    public static boolean exists(String bookId) {
        return getAudioBookInfo(bookId) != null;
    }

    /**
     * The exists lookup and the following write each take the lock separately rather than as one
     * locked step.
     */
    private static void saveOrUpdate(AudioBookCacheInfo info) {
        if (info == null)
            return;
        if (exists(info.getBookId())) {
            updateInfo(info);
        } else {
            insertInfo(info);
        }
    }

    /**
     * Values from the getters are put as they are, and a null String is stored as SQL NULL.
     */
    private static ContentValues toContentValues(AudioBookCacheInfo info) {
        ContentValues values = new ContentValues();
        values.put(AudioBookTable.BOOK_ID, info.getBookId());
        values.put(AudioBookTable.CHAPTER_ID, info.getChapterId());
        values.put(AudioBookTable.PROGRESS, info.getProgress());
        return values;
    }
}
