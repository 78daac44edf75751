/*
 * Dialog that posts either a reply to existing content or a comment on a topic, chosen by
 * replyType. Each constructor shows the dialog at once, so onCreate builds a 500-character-limited
 * edit box and a publish button whose click goes through submit to postReply or postComment. Each
 * request callback shows a toast or notifies the optional listener and then dismisses. dismiss
 * also hides the soft keyboard and unbinds the text limiter.
 */
package com.tortemex.fread.commonlib.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.api.task.CommentTask;
import com.tortemex.fread.api.task.ReplyTask;
import com.tortemex.fread.framework.utils.TextLimitWatcher;

/**
 * 文章评论弹窗
 *
 */
public class CommentDialog extends BaseDialog {

    protected AppCompatActivity activity;
    /**
     * Null when the four-argument constructor is used; both success paths check for this.
     */
    private OnCommentPostedListener listener;

    private String topicId;
    private String contentId;
    /**
     * 1 selects a reply keyed by contentId; any other value posts a comment keyed by topicId.
     */
    private int replyType;
    private EditText commentEdit;
    private Button submitButton;
    private TextLimitWatcher textLimiter;

    public CommentDialog(AppCompatActivity activity, int replyType, String contentId, String topicId, OnCommentPostedListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
        this.replyType = replyType;
        this.contentId = contentId;
        this.topicId = topicId;
        show();
    }

    /**
     * Same as the other constructor except that listener stays null.
     */
    public CommentDialog(AppCompatActivity activity, int replyType, String contentId, String topicId) {
        super(activity);
        this.activity = activity;
        this.replyType = replyType;
        this.contentId = contentId;
        this.topicId = topicId;
        show();
    }

    private void postReply(String content) {
        // A missing contentId or empty content stops here with a toast, so no request is sent and
        // the dialog stays open.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_enter_the_reply_content),false);
            return;
        }
        new ReplyTask(activity, contentId, content, new ResultCallback() {
            @Override
            public void fail(String error) {
                ToastUtils2.showToast("" + error, false);
                // A failure also closes the dialog, so the typed text is discarded.
                dismiss();
            }

            @Override
            public void success(Object o) {
                ToastUtils2.showToast(AppContextHolder.AppContext
                        .getString(R.string.fy_reply_success), false);
                if (listener != null) {
                    listener.onPosted();
                    // For replies the refresh event is tracked only when a listener exists, unlike
                    // postComment.
                    EventTracker.getInstance().track("event_web_refresh");
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // commentEdit is assigned in onCreate; its window token tells the input manager which
            // window to hide the keyboard from.
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        // textLimiter is still null if onCreate never ran.
        if(textLimiter != null){
            textLimiter.unbind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fy_dialog_comment_layout);

        textLimiter = new TextLimitWatcher();
        commentEdit = (EditText) findViewById(R.id.fy_comment_edt);
        commentEdit.setHint(AppContextHolder.AppContext.getResources().getString(R.string.fy_input_comments));
        // Caps the input at 500 characters and passes fy_et_limit as the limit message.
        textLimiter.bind(commentEdit, null, 500
                , AppContextHolder.AppContext.getResources().getString(R.string.fy_et_limit));
        submitButton = (Button) findViewById(R.id.fy_comment_submit);
        submitButton.setText(AppContextHolder.AppContext.getResources().getString(R.string.fy_publish));
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit(commentEdit.getText().toString());
            }
        });
        setCanceledOnTouchOutside(true);
        // The keyboard is requested 200 ms later instead of immediately, so the request comes
        // after the dialog has begun showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(commentEdit);
            }
        }, 200);
        super.setupDialog(savedInstanceState);
    }

    private void postComment(String content) {
        // The toast reuses the comment hint text as its prompt.
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_input_comments),false);
            return;
        }
        new CommentTask(activity, topicId, content, new ResultCallback() {
            @Override
            public void fail(String error) {
                ToastUtils2.showToast("" + error, false);
                dismiss();
            }

            @Override
            public void success(Object o) {
                if (listener != null) {
                    listener.onPosted();
                }
                // Tracked on every successful comment, whether or not a listener is set.
                EventTracker.getInstance().track("event_web_refresh");
                dismiss();
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    protected void submit(String content) {
        // Only the exact value 1 routes to the reply path.
        if (replyType == 1) {
            postReply(content);
        } else {
            postComment(content);
        }
    }

    public interface OnCommentPostedListener {
        void onPosted();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(EditText editText) {
        // Both focus flags are set before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null){
            // Flag 0 asks for the keyboard without the implicit flag.
            inputManager.showSoftInput(editText, 0);
        }
    }
}
