/*
 * Asks the bookshelf service which of the given books have updates, and hands back a list of
 * BookUpdateInfo. The constructor sorts book IDs by type into three pipe-separated lists and posts
 * them. onHandleCode turns any non-success code into a failure. onParserData builds the list only
 * when the stored responseCode equals keyCodeSuccess. Both results and failures go to the listener
 * when one is present.
 */
package com.tortemex.fread.api.task;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.BookUpdateInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.exception.NetworkException;
import com.tortemex.fread.framework.exception.SdcardException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍更新，返回 BookUpdateInfo 列表
 */
public class BookUpdateTask extends BaseHttpTask {

    public BookUpdateTask(AppCompatActivity activity, List<BookInfo> bookInfos, ResultCallback resultCallback) {
        super(activity, resultCallback);
        String url = AppGlobals.getApiBaseUrl() + "/api/bookshelf/bookUpdateInfo";
        Map<String, String> param = new HashMap<>();
        // With a null or empty list, no parameters are added and the post still goes out with an
        // empty map.
        if (bookInfos != null && bookInfos.size() > 0) {
            StringBuilder bookIds = new StringBuilder();
            StringBuilder animIds = new StringBuilder();
            StringBuilder voiceIds = new StringBuilder();
            // type 0: book, 1: comic, other: voiced
            for (BookInfo mb : bookInfos) {
                if (mb.getType() == 0) {
                    bookIds.append(mb.getBookId()).append("|");
                } else if (mb.getType() == 1) {
                    animIds.append(mb.getBookId()).append("|");
                } else {
                    voiceIds.append(mb.getBookId()).append("|");
                }
            }
            // Drops the one trailing separator left by the loop, so "a|c|" becomes "a|c". The
            // length check keeps charAt from failing on an empty builder.
            if (bookIds.length() > 0 && "|".equals(String.valueOf(bookIds.charAt(bookIds.length() - 1)))) {
                bookIds.deleteCharAt(bookIds.length() - 1);
            }
            if (animIds.length() > 0 && "|".equals(String.valueOf(animIds.charAt(animIds.length() - 1)))) {
                animIds.deleteCharAt(animIds.length() - 1);
            }
            if (voiceIds.length() > 0 && "|".equals(String.valueOf(voiceIds.charAt(voiceIds.length() - 1)))) {
                voiceIds.deleteCharAt(voiceIds.length() - 1);
            }
            // A category with no books is left out of the map entirely, rather than being sent as
            // an empty value.
            if (!TextUtils.isEmpty(bookIds.toString())) {
                param.put("bookIds", bookIds.toString());
            }
            if (!TextUtils.isEmpty(animIds.toString())) {
                param.put("comicIds", animIds.toString());
            }
            if (!TextUtils.isEmpty(voiceIds.toString())) {
                param.put("voicedIds", voiceIds.toString());
            }
        }
        onStartTaskPost(url, param, "");
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        // Any code other than keyCodeSuccess is routed through onRequestFailed, which notifies the
        // listener, and true is returned for it.
        if (code != keyCodeSuccess) {
            onRequestFailed(msg);
            return true;
        }
        return false;
    }

    @Override
    public Object onParserData(JSONObject result) throws JSONException, SdcardException, NetworkException {
        // Returns null when the stored response code is not success, so a list is only built for a
        // successful response.
        if (responseCode == keyCodeSuccess) {
            List<BookUpdateInfo> updateList = new ArrayList<>();
            // A missing "bookInfo" key makes getJSONArray throw JSONException, which this method
            // declares. An empty array yields an empty list.
            JSONArray jsonArray = result.getJSONArray("bookInfo");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed to the BookUpdateInfo constructor as is.
                    BookUpdateInfo newChannel = new BookUpdateInfo(jsonArray.optJSONObject(i));
                    updateList.add(newChannel);
                }
            }
            return updateList;
        }
        return null;
    }

    @Override
    public boolean onRequestFailed(String failedMsg) {
        if (listener != null) {
            listener.fail(failedMsg);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (listener != null) {
            listener.success(object);
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
