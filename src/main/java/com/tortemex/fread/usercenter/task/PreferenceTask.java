/*
 * Fetches the user's preference with a POST that has no parameters. onHandleCode handles codes
 * 152, 100, 202, 142, 159 and 160 itself and returns true for them; any other code returns false.
 * onParserData reads the "preferenceInfo" object into a PreferenceInfo whose three fields are
 * always non-null strings, or returns null if that object cannot be read.
 */
package com.tortemex.fread.usercenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.model.PreferenceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户偏好
 * 
 */
public class PreferenceTask extends BaseHttpTask {
	
	public PreferenceTask(AppCompatActivity context, ResultCallback listener) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/user/preference";
		Map<String, String> pairs = new HashMap<String, String>();
		onStartTaskPost(url, pairs, AppContextHolder.appContext.getString(R.string.fy_load_data));
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		// Code 152 is consumed silently: true is returned and the listener hears nothing.
		if (code == 152)
			return true;

		if (code == 100) {
			if (listener != null) {
				// For code 100 the listener receives the data argument unchanged.
				listener.success(data);
			}
			return true;
		}
		if(code == 202){
			// Code 202 stores ToastUtils2.today() under "lastSignKey" before the listener is told,
			// and then passes the integer 202 as the success value instead of data.
			PreferenceUtils.putString("lastSignKey",ToastUtils2.today());
			if (listener != null) {
				listener.success(202);
			}
			return true;
		}
		// Codes 142, 159 and 160 all end as listener.fail with the server message.
		if (code == 142) {
			if (listener != null) {
				listener.fail(message);
			}
			return true;
		}
		if (code == 159 || code == 160) {
			if (listener != null) {
				listener.fail(message);
			}
			return true;
		}
		return false;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws JSONException {
		try {
			PreferenceInfo preferenceInfo = new PreferenceInfo();
			// If "preferenceInfo" is absent, signObject is null and the next call throws; the
			// catch below turns that into a null result, and a null jobj ends the same way.
			JSONObject signObject = jobj.optJSONObject("preferenceInfo");
			// Prefixing "" guarantees a String, and optString already gives an empty string for a
			// missing key, so a missing "name" is stored as "".
			preferenceInfo.setName(""+signObject.optString("name"));
			preferenceInfo.setPreferenceId(""+signObject.optString("preferenceId"));
			preferenceInfo.setPicUrl(""+signObject.optString("picUrl"));
			return preferenceInfo;
			
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public void onRequestCancel() {

	}

	@Override
	public boolean onRequestFailed(String fail) {
		if (listener != null) {
			listener.fail(fail);
		}
		return true;
	}

	@Override
	public void onRequestSuccess(Object obj) {
		if (listener != null) {
			listener.success(obj);
		}
	}
	
}
