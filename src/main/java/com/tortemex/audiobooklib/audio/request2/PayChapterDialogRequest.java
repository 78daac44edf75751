/*
 * Pays for audiobook chapters with an activity-bound task that shows the fy_pay_in text. One
 * constructor buys a batch through buyBatchChapter, and the other buys a single chapter through
 * buyChapter. Both set isCancelDialog to false before posting. No response body is parsed, so
 * success reaches the callback as null and a failure passes its message to fail.
 */
package com.tortemex.audiobooklib.audio.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayChapterDialogRequest extends BaseHttpTask {
    //batch
    public PayChapterDialogRequest(String bookId, String batchId, String chapterId, AppCompatActivity activity, ResultCallback listener) {
        // Java picks this constructor over the other by the second argument: a String batchId
        // selects this one, and an int isNoTip selects the single-chapter one.
        super(activity, listener);
        // Set before onStartTaskPost, so the flag is already in place when the post starts.
        isCancelDialog = false;

        String url = AppGlobals.getApiBaseUrl() + "/api/audiobook/buyBatchChapter";
        Map<String, String> maps = new HashMap<>();
        maps.put("bookId", bookId);
        maps.put("batchId", batchId);
        maps.put("chapterId", chapterId);
        onStartTaskPost(url, maps, AppContextHolder.getString(R.string.fy_pay_in));
    }

    //单章购买
    public PayChapterDialogRequest(String bookId, int isNoTip, String chapterId, AppCompatActivity activity, ResultCallback listener) {
        super(activity, listener);
        isCancelDialog = false;

        String url = AppGlobals.getApiBaseUrl() + "/api/audiobook/buyChapter";
        Map<String, String> maps = new HashMap<>();
        maps.put("bookId", bookId);
        maps.put("chapterId", chapterId);
        // isNoTip is sent as text, so 0 becomes "0".
        maps.put("isNoTip", "" + isNoTip);
        onStartTaskPost(url, maps, AppContextHolder.getString(R.string.fy_pay_in));
    }
    @Override
    public Object onParserData(JSONObject object) throws JSONException {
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
        // onParserData always returns null, so there is no result object to forward.
        listener.success(null);
    }
}
