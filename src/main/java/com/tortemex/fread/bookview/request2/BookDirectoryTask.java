/*
 * Requests the full chapter directory of a book and turns the JSON reply into a BookDirectoryList
 * for the ResultCallback. The constructor posts the request. onParserData builds the list only
 * when responseCode is 100. onHandleCode then passes the parsed object to success on code 100, or
 * the message to fail otherwise. Network failures also reach fail, and every listener call is
 * guarded against a null listener.
 */
package com.tortemex.fread.bookview.request2;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取目录请求
public class BookDirectoryTask extends BaseHttpTask {

    public BookDirectoryTask(AppCompatActivity context, String bookId,  final int chapterNum, String isNext, ResultCallback listener) {
        super(context, listener);

        String url = AppGlobals.getApiBaseUrl()+"/api/bookshelf/directory";
        Map paramsMap = new HashMap<>();
        paramsMap.put("bookId", bookId);
        // The query always starts at chapter 1 with direction "1" and asks for up to 10000 entries
        // in one response.
        paramsMap.put("chapterNum", "1");
        paramsMap.put("isNext", "1");
        paramsMap.put("getNum", "10000");
        paramsMap.put("fileType", "0");

        setEvent(ActivityEvent.DESTROY);
        onStartTaskPost(url, paramsMap, null);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
        // Any code other than 100 goes to fail with the server message; true is returned in both
        // branches.
        if(code !=100){
            if(listener!=null){
                listener.fail(msg);
            }
        }else{
            if(listener!=null){
                listener.success(obj);
            }
        }

        return  true;
    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        BookDirectoryList bookDirectoryList=new BookDirectoryList();
        try{
            // When responseCode is not 100, the result is an empty BookDirectoryList with no
            // fields set, not null.
            if(responseCode == 100){
                JSONObject jsonObj= jsonObject.getJSONObject("bookInfo");
                // Empty fields are skipped so they do not overwrite defaults.
                if(!TextUtils.isEmpty(jsonObj.optString("bookId"))){
                    bookDirectoryList.setBookId(jsonObj.optString("bookId"));
                }

                if(!TextUtils.isEmpty(jsonObj.optString("bookName"))){
                    bookDirectoryList.setBookName(jsonObj.optString("bookName"));
                }

                // A totalNum that is 0 or missing is treated like an empty field and leaves the
                // default total.
                if(jsonObj.optInt("totalNum")!=0){
                    bookDirectoryList.setTotal(jsonObj.optInt("totalNum"));
                }

                List<BookDirectoryInfo> mlistBookDirectoryInfo=new ArrayList<BookDirectoryInfo>();
                // getJSONArray throws if chapterList is missing, and the catch below then returns
                // null instead of a partial list.
                JSONArray jsonArray=jsonObject.getJSONArray("chapterList");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject directoryInfoObj= jsonArray.getJSONObject(i);
                    BookDirectoryInfo bookDirectoryInfo = new BookDirectoryInfo();
                    // The opt getters give 0, "" or false for missing keys, so a malformed entry
                    // still yields a BookDirectoryInfo rather than breaking the loop.
                    bookDirectoryInfo.setChapterNum(directoryInfoObj.optInt("chapterNum"));
                    bookDirectoryInfo.setChapterID(directoryInfoObj.optString("chapterId"));
                    bookDirectoryInfo.setChapterName(directoryInfoObj.optString("chapterName"));
                    bookDirectoryInfo.setIsVipChapter(directoryInfoObj.optBoolean("isVipChapte"));
                    bookDirectoryInfo.setIsPay(directoryInfoObj.optBoolean("isPay"));
                    bookDirectoryInfo.setChapterUrl(directoryInfoObj.optString("chapterUrl"));
                    bookDirectoryInfo.setChapterFutrueUrl(directoryInfoObj.optString("chapterFutrueUrl"));
                    mlistBookDirectoryInfo.add(bookDirectoryInfo);
                }
                bookDirectoryList.setList(mlistBookDirectoryInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return bookDirectoryList;
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if(listener!=null){
            listener.fail(msg);
        }
        return  true;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object obj) {
        if(listener!=null){
            listener.success(obj);
        }
    }
}
