/*
 * Posts a comic id to the add-to-bookshelf endpoint as soon as it is constructed, with no listener
 * and no loading message; every callback discards its input, so the caller learns nothing about
 * the outcome.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBookShelfRequest extends BaseHttpTask {

    public AddBookShelfRequest(AppCompatActivity context, String comicId) {
        super(context, null);
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/bookstore/addBookShelf";
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicId", comicId);
        super.onStartTaskPost(requestUrl, map, null);
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        // Returns true for every result code without inspecting it.
        return true;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        // Nothing is parsed from the response body.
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
