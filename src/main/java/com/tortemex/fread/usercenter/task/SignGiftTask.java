/*
 * Claims the sign-in gift through a POST with no parameters, sent from the constructor, and turns
 * the response code into a listener call. Codes 152, 100, 101, 202, 142, 159 and 160 are handled
 * here and return true. The code set differs from the preference tasks only by 101, which reports
 * failure with the server message. The parsed result is the response's "content" string.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取签到信息
 * 
 * 
 */
public class SignGiftTask extends BaseHttpTask {
	
	public SignGiftTask(AppCompatActivity context, ResultCallback listener) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/user/signGift";
		Map<String, String> pairs = new HashMap<String, String>();
		onStartTaskPost(url, pairs, AppContextHolder.appContext.getString(R.string.fy_is_receiving));
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		// Code 152 is consumed without any listener call.
		if (code == 152)
			return true;

		if (code == 100) {
			if (listener != null) {
				// For code 100 the data argument is passed straight through.
				listener.success(data);
			}
			return true;
		}
		// Code 101 is a failure that carries the server message.
		if (code == 101) {
			if (listener != null) {
				listener.fail(message);
			}
			return true;
		}
		if(code == 202){
			// The same "lastSignKey" store as in the preference tasks runs before success(202).
			PreferenceUtils.putString("lastSignKey",ToastUtils2.today());
			if (listener != null) {
				listener.success(202);
			}
			return true;
		}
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
			// optString yields "" when "content" is missing; only a null jobj reaches the catch,
			// which gives null.
			String Title = jobj.optString("content");
			return Title;
			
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
