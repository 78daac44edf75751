/*
 * Parses the book-end JSON in the constructor into three public lists of small field holders. Each
 * list is created at declaration, so it is empty rather than null when its key is missing.
 * Elements keep the order of the JSON array.
 */
package com.tortemex.fread.bookview.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Book-end page data: module badges, recommended books and "chat" books.
 */
public class BookEndInfo {
    public List<Module> modules = new ArrayList<>();
    public List<RecommendBook> recommendBooks = new ArrayList<>();
    public List<ChatBook> chatBooks = new ArrayList<>();

    public BookEndInfo(JSONObject jsonObject) {
        // optJSONArray returns null for a missing or non-array key; the loop condition tests for
        // that on each pass, so nothing is added in that case.
        JSONArray array = jsonObject.optJSONArray("modules");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Precondition: every array element is a JSON object, because o is used without a null
            // check.
            JSONObject o = array.optJSONObject(i);
            Module module = new Module();
            module.type = o.optString("type");
            // A missing badgeUrl becomes "", not null; {"type":"x"} gives a Module with badgeUrl
            // "".
            module.badgeUrl = o.optString("badgeUrl");
            modules.add(module);
        }
        array = jsonObject.optJSONArray("recommendBooks");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            RecommendBook book = new RecommendBook();
            book.bookId = o.optString("bookId");
            book.bookName = o.optString("bookName");
            book.bookCoverUrl = o.optString("bookCoverUrl");
            recommendBooks.add(book);
        }
        array = jsonObject.optJSONArray("chatBooks");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            ChatBook book = new ChatBook();
            book.bookId = o.optString("bookId");
            book.bookName = o.optString("bookName");
            book.bookCoverUrl = o.optString("bookCoverUrl");
            book.author = o.optString("author");
            book.recommend = o.optString("recommend");
            chatBooks.add(book);
        }
    }

    public static class Module {
        public String type;
        public String badgeUrl;
    }

    public static class RecommendBook {
        public String bookId;
        public String bookName;
        public String bookCoverUrl;
    }

    /**
     * Reuses RecommendBook's id, name and cover fields and adds author and recommend text.
     */
    public static class ChatBook extends RecommendBook {
        public String author;
        public String recommend;
    }
}
