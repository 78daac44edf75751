/*
 * Reports the reading position and time spent for one comic page to the history endpoint when
 * constructed; it has no listener, and every callback ignores its result.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddHistoryRequest  extends BaseHttpTask {

    /**
     * @param chapterNum          当前章节数
     * @param elementOffset       图片位置
     * @param readTime            本页阅读时长
     */
    public AddHistoryRequest(AppCompatActivity context, String comicId, int chapterNum, int elementOffset, long readTime) {
        super(context, null);
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/read/addHistory";
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicId", comicId);
        // Numbers become strings by concatenation, so chapter 3, offset 5 and readTime 1200 are
        // sent as "3", "5" and "1200".
        map.put("chapterNum", ""+chapterNum);
        // elementNum is sent as "1" whatever position the caller passes.
        map.put("elementNum", "1");
        map.put("elementOffset", ""+elementOffset);
        map.put("readTime", ""+readTime);
        super.onStartTaskPost(requestUrl, map, null);
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        return true;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        return true;
    }

    @Override
    public void onRequestSuccess(Object arg0) {
    }

    @Override
    public void onRequestCancel() {

    }
}
