/*
 * Names the audio_book table and its columns and builds its DROP and CREATE statements. Each row
 * gets an autoincrement _id column from BaseColumns. book_id has no unique constraint, so keeping
 * one row per book relies on AudioBookCacheDao checking before it inserts.
 */
package com.tortemex.fread.audiocache.schema;

import android.provider.BaseColumns;

public class AudioBookTable implements BaseColumns {
    public static final String TABLE_NAME = "audio_book";
    public static final String BOOK_ID = "book_id";

    public static final String CHAPTER_ID = "chapter_id";
    public static final String PROGRESS = "progress";


    public static String getDropTableSql() {
        StringBuilder dropTable = new StringBuilder();
        dropTable.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        return dropTable.toString();
    }

    public static String getCreateTableSql() {
        StringBuilder createTable = new StringBuilder();
        // IF NOT EXISTS makes re-running the statement a no-op when the table already exists.
        createTable.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("( ");
        createTable.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        createTable.append(BOOK_ID).append(" TEXT,");
        createTable.append(CHAPTER_ID).append(" TEXT,");
        // The last column has no trailing comma, since the closing ");" follows directly.
        createTable.append(PROGRESS).append(" INTEGER");
        createTable.append(");");
        return createTable.toString();
    }
}
