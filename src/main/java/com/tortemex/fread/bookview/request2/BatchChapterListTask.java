/*
 * Fetches the list of batch-purchase options for a book starting from a chapter count, and reports
 * the result through a ResultCallback. The constructor posts bookId and chapterNum as strings, so
 * the request starts on creation. onHandleCode handles only two specific response codes.
 * onParserData builds a BatchListInfo only when the inherited responseCode equals keyCodeSuccess.
 */
package com.tortemex.fread.bookview.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.model.BatchListInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchChapterListTask extends BaseHttpTask {
    public BatchChapterListTask(AppCompatActivity mContext, String bookId, int chapterNum, ResultCallback listener) {
        super(mContext, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/read/getBuyBatchChapter";
        Map<String, String> params = new HashMap();
        params.put("bookId", bookId);
        // chapterNum is sent as its decimal string; for example, 20 becomes "20".
        params.put("chapterNum", chapterNum + "");
        // The third argument is a string resource read from the application context held in
        // AppContextHolder.
        String classUrl = AppContextHolder.AppContext.getString(R.string.fy_load_of_the_text);
        onStartTaskPost(url, params, classUrl);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMessage, Object response) {
        // Only codes 143 and 138 are handled here. The message goes to fail, and true is returned
        // even with no listener. Every other code, including success, returns false.
        if (responseCode == 143
                || responseCode == 138) {
            if (listener != null) {
                listener.fail(responseMessage);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        BatchListInfo batchInfo = null;
        // A BatchListInfo is built only when the inherited responseCode equals keyCodeSuccess;
        // otherwise null is returned. A JSONException from the constructor propagates to the
        // caller.
        if (responseCode == keyCodeSuccess) {
            batchInfo = new BatchListInfo(jsonObject);
        }
        return batchInfo;
    }

    @Override
    public boolean onRequestFailed(String message) {
        listener.fail(message);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        listener.success(object);
    }
}
