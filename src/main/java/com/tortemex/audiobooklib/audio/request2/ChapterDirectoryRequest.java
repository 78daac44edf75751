/*
 * Fetches a page of a book's chapter directory from the directory endpoint, posting book id,
 * starting chapter number, count and order flag. onParserData turns a response with code 100 into
 * a BookDirectoryList of BookDirectoryBean entries. onHandleCode, onRequestSuccess and
 * onRequestFailed route the outcome to the ResultCallback, and each checks that the listener is
 * not null.
 */
package com.tortemex.audiobooklib.audio.request2;

import android.content.Context;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookDirectoryList;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.PostHttpTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterDirectoryRequest extends PostHttpTask {
    public ChapterDirectoryRequest(Context context, String bookId, int chapterNum, String getNum, int isOrder, ResultCallback listener) {
        super(listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/audiobook/directory";
        Map<String, String> maps = new HashMap<>();
        maps.put("bookId", bookId);
        maps.put("chapterNum", String.valueOf(chapterNum));
        // String.valueOf returns a String argument as it is, and a null getNum becomes the text
        // "null".
        maps.put("getNum", String.valueOf(getNum));
        maps.put("isOrder", String.valueOf(isOrder));
        startPost(url, maps);
    }

    @Override
    public boolean onHandleCode(int flag, String message, Object data) {
        // Code 100 counts as success and hands data to success; any other code passes message to
        // fail.
        if (flag == 100) {
            if (listener != null)
                listener.success(data);
        } else {
            if (listener != null)
                listener.fail(message);
        }
        return true;
    }

    @Override
    public Object onParserData(JSONObject array) throws JSONException {
        try {
            BookDirectoryList bookDirectoryList = new BookDirectoryList();
            // For any other code the BookDirectoryList is returned without setList ever being
            // called.
            if (responseCode == 100) {
                List<BookDirectoryBean> bookList = new ArrayList<BookDirectoryBean>();
                // getJSONArray throws when "chapterList" is missing or is not an array. The catch
                // below then prints the trace and the method returns null.
                JSONArray jsonArray = array.getJSONArray("chapterList");
                BookDirectoryBean ibookBean;
                JSONObject json;
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.getJSONObject(i);
                    ibookBean = new BookDirectoryBean();
                    // chapterId, chapterNum, chapterName, isVipChapter, isPay,
                    // createTime, url, duration
                    ibookBean.setChapterNum(json.optInt("chapterNum"));
                    // The opt getters fill in defaults for missing keys: 0 for numbers and "" for
                    // strings.
                    ibookBean.setChapterId(json.optString("chapterId"));
                    ibookBean.setChapterName(json.optString("chapterName"));
                    // Only the value 1 counts as true; 0, 2 or a missing key all give false.
                    ibookBean.setIsVipChapter(json.optInt("isVipChapter") == 1);
                    ibookBean.setIsPay(json.optInt("isPay") == 1);
                    ibookBean.setCreateTime(json.optString("createTime"));
                    ibookBean.setUrl(json.optString("url"));
                    ibookBean.setDuration(json.optLong("duration"));
                    bookList.add(ibookBean);
                }
                bookDirectoryList.setList(bookList);
            }
            return bookDirectoryList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (listener != null)
            listener.fail(msg);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (listener != null)
            listener.success(object);
    }
}
