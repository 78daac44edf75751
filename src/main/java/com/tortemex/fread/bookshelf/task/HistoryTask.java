/*
 * Requests the bookshelf reading history timeline as soon as the task is built, and turns the
 * reply's bookList into a HistoryInfo of BookInfo entries. Code 152 opens the bookstore through
 * the stored activity. Code 136 and request failures are reported to the listener's fail. Parsed
 * results go to listener.success, and cancellation does nothing.
 */
package com.tortemex.fread.bookshelf.task;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookshelf.model.HistoryInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.read.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTask extends BaseHttpTask {

	private Context context;

	public HistoryTask(AppCompatActivity activity, ResultCallback listener) {
		super(activity, listener);
		// Kept for the code 152 handler, which needs a Context to enter the bookstore.
		this.context = activity;
		onStartTaskPost(AppGlobals.getApiBaseUrl()+"/api/bookshelf/historyTimeline", new HashMap<>(), "");
	}

	@Override
	public boolean onHandleCode(int code, String desc, Object extra) {

		if (code == 152) {
			AppGlobals.enterBookstore(context);
			return true;
		} else if (code == 136) {
			if (listener != null) {
				listener.fail(desc);
			}
			return true;
		}
		return false;
	}

	@Override
	public Object onParserData(JSONObject dataObject) throws JSONException {
		HistoryInfo shelf = new HistoryInfo();
		List<BookInfo> bookList = new ArrayList<BookInfo>();
		// If bookList is missing or not an array, the result is null rather than an empty
		// HistoryInfo. An empty array still gives a HistoryInfo with an empty list.
		JSONArray bArray = dataObject.optJSONArray("bookList");
		if (bArray == null)
			return null;
		for (int i = 0; i < bArray.length(); i++) {
			JSONObject item = bArray.getJSONObject(i);
			BookInfo book = new BookInfo();
			// Missing fields fall back to org.json defaults of empty string, 0 or false.
			// getJSONObject above still throws if an element is not an object.
			book.setBookName(item.optString("bookname"));
			book.setBookAuthor(item.optString("author"));
			book.setBookId(item.optString("bookId"));
			book.setBookCoverPicUrl(item.optString("coverUrl"));
			book.setChapterTotalSize(item.optInt("chapterTotalNum"));
			book.setCreateTime(item.optLong("createTime"));
			book.setSerial(item.optBoolean("isSerial"));
			book.setReadChapterNum(item.optInt("readChapterNum"));
			book.setType(item.optInt("type"));
			bookList.add(book);
		}
		shelf.setBookList(bookList);
		return shelf;
	}

	@Override
	public boolean onRequestFailed(String errorMsg) {
		if (null != listener) {
			listener.fail(errorMsg);
		}
		return true;
	}

	@Override
	public void onRequestSuccess(Object result) {
		if (listener != null) {
			listener.success(result);
		}
	}

	@Override
	public void onRequestCancel() {

	}
}
