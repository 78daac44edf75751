/*
 * Fetches a comic's chapter directory and turns the response into a BookDirectoryList for the
 * ResultCallback. The constructor posts comicId, a start chapter, a direction flag and a fixed
 * page size; onParserData merges header fields from comicInfo and bookInfo and builds one
 * BookDirectoryInfo per chapterList entry. onHandleCode routes non-success codes to
 * onRequestFailed, which forwards the message to the listener.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDirectoryRequest extends BaseHttpTask {

    /**
     * 漫画目录
     */
    public BookDirectoryRequest(AppCompatActivity context, String bookId, int chapterNum, boolean isNext, ResultCallback listener) {
        super(context, listener);
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/bookstore/directory";
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicId", bookId);
        map.put("chapterNum", String.valueOf(chapterNum));
        // isNext is encoded as "1" or "0", and getNum is always "500".
        map.put("isNext", isNext?"1":"0");
        map.put("getNum", "500");
        super.onStartTaskPost(requestUrl, map, null);
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        // Any code other than keyCodeSuccess is reported through listener.fail with the server
        // message and returns true; success returns false.
        if(resultCode != keyCodeSuccess){
            onRequestFailed(resultMsg);
            return true;
        }
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        try {
            JSONObject iObj = null;
            BookDirectoryList mBookDirectoryList = new BookDirectoryList();

            // For any response code other than 100 an empty BookDirectoryList is returned, not
            // null.
            if (responseCode == 100) {
                JSONObject bookInfo = json.optJSONObject("bookInfo");
                JSONObject comicInfo = json.optJSONObject("comicInfo");

                String comicId = null;
                String comicName = null;
                int totalNum = 0;
                // comicInfo values win and bookInfo only fills gaps: comicName "" with bookName
                // "Vol" yields "Vol", and totalNum 0 with a bookInfo totalNum of 120 yields 120.
                if (comicInfo != null){
                    comicId = comicInfo.optString("comicId");
                    comicName = comicInfo.optString("comicName");
                    totalNum =comicInfo.optInt("totalNum");
                }

                if (bookInfo != null && android.text.TextUtils.isEmpty(comicId)){
                    comicId = bookInfo.optString("bookId");
                }
                if (bookInfo != null && android.text.TextUtils.isEmpty(comicName)){
                    comicName = bookInfo.optString("bookName");
                }
                if (bookInfo != null && totalNum <= 0){
                    totalNum = bookInfo.optInt("totalNum");
                }

                // Only non-empty ids and names and positive totals are set, leaving the list's own
                // defaults otherwise.
                if (!android.text.TextUtils.isEmpty(comicId)){
                    mBookDirectoryList.setBookId(comicId);
                }
                if (!android.text.TextUtils.isEmpty(comicName)){
                    mBookDirectoryList.setBookName(comicName);
                }
                if (totalNum > 0){
                    mBookDirectoryList.setTotal(totalNum);
                }

                List<BookDirectoryInfo> dir = new ArrayList<>();
                // chapterList is required: if it is missing getJSONArray throws, the catch below
                // logs it and the method returns null.
                JSONArray ja = json.getJSONArray("chapterList");
                for (int i = 0; i < ja.length(); i++) {
                    iObj = ja.getJSONObject(i);
                    BookDirectoryInfo mBookDirectoryInfo = new BookDirectoryInfo();
                    // Missing chapter fields fall back to the opt defaults of 0, empty text and
                    // false.
                    mBookDirectoryInfo.setChapterNum(iObj.optInt("chapterNum"));
                    mBookDirectoryInfo.setChapterID(iObj.optString("chapterID"));
                    mBookDirectoryInfo.setChapterName(iObj.optString("chapterName"));
                    //是否收费章节，没有 isVipChapter 时读取 isVipChapte
                    if(iObj.has("isVipChapter")){
                        mBookDirectoryInfo.setIsVipChapter(iObj.optBoolean("isVipChapter"));
                    }else{
                        mBookDirectoryInfo.setIsVipChapter(iObj.optBoolean("isVipChapte"));
                    }
                    //是否已购买
                    mBookDirectoryInfo.setIsPay(iObj.optBoolean("isPay"));
                    dir.add(mBookDirectoryInfo);
                }
                mBookDirectoryList.setList(dir);
            }
            return mBookDirectoryList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        // A null listener is tolerated and the failure is then dropped.
        if(listener != null){
            listener.fail(arg0);
        }
        return true;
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
