/*
 * Reads bookId, type and chapterTotalNum once from a JSON object; nothing can change them
 * afterwards.
 */
package com.tortemex.fread.commonlib.model;

import org.json.JSONObject;

/**
 * 书架作品的更新信息；type: 2 图书, 1 漫画, 3 有声
 */
public class BookUpdateInfo {

    private String bookId;
    private int type;
    private int chapterTotalNum;

    public BookUpdateInfo(JSONObject jsonObject) {
        // With a null object, bookId stays null and both numbers stay 0.
        if (jsonObject != null) {
            bookId = jsonObject.optString("bookId");
            type = jsonObject.optInt("type");
            chapterTotalNum = jsonObject.optInt("chapterTotalNum");
        }
    }

    public String getBookId() {
        return bookId;
    }

    public int getType() {
        return type;
    }

    public int getChapterTotalNum() {
        return chapterTotalNum;
    }
}
