/*
 * Asks getBuyBatchChapter for a chapter's batch-purchase data without an activity or loading text,
 * posting type, book id and chapter id from the constructor. keyCodeSuccess responses become
 * AudioBatchListInfo, and both outcomes are passed unchanged to the ResultCallback.
 */
package com.tortemex.audiobooklib.audio.request2;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.audiobooklib.audio.model.AudioBatchListInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.PostHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchChapterRequest extends PostHttpTask {


    /**
     * The constructor ends by calling startPost, so the caller makes no further call after
     * creating the object.
     */
    public BatchChapterRequest(int type, String bookId, String chapterId, ResultCallback listener) {
        super(listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/audiobook/getBuyBatchChapter";
        Map<String, String> maps = new HashMap<>();
        maps.put("type", String.valueOf(type));
        maps.put("bookId", bookId);
        maps.put("chapterId", chapterId);
        startPost(url, maps);
    }

    @Override
    public Object onParserData(JSONObject array) throws JSONException {
        // Non-success codes parse to null.
        if (responseCode == keyCodeSuccess) {
            return new AudioBatchListInfo(array);
        }
        return null;
    }

    @Override
    public boolean onHandleCode(int flag, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onRequestFailed(String msg) {
        listener.fail(msg);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        listener.success(object);
    }
}
