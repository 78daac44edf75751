/*
 * Loads share content for an id, with shareType fixed at "1", and turns the adInfo section of the
 * response into a NewShareInfo for the listener; ComicLauncher.showShareDialog feeds the result to
 * ShareDialog.
 */
package com.tortemex.fread.comic.request;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.NewShareInfo;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInfoRequest extends BaseHttpTask {
    public ShareInfoRequest(AppCompatActivity context, String id, ResultCallback listener) {
        super(context, listener);
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/user/getShareInfo";
        Map<String, String> map = new HashMap<String, String>();
        map.put("id",id);
        map.put("shareType","1");
        super.onStartTaskPost(requestUrl, map, AppContextHolder.AppContext.getString(R.string.fy_load_data));
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        try {
            JSONObject adInfo = null;
            NewShareInfo mShareInfo = new NewShareInfo();

            // Any code other than 100 returns an empty NewShareInfo, which is still non-null.
            if (responseCode == 100) {
                // adInfo is required; if it is absent getJSONObject throws, the catch logs it and
                // null is returned.
                adInfo = json.getJSONObject("adInfo");

                // Each of title, content, iconUrl and linkUrl is set only when non-empty, so a
                // blank field keeps NewShareInfo's own default rather than being overwritten.
                if(!TextUtils.isEmpty(adInfo.optString("title"))){
                    mShareInfo.setTitle(adInfo.optString("title"));
                }

                if(!TextUtils.isEmpty(adInfo.optString("content"))){
                    mShareInfo.setContent(adInfo.optString("content"));
                }

                if(!TextUtils.isEmpty(adInfo.optString("iconUrl"))){
                    mShareInfo.setIconUrl(adInfo.optString("iconUrl"));
                }

                if(!TextUtils.isEmpty(adInfo.optString("linkUrl"))){
                    mShareInfo.setLinkUrl(adInfo.optString("linkUrl"));
                }
            }

            return mShareInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        // Returns false for every result code.
        return false;
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        if(listener != null){
            listener.fail(arg0);
        }
        // Returns false after reporting, as CommentRequest does, while the other requests return
        // true.
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(Object arg0) {
        if(listener != null){
            listener.success(arg0);
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
