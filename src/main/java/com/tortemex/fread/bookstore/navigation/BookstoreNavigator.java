/*
 * Launches the bookstore's screens. Each method builds an explicit intent, adds the string or
 * boolean extras the target activity reads, and starts it from the caller's context. Every method
 * is static and keeps no state, so callers such as the deep-link handler and the promo service
 * pick a method and pass their raw values straight through. Only openMainBrowser packs its values
 * into a Bundle keyed by the target's class name. It is also the only method that adds the
 * new-task flag for a non-activity context; every other method starts its activity directly from
 * whatever context it is given.
 */
package com.tortemex.fread.bookstore.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.fread.bookstore.view.BookClassifyActivity;
import com.tortemex.fread.bookstore.view.BookDetailActivity;
import com.tortemex.fread.bookstore.view.BookRoomActivity;
import com.tortemex.fread.bookstore.view.CommentAndReplyActivity;
import com.tortemex.fread.bookstore.view.FinishBookActivity;
import com.tortemex.fread.bookstore.view.InformationflowActivity;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.bookstore.view.RankActivity;
import com.tortemex.fread.bookstore.view.activity.AudioBookListActivity;
import com.tortemex.fread.bookstore.view.activity.MasterRecommendActivity;
import com.tortemex.fread.bookstore.view.activity.VipAudioBookActivity;
import com.tortemex.fread.commonlib.external.UrlOpener;
import com.tortemex.fread.framework.utils.SpanUtils;

/*
书城内部跳转
 */
public class BookstoreNavigator {

    /**
     * The extra key must match the one BookDetailActivity reads. A null bookId is still put, as a
     * null extra, rather than skipped.
     */
    public static void openBookDetail(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("intent_key_book_id", bookId);
        context.startActivity(intent);
    }

    /**
     * The comment id and the book id travel under separate keys. UriRouteHandler passes its cmID
     * parameter as commentId and its id parameter as bookId.
     */
    public static void openBookComment(Context context, String commentId, String bookId) {
        Intent intent = new Intent(context, CommentAndReplyActivity.class);
        intent.putExtra("comment_id_key", commentId);
        intent.putExtra("comment_book_id_key", bookId);
        context.startActivity(intent);
    }

    public static void openMasterRecommend(Context context) {
        Intent intent = new Intent(context, MasterRecommendActivity.class);
        context.startActivity(intent);
    }

    public static void openRank(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
    }

    public static void openVipAudioBook(Context context) {
        Intent intent = new Intent(context, VipAudioBookActivity.class);
        context.startActivity(intent);
    }

    public static void openBookRoom(Context context) {
        Intent intent = new Intent(context, BookRoomActivity.class);
        context.startActivity(intent);
    }

    /**
     * The id is stored under "intent_key_id", which differs from openBookDetail's key, so the two
     * targets cannot share extras.
     */
    public static void openFinishBook(Context context, String id) {
        Intent intent = new Intent(context, FinishBookActivity.class);
        intent.putExtra("intent_key_id", id);
        context.startActivity(intent);
    }

    /**
     * Opens the same activity as openBookRoom but always adds IS_SELECTED_VIP, so the target can
     * tell an explicit false apart from a missing extra.
     */
    public static void openBookRoomVip(Context context, boolean select) {
        Intent intent = new Intent(context, BookRoomActivity.class);
        intent.putExtra("IS_SELECTED_VIP", select);
        context.startActivity(intent);
    }

    public static void openInformationFlow(Context context) {
        Intent intent = new Intent(context, InformationflowActivity.class);
        context.startActivity(intent);
    }

    /**
     * All three values travel as strings, isShow included. Nothing is parsed or checked here.
     */
    public static void openBookClassify(Context context, String classIds, String titleName, String isShow) {
        Intent intent = new Intent(context, BookClassifyActivity.class);
        intent.putExtra("intent_key_cls_ids", classIds);
        intent.putExtra("intent_key_title_name", titleName);
        intent.putExtra("intent_key_is_show", isShow);
        context.startActivity(intent);
    }

    /**
     * Hands the URL to UrlOpener together with the activity, so this class does no URL handling of
     * its own.
     */
    public static void openH5(Activity activity, String url) {
        UrlOpener.openUrl(activity, url);
    }

    /**
     * The url is prefixed with "", so a null url arrives as the text "null". Each boolean flag is
     * written as the string "1" only when true and is left out otherwise, so the browser must test
     * whether the key is present rather than compare against "0".
     */
    public static void openMainBrowser(Context context, String url, String browserType, String closeString, boolean closeRefresh, boolean enterGameFlag, boolean enterWriterFlag) {
        //设置跳转对象
        Intent intent = new Intent();
        //设置传递参数
        Bundle bundle = new Bundle();
        //跳转链接
        bundle.putString(MainBrowserActivity.URL_KEY, "" + url);
        //打开类型
        bundle.putString(MainBrowserActivity.BROWSER_TYPE_KEY, browserType);
        if (enterGameFlag) {
            bundle.putString(MainBrowserActivity.ENTER_GAME_FLAG_KEY, "1");
        }
        if (enterWriterFlag) {
            bundle.putString(MainBrowserActivity.ENTER_WRITER_FLAG_KEY, "1");
        }
        if (closeRefresh) {
            bundle.putString(MainBrowserActivity.CLOSE_REFRESH_KEY, "1");
        }
        // closeString is added only when SpanUtils.isEmptyContent reports content, so the browser
        // sees a missing key instead of a blank value.
        if (!SpanUtils.isEmptyContent(closeString)) {
            bundle.putString(MainBrowserActivity.CLOSE_STRING_KEY, closeString);
        }
        // The whole Bundle sits under the fully qualified class name, so the reader must fetch it
        // with the same getName() value.
        intent.putExtra(MainBrowserActivity.class.getName(), bundle);
        intent.setClass(context, MainBrowserActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // pushes open pages from the application context
        context.startActivity(intent);
    }

    /**
     * The title and moreId go under AudioBookListActivity's own EXTRA_ constants, so the keys stay
     * in step with that activity.
     */
    public static void openAudioBookList(Context context, String title, String moreId) {
        Intent intent = new Intent(context, AudioBookListActivity.class);
        intent.putExtra(AudioBookListActivity.EXTRA_TITLE, title);
        intent.putExtra(AudioBookListActivity.EXTRA_MORE_ID, moreId);
        context.startActivity(intent);
    }
}
