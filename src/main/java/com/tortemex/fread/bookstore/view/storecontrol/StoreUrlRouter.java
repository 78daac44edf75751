package com.tortemex.fread.bookstore.view.storecontrol;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.photo.Navigator;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.bean.PayInfoData;
import com.tortemex.android.routerlib.callback.EventCallback;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.blockchain.account.AccountNavigator;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.pay.alipay.AlipayInfoTask;
import com.tortemex.fread.api.task.IsNewPayTask;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.comic.launcher.ComicLauncher;
import com.tortemex.fread.comic.request.AddBookShelfRequest;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.ShareUtils;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;
import com.tortemex.fread.commonlib.model.NewShareInfo;
import com.tortemex.fread.commonlib.model.PauseMusicEvent;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.model.read.ComicInfo;
import com.tortemex.fread.commonlib.view.other.FYBindPhoneActivity;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members; urlCallback is the one piece of state shared across calls.
 */
public class StoreUrlRouter {

    /**
     * Tests prefixes with startsWith in a fixed order and runs only the first match; a URL
     * matching none does nothing. Nothing is returned, so the caller cannot tell whether the URL
     * was handled.
     */
    public static void dispatchFreadUrl(final AppCompatActivity activity, String url) {
        CheckUtils.checkAlt("url:" + url);
        try {
            // The whole URL is decoded before parsing, so percent-encoded values reach the map
            // already decoded and '+' becomes a space. A malformed escape makes URLDecoder throw
            // IllegalArgumentException, which this catch does not cover, so it reaches the caller.
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each branch casts the values it reads to String, so it relies on this map holding
        // strings for those keys; a missing key gives null.
        Map<String, Object> params = ToastUtils2.parseUrlParams(url);
        if (url.startsWith("fread://readcomic")) {
            String comicId = (String) params.get("comicId");
            Object nowNum = params.get("chapterNum");
            // Without chapterNum the reader opens at its default position; otherwise
            // "chapterNum=12" becomes 12 through parseInt, and a non-numeric value throws
            // NumberFormatException out of this method.
            if (nowNum == null) {
                ComicLauncher.startComicReader(activity, comicId);
            } else {
                ComicLauncher.startComicReaderAt(activity, comicId, Integer.parseInt((String) nowNum));
            }
        } else if (url.startsWith("fread://addcomicToBookshelf")) {
            String bookId = (String) params.get("comicId");
            String bookName = (String) params.get("comicName");
            String isSerial = (String) params.get("isSerial");
            String chapterNum = (String) params.get("chapterTotalNum");
            String coverUrl = (String) params.get("coverUrl");
            ComicInfo bookInfo = new ComicInfo();
            bookInfo.setBookId(bookId);
            bookInfo.setBookName(bookName);
            // Boolean.valueOf is true only for "true" in any case; a missing isSerial (null) or
            // any other text gives false.
            bookInfo.setSerial(Boolean.valueOf(isSerial));
            // chapterTotalNum is optional; when present, "30" sets a total of 30, and when absent
            // the total is left unset.
            if (chapterNum != null) {
                bookInfo.setChapterTotalSize(Integer.valueOf(chapterNum));
            }
            bookInfo.setBookCoverPicUrl(coverUrl);
            bookInfo.setType(1);
            bookInfo.setTime(ToastUtils2.currentTime());
            // A null result takes the path that sends AddBookShelfRequest and shows the success
            // toast; any non-null result shows only the repeat toast, with no request.
            BookShelfManager.getInstance().addBookToShelf(bookInfo, new BookShelfManager.ResultCallback() {
                @Override
                public void onResult(Object result) {
                    if (result == null) {
                        new AddBookShelfRequest(activity, bookId);
                        ToastUtils2.showToast(ToastUtils2.getString(R.string.fy_add_bookshelf_success), false);
                    } else {
                        ToastUtils2.showToast(ToastUtils2.getString(R.string.fy_add_bookshelf_repeat), false);
                    }
                }
            });

            // Both analytics events fire right after addBookToShelf is called, without waiting for
            // its result, so they are counted even when the comic was already on the shelf.
            UmengAnalytics.trackEvent(activity, "IF_BOOKCOVER_ADDSHELF_CLICK");

            Map<String, String> analyticsParams2 = new HashMap<String, String>();
            analyticsParams2.put("bookid", bookId);
            analyticsParams2.put("url", "");
            analyticsParams2.put("chapter", "");
            analyticsParams2.put("type", "comicBookDetail");
            AnalyticsHelper.trackEventWithParams(StoreUrlRouter.class.getName(), "IF_COMICBOOK_ADDSHELF_CLICK", analyticsParams2);
        } else if (url.startsWith("fread://comicDirectory")) {
            String bookId = (String) params.get("comicId");
            ComicLauncher.showComicDialog(activity, bookId);
        } else if (url.startsWith("fread://comicReward")) {
            String bookId = (String) params.get("comicId");
            ComicLauncher.showRewardDialog(activity, bookId);
        } else if (url.startsWith("fread://comicComment")) {
            String comicId = (String) params.get("comicId");
            ComicLauncher.showDirectoryDialog(activity, comicId);
        } else if (url.startsWith("fread://comicReply")) {
            String commentId = (String) params.get("commentId");
            ComicLauncher.showChapterDialog(activity, commentId);
        } else if (url.startsWith("fread://comicShare")) {
            String bookId = (String) params.get("comicId");
            ComicLauncher.showShareDialog(activity, bookId);
        } else if (url.startsWith("fread://share")) {
            String title = (String) params.get("title");
            String content = (String) params.get("content");
            String iconUrl = (String) params.get("iconUrl");
            String linkUrl = (String) params.get("linkUrl");
            NewShareInfo shareInfo = new NewShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setContent(content);
            shareInfo.setIconUrl(iconUrl);
            shareInfo.setLinkUrl(linkUrl);
            new ShareDialog(activity, shareInfo);
        } else if (url.startsWith("fread://danWallet")) {
            // The wallet opens only when isBookstoreVisible returns true; otherwise the URL is
            // ignored.
            if (AppGlobals.isBookstoreVisible(activity)) {
                AccountNavigator.openAccount(activity);
            }
        } else if (url.startsWith("fread://tapread")) {
            String action = (String) params.get("action");
            String bid = (String) params.get("bid");
            String cid = (String) params.get("cid");
            // action, bid and cid go through as read, so any that are absent are passed as null.
            Navigator.openStory(activity, action, bid, cid);
        } else if (url.startsWith("fread://openBindPage")) {
            activity.startActivity(new Intent(activity, FYBindPhoneActivity.class));
        } else if (url.startsWith("fread://hotspot")) {
            BookstoreNavigator.openInformationFlow(activity);
        }
    }

    /**
     * Returns true for every prefix it recognises, even when parsing fails and only a failure
     * toast is shown. It returns false for an unknown prefix or when an exception is thrown inside
     * the try. Example: "ifeng:addToBookshelf|42|Name|true|30|cover.jpg" has pipes at 20, 23, 28,
     * 33 and 36.
     */
    public static boolean dispatchIfengUrl(final AppCompatActivity activity, final String url, Converter callback) {
        CheckUtils.checkAlt("url:" + url);
        try {
            // Set before any parsing, so even a URL that later fails replaces the callback used by
            // pending Alipay events.
            urlCallback = callback;
            boolean success = true;
            // When a pipe is missing its index is -1, so the next search starts again at 0 and
            // finds the first pipe. For "ifeng:reward|7" this gives first=12, second=-1, third=12,
            // four=-1, five=12. Later indices are therefore not always increasing, and branches
            // check only first and second.
            int firstSymbol = url.indexOf("|");
            int secondSymbol = url.indexOf("|", firstSymbol + 1);
            int threeSymbol = url.indexOf("|", secondSymbol + 1);
            int fourSymbol = url.indexOf("|", threeSymbol + 1);
            int fiveSymbol = url.indexOf("|", fourSymbol + 1);
            if (url.startsWith("ifeng:readbook")) {
                // Music is paused before the id is checked, so it stops even when parsing fails.
                EventBus.getDefault().post(new PauseMusicEvent());
                //param1:书籍ID
                String bookId = "";
                if (firstSymbol != -1) {
                    // Everything after the first pipe becomes the id, including any further pipes.
                    bookId = url.substring(firstSymbol + 1);
                    BookViewLauncher.openBook(activity, bookId);
                    // The web side is told to close its popup only after a book has been opened.
                    callback.convert(new String("close_popBrower"));
                } else {
                    ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_parsing_failure), true);
                }
                UmengAnalytics.trackEvent(activity, "IF_BOOKCOVER_OPENREAD_CLICK");
                return success;
            } else if (url.startsWith("ifeng:addToBookshelf")) {
                CheckUtils.compareAlt("Fy", "add shelf");
                //param1:书籍ID, param2:书籍名字, param3:是否连载(true:是 false:否), param4：总共多少章, param5:书籍封面URL
                if(firstSymbol != -1 && secondSymbol != -1) {
                    CheckUtils.compareAlt("Fy", "add shelf start - 1");
                    // With the example URL this gives bookId "42", bookName "Name", serial "true",
                    // chapters "30" and cover "cover.jpg".
                    String bookId = url.substring(firstSymbol + 1, secondSymbol);
                    String bookName = url.substring(secondSymbol + 1, threeSymbol);
                    String bookPayStatus = url.substring(threeSymbol + 1, fourSymbol);
                    String bookChapterNumber = url.substring(fourSymbol + 1, fiveSymbol);
                    String bookCoverUrl = url.substring(fiveSymbol + 1);

                    BookInfo bookInfo = new BookInfo();
                    bookInfo.setBookId(bookId);
                    bookInfo.setBookName(bookName);
                    bookInfo.setSerial(Boolean.parseBoolean(bookPayStatus));
                    // "30" gives 30; any text that is not a number throws here, so nothing is
                    // added and the method returns false.
                    bookInfo.setChapterTotalSize(Integer.parseInt(bookChapterNumber));
                    bookInfo.setBookCoverPicUrl(bookCoverUrl);
                    bookInfo.setTime(ToastUtils2.currentTime());
                    BookShelfManager.getInstance().addBookToShelf(bookInfo, new BookShelfManager.ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            if (result == null) {
                                ToastUtils2.showToast(ToastUtils2.getString(R.string.fy_add_bookshelf_success), false);
                            } else {
                                ToastUtils2.showToast(ToastUtils2.getString(R.string.fy_add_bookshelf_repeat), false);
                            }
                        }
                    });

                    UmengAnalytics.trackEvent(activity, "IF_BOOKCOVER_ADDSHELF_CLICK");

                    Map<String, String> analyticsParams = new HashMap<String, String>();
                    analyticsParams.put("bookid", bookId);
                    analyticsParams.put("url", "");
                    analyticsParams.put("chapter", "");
                    analyticsParams.put("type", "");
                    AnalyticsHelper.trackEventWithParams(StoreUrlRouter.class.getName(), "IF_BOOKCOVER_ADDSHELF_CLICK", analyticsParams);
                } else {
                    ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_parsing_failure), true);
                }
                return success;
            } else if (url.startsWith("ifeng:addListToBookshelf")) {
                //param1:书籍Json数据
                if (firstSymbol != -1) {
                    // The rest of the URL after the first pipe must be a JSON array of BookInfo
                    // objects, added to the shelf in one call.
                    String bookList = url.substring(firstSymbol + 1);
                    List<BookInfo> bookInfoList = JsonUtils.parseArray(bookList, BookInfo.class);
                    BookShelfManager.getInstance().addBooksToShelf(bookInfoList, true);
                }
                return success;
            } else if (url.startsWith("ifeng:bookdirectory")) {
                //param1:书籍ID, param2:当前章节数（0,1,2,3...)
                String bookId = "";
                if (firstSymbol != -1) {
                    // If there is a first pipe but no second, substring(first + 1, -1) throws, and
                    // the method returns false before the catalog opens.
                    bookId = url.substring(firstSymbol + 1, secondSymbol);
                    try {
                        String curChapter = url.substring(secondSymbol + 1, url.length());
                        URLDecoder.decode(curChapter, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                UmengAnalytics.trackEvent(activity, "IF_BOOKCOVER_CATALOG_CLICK");

                // Runs even when no pipe was found, in which case bookId is still the empty
                // string; the chapter index passed is always 0.
                BookViewLauncher.openBookFromFragment(activity.getSupportFragmentManager(), bookId, 0);
                return success;
            } else if (url.startsWith("ifeng:readchapter")) {
                //param1:书籍ID
                String bookId = "";
                if (firstSymbol != -1 && secondSymbol != -1) {
                    bookId = url.substring(firstSymbol + 1, secondSymbol);
                    // The chapter must sit between the second and third pipes, so
                    // "ifeng:readchapter|42|5|6" opens book 42 at chapter 5. With no third pipe,
                    // indexOf gives -1, substring throws, and the method returns false.
                    String curChapter = url.substring(secondSymbol + 1, url.indexOf("|", secondSymbol + 1));
                    // Integer.valueOf throws on non-numeric text, so nothing opens and the outer
                    // catch makes the method return false.
                    int curChapterIndex = Integer.valueOf(curChapter);
                    if (!TextUtils.isEmpty(url)) {
                        int lastChapterIndex = url.indexOf("|", secondSymbol + 1) + 1;
                        if(lastChapterIndex >= 0 && lastChapterIndex < url.length()) {
                            String lastChapter = url.substring(lastChapterIndex);
                        }
                    }
                    BookViewLauncher.openBookAtChapter(activity, bookId, curChapterIndex);
                } else {
                    ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_parsing_failure), true);
                }
                return success;
            } else if (url.startsWith("ifeng:reward")) {
                //param1:书籍ID
                String bookId = "";
                if (firstSymbol != -1) {
                    bookId = url.substring(firstSymbol + 1, url.length());
                }
                UmengAnalytics.trackEvent(activity, "IF_BOOKCOVER_REWARD_CLICK");
                // bookId is reassigned above, so the anonymous callback needs this separate copy
                // to capture.
                String finalBookId = bookId;
                // The RewardInfo from requestReward goes into checkFirstRechargeThenReward, which
                // decides how the reward view is shown.
                BookViewLauncher.requestReward(activity, bookId, new BookViewLauncher.RewardCallback() {
                    @Override
                    public void onReward(RewardInfo rewardInfo) {
                        checkFirstRechargeThenReward(activity, rewardInfo, finalBookId);
                    }
                });
                return success;
            } else if (url.startsWith("ifeng:comment")) {
                //param1:书籍ID
                String bookId = "";
                if (firstSymbol != -1) {
                    bookId = url.substring(firstSymbol + 1, url.length());
                }
                UmengAnalytics.trackEvent(activity, "IF_BOOKCOVER_COMMENT_CLICK");

                // With no pipe, bookId stays empty and is passed on as is, as in the reply and
                // share branches.
                BookViewLauncher.showTipDialog(activity, bookId);
                return success;
            } else if (url.startsWith("ifeng:reply")) {
                //param1:书籍ID
                String bookId = "";
                if (firstSymbol != -1) {
                    bookId = url.substring(firstSymbol + 1, url.length());
                }

                UmengAnalytics.trackEvent(activity, "IF_BOOKCOVER_COMMENT_CLICK");

                BookViewLauncher.showCommentDialog(activity, bookId);
                return success;
            } else if (url.startsWith("ifeng:share")) {
                String bookId = "";
                if (firstSymbol != -1) {
                    bookId = url.substring(firstSymbol + 1, url.length());
                }
                BookViewLauncher.shareBook(activity, bookId);
                return success;
            } else if (url.startsWith("fread://charge")) {
                UmengAnalytics.trackEvent(activity, "IF_EQUITY_ENTER_WEB_CLICK");

                Map<String, String> analyticsParams = new HashMap<String, String>();
                AnalyticsHelper.trackEventWithParams(activity, "IF_EQUITY_ENTER_WEB_CLICK", analyticsParams);

                PaymentService paymentService = Router.getPaymentService();
                // Only this branch and the login branches check for a null payment service; when
                // there is none, the action is skipped but true is still returned.
                if (paymentService != null) {
                    paymentService.release(activity);
                }
                return success;
            } else if (url.startsWith("ifeng:login")) {
                //param1:书籍ID
                String bookId = "";
                if (firstSymbol != -1) {
                    bookId = url.substring(firstSymbol + 1);
                }

                PaymentService paymentService = Router.getPaymentService();
                if (paymentService != null) {
                    // Only the exact value "toVipBookRoom" logs out; any other value, including an
                    // empty one from a URL without a pipe, calls restore.
                    if ("toVipBookRoom".equals(bookId)) {
                        paymentService.logout(activity);
                    } else {
                        paymentService.restore(activity);
                    }
                }
                return success;
            } else if (url.startsWith("ifeng:newbieLogin")) {
                PaymentService paymentService = Router.getPaymentService();
                if (paymentService != null) {
                    paymentService.refresh(activity);
                }
                return success;
            } else if ((url.startsWith("ifeng:finish")) || (url.startsWith("ifeng:openMonthly"))) {
                // Only a MainBrowserActivity is finished, but convert(null) runs in either case.
                if (activity instanceof MainBrowserActivity) {
                    activity.finish();
                }
                callback.convert(null);
                return success;
            } else if (url.startsWith("ifeng:flushPage")) {
                callback.convert(null);
                return success;
            } else if (url.startsWith("ifeng:invokebrowser")) {
                //param1:URL
                String mUrl = url.substring(firstSymbol + 1);
                ToastUtils2.openInBrowser(activity, mUrl);
                return success;
            } else if (url.startsWith("ifeng:huaweiPay")) {
                //param1:URL
                String mUrl = "";
                if (firstSymbol != -1) {
                    mUrl = url.substring(firstSymbol + 1);
                }
                return success;
            } else if (url.startsWith("ifeng:wechatPay")) {
                //微信支付功能
                String mUrl = "";
                if (firstSymbol != -1) {
                    mUrl = url.substring(firstSymbol + 1);
                }
                ShareUtils mShareUtils = new ShareUtils();
                return success;
            } else if (url.startsWith("ifeng:aliPay")) {
                //支付宝SDK支付功能
                String orderId = url.substring(firstSymbol + 1, secondSymbol);
                String payMessage = url.substring(secondSymbol + 1);
                startAliPay(activity, orderId, payMessage);
                return success;
            } else if (url.startsWith("ifeng:sessionFailRefresh")) {
                PaymentService paymentService = Router.getPaymentService();
                if (paymentService != null) {
                    paymentService.restore(activity);
                }
                return success;
            } else if (url.startsWith("ifeng:invokebrowser")) {
                //param1:URL
                String mUrl = url.substring(firstSymbol + 1);
                ToastUtils2.openInBrowser(activity, mUrl);
                return success;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for any prefix with no branch, and after any exception caught above.
        return false;
    }

    /**
     * Written on every dispatchIfengUrl call and read only in startAliPay's onEvent, so payment
     * events reach whichever callback the most recent dispatch stored.
     */
    private static Converter urlCallback;

    /**
     * Two steps: AlipayInfoTask first turns the order id and message into pay info, and only then
     * does the payment service start paying with it.
     */
    private static void startAliPay(final AppCompatActivity activity, String orderId, String payMessage) {
        new AlipayInfoTask(activity, orderId, payMessage, new ResultCallback() {
            @Override
            public void success(Object result) {
                // A null result counts as a failed order and ends the flow without calling the
                // payment service.
                if (result == null) {
                    ToastUtils.showToast(AppContextHolder.AppContext.getResources().getString(R.string.fy_order_fail));
                    return;
                }
                // The cast assumes the task returns PayInfoData.PayInfoNew; any other type throws
                // ClassCastException inside this callback.
                PayInfoData.PayInfoNew payInfoNew = (PayInfoData.PayInfoNew)result;
                Router.getPaymentService().pay(activity, payInfoNew, new EventCallback() {
                    @Override
                    public void onEventWithExtra(String event, String errorCode, String errorDesc) {
                        // Errors are shown as description followed by code in brackets, so
                        // "failed" with code "E1" appears as "failed(E1)".
                        ToastUtils2.showToast(errorDesc + "(" + errorCode + ")", false);
                    }

                    @Override
                    public void onEvent(String event, String value) {
                        // A value is passed on only if a callback has been stored and the value is
                        // neither null nor empty.
                        if (urlCallback != null && !TextUtils.isEmpty(value)) {
                            urlCallback.convert(value);
                        }
                    }
                });
            }

            @Override
            public void fail(String desc) {
                ToastUtils2.showToast(desc, false);
            }
        });
    }

    /**
     * Asks IsNewPayTask whether this is a first recharge and shows the reward view either way. On
     * success the flag comes from the result; on failure it is false. A null book id becomes "",
     * and the chapter id is cleared to "" before the view is built.
     */
    private static void checkFirstRechargeThenReward(AppCompatActivity activity, RewardInfo rewardInfo, String finalBookId) {
        new IsNewPayTask(activity, new ResultCallback() {
            @Override
            public void success(Object result) {
                // A successful call with a null result, or a null rewardInfo, shows nothing at
                // all.
                if (result != null && rewardInfo != null) {
                    rewardInfo.setCurrentChapterId("");

                    IsFirstRechargeBean mIsFirstRechargeBean = (IsFirstRechargeBean)result;
                    if(mIsFirstRechargeBean != null) {
                        BookViewLauncher.createRewardView(activity, rewardInfo, finalBookId != null?finalBookId:"", mIsFirstRechargeBean.getIsFirstRecharge(), 2, true);
                    } else {
                        BookViewLauncher.createRewardView(activity, rewardInfo, finalBookId != null?finalBookId:"", false, 2, true);
                    }
                }
            }

            @Override
            public void fail(String result) {
                // Failure still shows the reward view, with the first-recharge flag false, as long
                // as rewardInfo is present.
                if (rewardInfo != null) {
                    rewardInfo.setCurrentChapterId("");
                    BookViewLauncher.createRewardView(activity, rewardInfo, finalBookId != null?finalBookId:"", false, 2, true);
                }
            }
        });
    }
}
