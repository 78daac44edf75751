/*
 * Fetches the saved reading position for a comic and reports it as a ComicInfo.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.read.ComicInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHistoryRequest extends BaseHttpTask {

    public GetHistoryRequest(AppCompatActivity context, String comicId, ResultCallback listener) {
        super(context, listener);
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/read/getHistory";
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicId", comicId);
        super.onStartTaskPost(requestUrl, map, "");
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        // Delivers the parsed ComicInfo to the listener on keyCodeSuccess and returns true for
        // every code, so other codes produce no listener call here.
        if (responseCode == keyCodeSuccess){
            listener.success(data);
        }
        return true;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        // Any other code yields null, so no ComicInfo is built from an error response.
        if (responseCode == keyCodeSuccess) {
            return new ComicInfo(json);
        }
        return null;
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        // The listener is dereferenced without a null check and must be supplied.
        listener.fail(arg0);
        return true;
    }

    @Override
    public void onRequestSuccess(Object arg0) {
        listener.success(arg0);
    }

    @Override
    public void onRequestCancel() {

    }
}
