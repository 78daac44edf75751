/*
 * Fetches a batch chapter list for a book, starting at its current chapter, and shows one of three
 * dialogs: a BuyBookDialog or a BatchBuyDialog when the fetch succeeds, or a DownloadDirectDialog
 * when it fails. Each kind of dialog has its own field, and a kind's still-showing dialog is
 * dismissed before a new one is made, so at most one of each kind is visible. An optional
 * DialogCallback hears when a purchase dialog closes or the fetch fails. Later user-info updates
 * go to whichever purchase dialog is showing.
 */
package com.tortemex.fread.bookview.helper2;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookview.model.BatchListInfo;
import com.tortemex.fread.bookview.request2.BatchChapterListTask;
import com.tortemex.fread.bookview.view.batchbuy.BatchBuyDialog;
import com.tortemex.fread.bookview.view.batchbuy.BuyBookDialog;
import com.tortemex.fread.bookview.view.batchbuy.DownloadDirectDialog;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.framework.utils.CheckUtils;

import org.greenrobot.eventbus.EventBus;

/*
 * @Description: 批量对话框
 */

public class BatchDialogManager {

    private BuyBookDialog buyDialog;
    private BatchBuyDialog chargeDialog;
    private DownloadDirectDialog failDialog;
    /**
     * Set by setCallback and cleared by clearCallback; every use checks it for null first.
     */
    private DialogCallback callback;

    /**
     * type and exitType are copied onto the fetched BatchListInfo before it reaches either
     * purchase dialog, and the list starts at detailInfo's chapter number.
     */
    public void showBatchDialog(final int type,final int exitType,boolean isIncreateProgress, final AppCompatActivity activity, final DownloadBookInfo detailInfo) {
        int fromIndex = detailInfo.getChapterNum();
        new BatchChapterListTask(activity, detailInfo.getBookId(),fromIndex, new ResultCallback() {

            @Override
            public void success(Object result) {
                BatchListInfo batchListInfo = (BatchListInfo) result;
                // A null result, or one without book info, shows nothing and fires no callback.
                if (batchListInfo == null || batchListInfo.getBookInfo() == null) {
                    return;
                }
                batchListInfo.setType(type);
                batchListInfo.setExit_type(exitType);
                // isBuyBook() picks BuyBookDialog; any other book gets BatchBuyDialog.
                if(batchListInfo.getBookInfo().isBuyBook()) {

                    if(buyDialog!=null&&buyDialog.isShowing()){
                        buyDialog.dismiss();
                    }
                    buyDialog = new BuyBookDialog(activity);
                    buyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if(callback!=null){
                                callback.onDismissed();
                            }
                            // Releases the dialog that was dismissed, not whatever the field
                            // holds by then.
                            EventBus.getDefault().unregister(dialogInterface);
                            ((BuyBookDialog) dialogInterface).unregisterBus();
                        }
                    });
                    // setupDialog gets the parsed list, the download info, the same type and the
                    // account info parsed with the list.
                    buyDialog.setupDialog(batchListInfo,detailInfo,null,type,batchListInfo.getAccountInfo());
                }else {
                    if(chargeDialog!=null&&chargeDialog.isShowing()){
                        chargeDialog.dismiss();
                    }
                    chargeDialog = new BatchBuyDialog(activity);
                    chargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if(callback!=null){
                                callback.onDismissed();
                            }

                        }
                    });
                    chargeDialog.setListener(new BatchBuyDialog.BatchBuyListener() {
                        @Override
                        public void onPurchaseNeedsReader() {

                        }

                        @Override
                        public void onComplete() {
                            // Dismissing here runs the dismiss listener set above, which in turn
                            // notifies the callback.
                            if (chargeDialog != null) {
                                chargeDialog.dismiss();
                            }
                        }

                        // Unregisters the dialog from its bus, dismisses it and clears the field,
                        // so a later updateUserInfo skips it.
                        @Override
                        public boolean onDismiss() {
                            chargeDialog.unregisterBus();
                            if (chargeDialog != null) {
                                chargeDialog.dismiss();
                            }
                            chargeDialog = null;
                            return true;
                        }
                    });

                    chargeDialog.show2(batchListInfo,detailInfo);
                }
            }

            @Override
            public void fail(String oriMsg) {
                CheckUtils.checkAlt("fail errorMsg:"+oriMsg);
                // A failed fetch notifies the callback at once, because no purchase dialog will
                // open to report a dismissal.
                if(callback!=null){
                    callback.onDismissed();
                }
                if(failDialog!=null&&failDialog.isShowing()){
                    failDialog.dismiss();
                }
                failDialog = new DownloadDirectDialog(activity);
                // Unlike the purchase dialogs, this dialog's dismissal does not notify the
                // callback; it only unregisters the dialog from its bus.
                failDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ((DownloadDirectDialog) dialogInterface).unregisterBus();
                    }
                });
                failDialog.showDownloadDirect(detailInfo,true, false, false);

            }
        });

    }

    public BuyBookDialog getBuyDialog() {
        return buyDialog;
    }

    public DownloadDirectDialog getFailDialog() {
        return failDialog;
    }

    /**
     * After this call, dismissals notify no one.
     */
    public void clearCallback(){
        if(callback!=null){
            callback = null;
        }
    }

    /**
     * Shows the download dialog directly, with no chapter-list fetch, using the caller's login
     * listener and flags. Like the fail path, it first replaces any dialog of this kind that is
     * still showing.
     */
    public void showFailDialog(AppCompatActivity activity, DownloadBookInfo detailInfo, boolean isBuyBook, boolean hasFreeChapters, DownloadDirectDialog.OnLoginClickListener loginClickListener) {
        if(failDialog!=null&&failDialog.isShowing()){
            failDialog.dismiss();
        }

        failDialog = new DownloadDirectDialog(activity);
        failDialog.setLoginListener(loginClickListener);
        failDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((DownloadDirectDialog) dialogInterface).unregisterBus();
            }
        });
        failDialog.showDownloadDirect(detailInfo,false,isBuyBook, hasFreeChapters);
    }

    public BatchBuyDialog getChargeDialog() {
        return chargeDialog;
    }

    /**
     * When both dialogs are showing, the whole-book dialog takes priority: each update reaches
     * only one dialog, and nothing happens if neither is showing.
     */
    public void updateUserInfo(UserInfo userInfo, boolean error) {
        if(buyDialog!=null&&buyDialog.isDialogShowing()){
            buyDialog.updateUserInfo(userInfo,error);
        }else if(chargeDialog!=null&&chargeDialog.isDialogShowing()){
            chargeDialog.onUserInfoUpdated(userInfo,error);
        }

    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Its one method is called when a purchase dialog closes or the chapter-list fetch fails.
     */
    public interface DialogCallback{
        void onDismissed();
    }
}
