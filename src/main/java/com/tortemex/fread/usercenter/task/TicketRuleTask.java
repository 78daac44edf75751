/*
 * Fetches the ticket usage rules. The constructor calls setDataAsArray(true) before sending, and
 * the JSONArray overload of onParserData maps the array into RuleInfos objects through JsonUtils.
 * The JSONObject overload returns null.
 */
package com.tortemex.fread.usercenter.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.usercenter.model.RuleInfos;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的书券 使用规则
 * 
 * 
 */
public class TicketRuleTask extends BaseHttpTask {

	public TicketRuleTask(AppCompatActivity context, ResultCallback listener) {
		super(context, listener);
		String url = AppGlobals.getApiBaseUrl() + "/api/user/getTicketUseRule";
		Map<String, String> pairs = new HashMap<String, String>();
		// This call comes before onStartTaskPost, because the request begins in that call.
		setDataAsArray(true);
		onStartTaskPost(url, pairs, "正在加载");
	}

	@Override
	public boolean onHandleCode(int code, String message, Object data) {
		return false;
	}

	@Override
	public Object onParserData(JSONObject jobj) throws JSONException {
		return null;
	}

	@Override
	public Object onParserData(JSONArray jobj) throws Exception {
		// The array is turned back into text and passed to JsonUtils.parseArray with RuleInfos as
		// the element class; parse errors propagate, since this overload declares Exception.
		Object result = JsonUtils.parseArray(jobj.toString(), RuleInfos.class);
		return result;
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
