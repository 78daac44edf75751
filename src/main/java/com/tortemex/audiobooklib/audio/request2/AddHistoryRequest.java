/*
 * Posts a book id and chapter id to the addHistory endpoint from the constructor and reports the
 * outcome through the given ResultCallback. A response whose code equals keyCodeSuccess is parsed
 * into AudioBatchListInfo. A failure message goes to the callback's fail, and a success object
 * goes to its success unchanged.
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

public class AddHistoryRequest extends PostHttpTask {

    public AddHistoryRequest(String bookId, String chapterId, ResultCallback listener) {
        super(listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/audiobook/addHistory";
        Map<String, String> maps = new HashMap<>();
        maps.put("bookId", bookId);
        maps.put("chapterId", chapterId);
        startPost(url, maps);
    }

    @Override
    public Object onParserData(JSONObject array) throws JSONException {
        // Any other response code parses to null.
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
        // The listener is used without a null check, so one must be supplied.
        listener.fail(msg);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        listener.success(object);
    }

}
