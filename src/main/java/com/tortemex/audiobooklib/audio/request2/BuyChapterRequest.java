/*
 * Posts a single-chapter purchase for a book to buyChapter, with isNoTip as a flag, and reports
 * only whether it worked. No body is parsed, and success always reaches the callback as null.
 */
package com.tortemex.audiobooklib.audio.request2;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.PostHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyChapterRequest extends PostHttpTask {

    public BuyChapterRequest(String bookId, int isNoTip, String chapterId, ResultCallback listener) {
        super(listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/audiobook/buyChapter";
        Map<String, String> maps = new HashMap<>();
        maps.put("bookId", bookId);
        maps.put("chapterId", chapterId);
        // Concatenating with "" turns the int into text, so 1 becomes "1".
        maps.put("isNoTip", "" + isNoTip);
        startPost(url, maps);
    }

    @Override
    public Object onParserData(JSONObject array) throws JSONException {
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
        // Passes null rather than the object, since onParserData never builds one.
        listener.success(null);
    }

}
