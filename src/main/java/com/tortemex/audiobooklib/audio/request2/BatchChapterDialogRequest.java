/*
 * Posts type, book id and chapter id to the getBuyBatchChapter endpoint, the same call as
 * BatchChapterRequest. Here it runs through BaseHttpTask with an activity and a loading text from
 * fy_load_of_the_text. A keyCodeSuccess response is parsed into AudioBatchListInfo and given to
 * the callback's success, and a failure message goes to fail.
 */
package com.tortemex.audiobooklib.audio.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.audiobooklib.audio.model.AudioBatchListInfo;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchChapterDialogRequest extends BaseHttpTask {
    public BatchChapterDialogRequest(AppCompatActivity activity, int type, String bookId, String chapterId, ResultCallback listener) {
        super(activity, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/audiobook/getBuyBatchChapter";
        Map<String, String> maps = new HashMap<>();
        // The int type is sent as its decimal text, so 2 becomes "2".
        maps.put("type", String.valueOf(type));
        maps.put("bookId", bookId);
        maps.put("chapterId", chapterId);
        onStartTaskPost(url, maps, AppContextHolder.getString(R.string.fy_load_of_the_text));
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserData(JSONObject array) throws JSONException {
        // Responses with any other code parse to null.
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
    public boolean onRequestFailed(String msg) {
        // The listener is called without a null check.
        listener.fail(msg);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        listener.success(object);
    }
}
