/*
 * Static entry points that open the comic reader and its dialogs from an activity. The reward path
 * chains two requests: RewardInfoRequest loads the reward data, then showRewardResult asks
 * IsNewPayTask for the first-recharge state before building RewardDialog. Comment and reward
 * entries do nothing unless AppGlobals.isBookstoreVisible returns true, while the directory, share
 * and reader entries are not gated.
 */
package com.tortemex.fread.comic.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.api.task.IsNewPayTask;
import com.tortemex.fread.comic.request.RewardInfoRequest;
import com.tortemex.fread.comic.request.ShareInfoRequest;
import com.tortemex.fread.comic.view.ComicReaderActivity;
import com.tortemex.fread.comic.view.dialog.CommentDialog;
import com.tortemex.fread.comic.view.dialog.RewardDialog;
import com.tortemex.fread.comic.view.directory.DirectoryDialog;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;
import com.tortemex.fread.commonlib.model.NewShareInfo;
import com.tortemex.fread.commonlib.model.PauseMusicEvent;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.commonlib.view.other.ShareDialog;

import org.greenrobot.eventbus.EventBus;

public class ComicLauncher {

    /**
     * 打开目录
     */
    public static void showComicDialog(AppCompatActivity activity, String comicId){
        // The dialog is constructed and not stored, so the caller gets nothing back to dismiss or
        // update.
        new DirectoryDialog(activity, comicId, 1);
    }

    /**
     * 点击评论显示评论列表
     */
    public static void showChapterDialog(AppCompatActivity activity, String comicId) {
        // Passes flag 1 with comicId as the third argument, while showDirectoryDialog passes 0
        // with comicId as the fourth.
        if(AppGlobals.isBookstoreVisible(activity)){
            new CommentDialog(activity, 1, comicId, "");
        }
    }

    /**
     * 打赏
     */
    public static void showRewardDialog(final AppCompatActivity activity , final String comicId) {
        if(AppGlobals.isBookstoreVisible(activity)){
            // The dialog can only appear after the request calls back, and a null RewardInfo is
            // dropped without showing anything.
            new RewardInfoRequest(activity, comicId, new ResultCallback() {
                @Override
                public void success(Object data) {
                    if(data != null){
                        showRewardResult(activity,  (RewardInfo)data, comicId);
                    }
                }

                @Override
                public void fail(String code) {
                    // On failure the code string itself becomes the toast text.
                    ToastUtils2.showToast(code,false);
                }
            });
        }
    }

    /**
     * 分享
     */
    public static void showShareDialog(final AppCompatActivity activity,final String comicId) {
        // Any non-null NewShareInfo is shown, including the empty one ShareInfoRequest returns for
        // a response code other than 100.
        new ShareInfoRequest(activity, comicId, new ResultCallback() {
            @Override
            public void success(Object data) {
                if(data != null){
                    ShareDialog dialog = new ShareDialog(activity,(NewShareInfo)data);
                }
            }

            @Override
            public void fail(String code) {
            }
        });
    }

    public static void startComicReader(Context context,String comicId) {
        // Opens the reader at chapter number 0.
        startComicReaderAt(context,comicId,0);
    }

    private static void showRewardResult(AppCompatActivity activity, RewardInfo rewardInfo, String comicId) {
        new IsNewPayTask(activity, new ResultCallback() {
            @Override
            public void success(Object data) {
                if(data != null){
                    IsFirstRechargeBean isFirstRechargeBean = (IsFirstRechargeBean) data;
                    // The flag is true only when IsNewPayTask returns a bean whose
                    // getIsFirstRecharge is true; a null result shows no dialog at all.
                    RewardDialog rewardDialog = new RewardDialog(activity, rewardInfo, comicId,
                            (isFirstRechargeBean != null && isFirstRechargeBean != null && isFirstRechargeBean.getIsFirstRecharge() ? true : false));
                }
            }

            @Override
            public void fail(String code) {
               // When the first-recharge check fails, the dialog still opens with the flag set to
               // false, so the reward data already loaded is still shown.
               new RewardDialog(activity, rewardInfo, comicId, false);
            }
        });
    }

    public static void startComicReaderAt(Context context,String comicId, int cNum) {
        // 打开阅读器前暂停音乐
        EventBus.getDefault().post(new PauseMusicEvent());
        Bundle bundle = new Bundle();
        bundle.putString("comicId", comicId);
        bundle.putInt("chapterNum",cNum);

        Intent intent = new Intent();
        // The ids are nested in a Bundle stored under the extra key "ComicActivity", not put as
        // top-level intent extras.
        intent.putExtra("ComicActivity", bundle);
        intent.setClass(context, ComicReaderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 点击评论
     */
    public static void showDirectoryDialog(AppCompatActivity activity, String comicId) {
        if(AppGlobals.isBookstoreVisible(activity)){
            // Same dialog as showChapterDialog, but with flag 0 and comicId in the fourth
            // argument.
            new CommentDialog(activity, 0, "", comicId);
        }
    }
}
