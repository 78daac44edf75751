/*
 * Holds only the name and column list of the comic_directory table, which IfengDatabaseHelper
 * turns into CREATE TABLE statements; its columns match ChapterDao's t_directory.
 */
package com.tortemex.fread.bookdirectory;

public class ComicDirectoryTable {
	public static String tableName = "comic_directory";
	public static String columnDefinitions = "_id integer primary key autoincrement," +
					"bookId varchar(200)," +
					"chapterId varchar(200)," +
					"chapterNum varchar(200)," +
					"chapterName varchar(200)," +
					"chapterAbsoluteOffset integer(11)," +
					"chapterUrl varchar(200)," +
					"timestamp varchar(200)," +
					"username varchar(200)";

	public ComicDirectoryTable() {
		
	}

}
