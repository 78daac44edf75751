/*
 * Loads one page of the user's tickets, ten per page, filtered by type, and parses the whole
 * response object into a TickectIBean. A static flag shared by all instances decides whether a
 * loading text is shown. The first task created while FIRST_LOAD is true shows the text and clears
 * the flag, and later tasks pass null.
 */
package com.tortemex.fread.usercenter.task;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.usercenter.model.TickectIBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的书券
 * 
 * 
 */
public class TicketListTask extends BaseHttpTask {

	// 判断是第一次加载数据,如果是第一次加载,提示用户正在加载,如果不是则不需要提示
	public static boolean FIRST_LOAD = true;

	public TicketListTask(AppCompatActivity context, ResultCallback listener, String type, String pageIndex) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/user/userTicketsInfo";
		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("type", type);
		pairs.put("page", pageIndex);
		// Page size is fixed at 10; type and pageIndex are sent as the caller's strings without
		// checks.
		pairs.put("pageSize", "10");
		Log.e("page", "" + pageIndex);
		// FIRST_LOAD is public and static, so any code that sets it back to true makes the next
		// task show the loading text again.
		if (FIRST_LOAD) {
			FIRST_LOAD = false;
			onStartTaskPost(url, pairs, "正在加载");
		} else {
			// Later pages pass null, so no progress text is given.
			onStartTaskPost(url, pairs, null);
		}
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		return false;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws JSONException {
		// The whole response object goes to the TickectIBean constructor, and any JSONException it
		// throws propagates from here.
		return new TickectIBean(jobj);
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
