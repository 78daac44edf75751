/*
 * Buys one chapter of a comic by posting comicId, chapterId and an isNoTip flag, showing a payment
 * loading message from resources while it runs. Success is reported with null data, since nothing
 * is parsed from the response.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyChapterRequest extends BaseHttpTask {
    public BuyChapterRequest(AppCompatActivity activity, String comicId, String chapterId, boolean isNoTip, ResultCallback listener) {
        super(activity, listener);
        // Set before the post starts, so the inherited isCancelDialog value is already false when
        // the task begins.
        isCancelDialog = false;
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/read/buyChapter";
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicId", comicId);
        map.put("chapterId", chapterId);
        map.put("isNoTip", (isNoTip ? "1" : "0"));
        super.onStartTaskPost(requestUrl, map, AppContextHolder.AppContext.getString(R.string.fy_chapter_pays));
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        // The listener is used without a null check, so callers must pass one.
        listener.fail(arg0);
        return true;
    }

    @Override
    public void onRequestSuccess(Object arg0) {
        listener.success(null);
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
