/*
 * Loads one book's detail from the API and pushes it into a BookDetailActivity, and turns raw
 * counts, timestamps and flags into display strings built from that activity's string resources.
 * The request callbacks touch the activity only while isViewAttached() is true, so a response that
 * arrives after the view is detached changes nothing. The formatters read resources through the
 * stored activity, so that activity must be set whenever they run.
 */
package com.tortemex.fread.bookstore.presenter;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookDetailBean;
import com.tortemex.fread.bookstore.model.BookIBean;
import com.tortemex.fread.bookstore.model.UserBean;
import com.tortemex.fread.bookstore.view.BookDetailActivity;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.mvp.MvpBasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import net.core.http.request.RequestBuilder;

public class BookDetailPresenter extends MvpBasePresenter {

    private BookDetailActivity activity;

    public BookDetailPresenter(BookDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends a GET to /api/books/ with the book id as its only parameter; the result arrives later
     * in one of the parser callbacks below.
     */
    public void loadBookDetail(String bookid) {
        final TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("bookid", bookid);

        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setTag("API_GET_BOOK_DETAIL_DATE");
        requestBuilder.get();
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        requestBuilder.path("/api/books/");
        requestBuilder.params(params);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        requestBuilder.build().execute(new HttpResultParser<BookDetailBean>() {
            @Override
            public void onSuccess(BookDetailBean data) {
                // The order matters for the view: subscriber info is bound first, then either the
                // book or the no-book empty state, and showRefresh runs last in every attached
                // case, even when data is null.
                if (isViewAttached()) {
                    BookIBean bookInfo = null;
                    UserBean userInfo = null;
                    if (data != null) {
                        bookInfo = data.getBookInfo();
                        userInfo = data.getUserInfo();
                    }

                    if (userInfo != null) {
                        activity.bindMonthlyInfo(userInfo);
                    }
                    if (bookInfo != null)
                        activity.bindBookInfo(bookInfo);
                    else {
                        activity.showNoBookEmpty();
                    }
                    activity.showRefresh();
                }

            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    // Code 104 gets its own empty state plus a toast with the server message; any
                    // other code restores the refresh control and hides the empty state.
                    if (code == 104) {
                        activity.showLowFrameEmpty();
                        ToastUtils2.showToast(message, false);
                    } else {
                        activity.showRefresh();
                        activity.hideEmptyState();
                    }
                }
            }

            @Override
            public void dispatchCancel() {

            }
        });
    }

    /**
     * Blank input counts as zero, so null gives fy_gong + "0" + fy_tiao; the vote text is inserted
     * as is, with no number formatting.
     */
    public String formatVote(String vote) {
        if (NumberFormatUtils.isBlank(vote))
            vote = "0";

        return activity.getResources().getString(R.string.fy_gong) + vote + activity.getResources().getString(R.string.fy_tiao);
    }

    /**
     * Blank coin text becomes "0"; the value is parsed to a double and passed through
     * formatWanLocalized, then placed between the fy_gong and fy_book_coin strings with a space on
     * each side.
     */
    public String formatCoin(String coin) {
        if (NumberFormatUtils.isBlank(coin))
            coin = "0";

        return activity.getResources().getString(R.string.fy_gong) + " " + NumberFormatUtils.formatWanLocalized(NumberFormatUtils.toDouble(coin)) + " " + activity.getResources().getString(R.string.fy_book_coin);
    }

    /**
     * Only the exact string "true" selects the serializing label; null, "TRUE" or any other text
     * yields the finished label.
     */
    public String formatStatus(String status) {
        if ("true".equals(status)) {
            return activity.getResources().getString(R.string.fy_book_status_serializing);
        } else {
            return activity.getResources().getString(R.string.fy_book_status_finish);
        }
    }

    /**
     * Integer division truncates: 999 prints as 999 plus fy_unit_word, 2500 as 2 plus
     * fy_unit_thousand, and 15000 as 1 plus fy_unit_w, each followed by fy_unit_word. Negative
     * counts fall into the first branch.
     */
    public String formatCount(long count) {
        String retStr;
        if (count < 1000) {
            retStr = count + activity.getResources().getString(R.string.fy_unit_word);
        } else if (count < 10000) {
            retStr = (count / 1000) + activity.getResources().getString(R.string.fy_unit_thousand) + activity.getResources().getString(R.string.fy_unit_word);
        } else {
            retStr = (count / 10000) + activity.getResources().getString(R.string.fy_unit_w) + activity.getResources().getString(R.string.fy_unit_word);
        }
        return retStr;
    }

    /**
     * Measures the gap between two epoch-millisecond times and picks the coarsest unit that fits;
     * every branch ends with the fy_update string appended.
     */
    public String formatUpdateTime(long startTime, long enTime) {
        String retStr = "";
        // enTime is reused to hold the elapsed milliseconds; if startTime is later than the end
        // time the gap is negative and the result is the just-now text.
        enTime = enTime - startTime;
        long l = 60 * 1000;// 每分钟的毫秒数
        long minutes = enTime / l;// 转换为分钟
        long hour = 60 * 60 * 1000;
        long day = 24 * 60 * 60 * 1000;
        long days = 7 * 24 * 60 * 60 * 1000;

        if (enTime < l) {
            retStr = activity.getResources().getString(R.string.fy_just_now);
        } else if (minutes > 0 && enTime < hour) { //分钟前
            if (minutes > 0) {
                retStr = minutes + activity.getResources().getString(R.string.pickerview_minute_s) + "前";
            } else
                retStr = 1 + activity.getResources().getString(R.string.pickerview_minute_s) + "前";
        } else if (enTime < day) { //小时前
            // Hours are truncated: a 90-minute gap of 5,400,000 ms fails enTime < hour above and
            // gives 1 here, and 23h59m gives 23.
            long hours = enTime / hour;
            if (hours > 0) {
                retStr = hours + activity.getResources().getString(R.string.pickerview_hour_s) + "前";
            } else
                retStr = 1 + activity.getResources().getString(R.string.pickerview_hour_s) + "前";
        } else if (enTime <= days) { //天前
            // The bound above uses <=, so a gap of exactly seven days still reads as 7 days; one
            // millisecond more falls through to the calendar date.
            long dayCount = enTime / day;
            if (dayCount > 0) {
                retStr = dayCount + activity.getResources().getString(R.string._day) + "前";
            } else
                retStr = 1 + activity.getResources().getString(R.string._day) + "前";
        } else {
            // Beyond a week the start time itself is shown as a yyyy-MM-dd date, using the
            // device's default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            retStr = simpleDateFormat.format(new Date(startTime));
        }
        // Applied after every branch, including the date form.
        retStr = retStr + activity.getResources().getString(R.string.fy_update);
        return retStr;
    }

    /**
     * Appends a space and the fy_zhu string to the rating text without checking or formatting it.
     */
    public String formatRating(String rating) {
        return rating + " " + activity.getResources().getString(R.string.fy_zhu);
    }
}
