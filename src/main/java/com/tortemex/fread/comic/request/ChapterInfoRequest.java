/*
 * Loads one comic chapter, caches it locally on success and reports it through the ResultCallback,
 * with a separate Callback for a payment-required response. onParserData builds a ComicInfo for
 * keyCodeSuccess or code 149 and saves it to ChapterDao only in the success case; onHandleCode
 * then decides which codes reach the listener, and finishTask raises onNeedPayment for code 152
 * before the base class finishes.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookdirectory.ChapterDao;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.commonlib.model.read.ComicInfo;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChapterInfoRequest extends BaseHttpTask {

    /**
     * Optional; finishTask skips it when null.
     */
    private Callback callback;

    /**
     * @param isNext        是否请求下一章
     */
    public ChapterInfoRequest(boolean isShowDialog,AppCompatActivity activity, String comicId, int chapterNum, boolean isNext, ResultCallback listener, Callback callback) {
        super(activity, listener);
        this.isCancelDialog = false;
        this.callback = callback;
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/read/chapterInfo";
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("comicId",comicId);
        dataMap.put("chapterNum",""+chapterNum);
        // next is sent as "true" or "false" via String.valueOf.
        dataMap.put("next",String.valueOf(isNext));

        // The constructor flag only chooses whether a loading message is passed; the isShowDialog
        // checked later is the inherited field.
        super.onStartTaskPost(requestUrl,dataMap, isShowDialog?AppContextHolder.AppContext.getString(R.string.fy_load_of_the_text):null);
    }

    /**
     * 缓存当前章节数据
     */
    private void saveChapterInfo(ComicInfo mComicInfo){
        ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.setBookID(mComicInfo.getBookId());
        chapterInfo.setChapterNum(mComicInfo.getChapterNum());
        chapterInfo.setChapterName(mComicInfo.getChapterName());
        chapterInfo.setChapterOffset(mComicInfo.getChapterOffset());
        chapterInfo.setChapterUrl(mComicInfo.getChapterUrl());
        chapterInfo.setChapterId(mComicInfo.getChapterId());
        ChapterDao dao = new ChapterDao();
        // Copies six ComicInfo fields into a new ChapterInfo before saving.
        dao.saveChapter(chapterInfo,true);
    }

    @Override
    protected void finishTask(Object result) throws Exception {
        if(callback != null && responseCode == 152 && isShowDialog){
            callback.onNeedPayment();
        }
        super.finishTask(result);
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        // Codes keyCodeSuccess and 149 both pass the parsed data to listener.success; only the
        // former was cached by onParserData.
        if(responseCode == keyCodeSuccess){
            listener.success(data);
            return true;
        }

        if(responseCode == 149){
            listener.success(data);
            return true;
        }

        // Code 121 shows the server message as a toast only in dialog mode, and returns true
        // either way.
        if(responseCode == 121){
            if(isShowDialog){
                ToastUtils2.showToast(resultMsg,false);
            }
            return true;
        }

        // Any other code returns true when no dialog is shown and false otherwise.
        if(!isShowDialog){
            return true;
        }
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws Exception {
        ComicInfo mComicInfo = null;
        if(responseCode == keyCodeSuccess){
            mComicInfo = new ComicInfo(json);
            saveChapterInfo(mComicInfo);
        }else if(responseCode == 149){
            mComicInfo = new ComicInfo(json);
        }
        return mComicInfo;
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        listener.fail(arg0);
        return true;
    }

    @Override
    public void onRequestSuccess(Object arg0) {
        listener.success(arg0);
    }

    @Override
    public void onRequestCancel() {

    }

    public interface Callback {

        void onNeedPayment();

    }
}
