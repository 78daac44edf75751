/*
 * Comment-entry dialog that sends the typed text either as a reply to an existing comment or as a
 * new comment on a comic, depending on the type given to the constructor. The base dialog calls
 * submit with the text, and submit routes it to postReply or postComment. Each of these checks
 * that its target id and the text are non-empty and shows an input prompt toast if either is
 * empty. Otherwise it creates a request whose callback toasts the result and dismisses the dialog
 * on both success and failure.
 */
package com.tortemex.fread.comic.view.dialog;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.comic.request.CommentRequest;
import com.tortemex.fread.comic.request.ReplyCommentTask;

public class CommentDialog extends com.tortemex.fread.commonlib.view.other.CommentDialog {

    private int commentType;
    private String commentId;
    private String comicId;

    /**
     * Activity handed to each request as its context.
     */
    protected AppCompatActivity activity4;

    public CommentDialog(AppCompatActivity activity4, int type, String commentId, String comicId) {
        super(activity4, type, commentId, comicId);
        this.activity4 = activity4;
        commentType = type;
        this.commentId = commentId;
        this.comicId = comicId;
    }

    /**
     * 评论内容
     */
    private void postComment(String value) {
        // Both the comic id and the text must be non-empty; otherwise no request is made and the
        // dialog stays open with a prompt.
        if (!TextUtils.isEmpty(comicId) && !TextUtils.isEmpty(value)) {
            new CommentRequest(this.activity4, comicId, value, new ResultCallback() {

                @Override
                public void fail(String errorMsg) {
                    ToastUtils2.showToast(errorMsg, false);
                    dismiss();
                }

                @Override
                public void success(Object obj) {
                    ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_comment_success), false);
                    // Only a new comment posts this refresh event; a successful reply does not.
                    EventTracker.getInstance().post("event_web_refresh");
                    dismiss();
                }
            });
        } else {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(com.tortemex.fread.comic.R.string.fy_input_comments), false);
        }
    }

    /**
     * 回复评价
     */
    private void postReply(String value) {
        if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(value)) {
            new ReplyCommentTask(this.activity4, commentId, value, new ResultCallback() {

                @Override
                public void fail(String errorMsg) {
                    ToastUtils2.showToast(errorMsg + "", false);
                    dismiss();
                }

                @Override
                public void success(Object obj) {
                    ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_reply_success), false);
                    dismiss();
                }
            });
        } else {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(com.tortemex.fread.comic.R.string.fy_enter_the_reply_content), false);
        }
    }


    @Override
    protected void submit(String value) {
        // Type 1 replies to commentId; every other value, including 0, posts a new comment on
        // comicId.
        if (commentType == 1) {
            postReply(value);
        } else {
            postComment(value);
        }
    }
}
