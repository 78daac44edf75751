/*
 * Drives a BookClassifyActivity through two background tasks: one fetches the classification tabs,
 * the other fetches pages of books for the chosen ids. Each task reports through a ResultCallback,
 * and the presenter converts the result and forwards it, or an error, to the activity.
 */
package com.tortemex.fread.bookstore.presenter;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookstore.task.ClassifyListTask;
import com.tortemex.fread.bookstore.task.ClassifyTitleTask;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.model.ClassifyBean;
import com.tortemex.fread.bookstore.view.BookClassifyActivity;
import com.tortemex.fread.framework.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;

public class ClassifyPresenter {
    private BookClassifyActivity activity;

    public ClassifyPresenter(BookClassifyActivity activity) {
        this.activity = activity;
    }

    public void loadClassify(String classifyIds) {
        new ClassifyTitleTask(activity, classifyIds, new ResultCallback() {
            @Override
            public void fail(String message) {
                activity.onLoadError();
            }

            @Override
            public void success(Object result) {
                // ClassifyTitleTask hands back the raw JSONArray, so this cast holds; a null array
                // reaches setupFirstLevelTabs as a null list.
                JSONArray array = (JSONArray) result;
                List<ClassifyBean> classifyBeans=null;

                if (array != null){
                    classifyBeans=JsonUtils.parseArray(array.toString(),ClassifyBean.class);
                }

                activity.setupFirstLevelTabs(classifyBeans);
            }
        });
    }

    public void loadClassifyBooks(String classifyIds,final int page) {
        new ClassifyListTask(activity, classifyIds, page,new ResultCallback() {
            @Override
            public void fail(String message) {
                // Only a failed first page switches the screen to the error state; for every page
                // the load-more state is still updated with true.
                if (page==1)
                    activity.onLoadError();

                activity.updateLoadMoreState(true);
            }

            @Override
            public void success(Object result) {
                // ClassifyListTask parses the payload into a list of BookStoreCellBean, which is
                // why this unchecked cast matches.
                List<BookStoreCellBean> bookSoveCellBeans=(List<BookStoreCellBean>) result;
                activity.onBooksLoaded(bookSoveCellBeans);
            }
        });

    }
}
