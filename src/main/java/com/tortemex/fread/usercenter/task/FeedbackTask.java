/*
 * Posts the user's contact and feedback text to the feedback endpoint as soon as the task is
 * constructed, with a fixed "submitting" progress text. No response body is parsed. Success goes
 * to the listener with the value onRequestSuccess receives, and a failure is forwarded as its
 * failure string.
 */
package com.tortemex.fread.usercenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * 
 * 
 */
public class FeedbackTask extends BaseHttpTask {

	public FeedbackTask(AppCompatActivity context, String contact, String content, ResultCallback listener) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/feedback";
		Map<String, String> pairs = new HashMap<String, String>();
		// Both values go into the map as given; HashMap accepts a null contact or content.
		pairs.put("contact", contact);
		pairs.put("content", content);
		onStartTaskPost(url, pairs, "提交中，请稍候...");
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		return false;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws JSONException {

		// Returning null means no payload is taken from the response.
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
