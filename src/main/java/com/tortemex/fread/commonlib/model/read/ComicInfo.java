/*
 * Fills a comic's book, chapter and payment details from one JSON response object into the
 * inherited fields, plus a list of picture links. The constructor reads three optional sub-objects
 * in a fixed order, so payInfo overwrites chapter identity read earlier from chapterInfo.
 * setChapterUrlList takes the links as a JSON array string, and getChapterUrl returns them in that
 * form.
 */
package com.tortemex.fread.commonlib.model.read;

import com.melrevia.common.util.ToastUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortemex.android.common.R;
import com.tortemex.fread.commonlib.model.AccountInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @decription 漫画实体
 */
public class ComicInfo extends BookInfo {
    private List<String> chapterUrlList;

    /**
     * Overrides the inherited single link with the whole list serialized as a JSON array string,
     * for example ["a.jpg","b.jpg"], which setChapterUrlList can parse back.
     */
    @Override
    public String getChapterUrl() {
        Gson gson = new Gson();
        return gson.toJson(chapterUrlList);
    }

    public List<String> getChapterUrlList() {
        return chapterUrlList;
    }

    /**
     * The anonymous TypeToken subclass keeps the List<String> element type that erasure would
     * otherwise lose during parsing.
     */
    public void setChapterUrlList(String chapterUrlList) {
        Gson gson = new Gson();
        Type listStringType = new TypeToken<List<String>>() {
        }.getType();
        this.chapterUrlList = gson.fromJson(chapterUrlList, listStringType);
    }

    public ComicInfo() {
        super();
    }

    public ComicInfo(JSONObject dataObject) throws JSONException {
        super();
        // Only a null root is rejected; each missing sub-object is skipped, and its fields keep
        // their prior values.
        if (dataObject == null) {
            throw new JSONException(ToastUtils2.getString(R.string.error_parser));
        }
        JSONObject childObject = dataObject.optJSONObject("comicInfo");
        if (childObject != null) {
            bookId = childObject.optString("comicId");
            bookName = childObject.optString("comicName");
            bookCoverPicUrl = childObject.optString("coverUrl");
            chapterTotalSize = childObject.optInt("chapterTotalNum");
            isSerial = childObject.optBoolean("isSerial");
        }
        childObject = dataObject.optJSONObject("chapterInfo");
        if (childObject != null) {
            chapterId = childObject.optString("chapterId");
            chapterName = childObject.optString("chapterName");
            chapterNum = childObject.optInt("chapterNum");
            chapterOffset = childObject.optInt("elementOffset");
            chapterUrl = childObject.optString("chapterUrl");
            tip = childObject.optString("tip");
            JSONArray jsonArray = childObject.optJSONArray("chapterUrlList");
            // A new list is made only when chapterInfo exists, otherwise chapterUrlList is left as
            // it was. optString yields "" for an entry without picUrl, so such entries are added
            // as empty strings.
            chapterUrlList = new ArrayList<>();
            String picUrl = null;
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws JSONException for an entry that is not an object, which
                    // aborts the whole constructor.
                    JSONObject element = jsonArray.getJSONObject(i);
                    if (element != null) {
                        picUrl = element.optString("picUrl");
                        chapterUrlList.add(picUrl);
                    }
                }
            }
        }
        childObject = dataObject.optJSONObject("payInfo");
        if (childObject != null) {
            // The presence of payInfo alone sets isPay. Its chapter name, number and id replace
            // those read above, and AccountInfo is built from this same object.
            isPay = true;
            chapterName = childObject.optString("chapterName");
            chapterNum = childObject.optInt("chapterNum");
            chapterId = childObject.optString("chapterId");
            chapterPrice = childObject.optInt("chapterPrice");
            bookPrice = childObject.optInt("bookPrice");
            isBuyBook = childObject.optBoolean("isBuyBook");
            accountInfo = new AccountInfo(childObject);
        }
    }
}
