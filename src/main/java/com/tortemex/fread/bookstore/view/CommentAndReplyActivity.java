/*
 * Lists comments for a book, or the replies under one comment when the intent carries a comment
 * id, with pull-to-refresh and paging. onCreate fixes the mode, and the mode drives the title,
 * which dialog the bottom bar opens, whether the first result becomes a header, and which empty
 * placeholder appears. Every load goes through loadComments, which uses the shared page field to
 * decide between replacing and appending. updateLoadState then settles the refresh controls and
 * placeholders. Posting through either dialog reloads from page 1.
 */
package com.tortemex.fread.bookstore.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.CommetIBean;
import com.tortemex.fread.bookstore.task.CommentListTask;
import com.tortemex.fread.bookstore.view.adapter.CommentAdapter;
import com.tortemex.fread.bookstore.view.widget.CommentItemView;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.other.CommentDialog;
import com.tortemex.fread.commonlib.view.widget.EnableEditText;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 评论页
 */
public class CommentAndReplyActivity extends FYBaseFragmentActivity {
    private String bookId;
    private String commentId;
    private int type;//评论类型：0：普通评论 1：回复评论
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentAdapter commentAdapter;
    private int page = 1;
    private LinearLayout commentEmptyView, emptyView;
    private CommentItemView commentItemView;
    /**
     * True only for the first CommentListTask created; it is cleared right after.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_layout;
    }

    /**
     * Does nothing; all setup runs from onCreate through setupViews.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra("comment_book_id_key");
        commentId = getIntent().getStringExtra("comment_id_key");
        // A blank or missing comment id selects the book's comment list; any other value switches
        // to the replies of that comment.
        if (NumberFormatUtils.isBlank(commentId)) {
            type = 0;
        } else {
            type = 1;
        }
        // Runs only after super.onCreate returns, because the lookups need the activity's content
        // view in place.
        setupViews();
    }

    protected void setupViews() {
        titleView = findViewById(R.id.nva_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(type == 1 ? getResources().getString(R.string.fy_reply_top_title) : getResources().getString(R.string.fy_comment_title));
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reply mode opens a reply dialog for the comment; comment mode logs a click event
                // and opens the dialog for the book.
                if (type == 1) {
                    BookViewLauncher.showCommentDialogWithListener(CommentAndReplyActivity.this, commentId, new CommentDialog.OnCommentPostedListener() {
                        @Override
                        public void onPosted() {
                            // After a post, reloading from page 1 replaces the list so the new
                            // entry can appear.
                            page = 1;
                            loadComments();
                        }
                    });
                } else {
                    UmengAnalytics.trackEvent(CommentAndReplyActivity.this, "IF_BOOKCOVER_COMMENT_CLICK");
                    BookViewLauncher.showTipDialogWithListener(CommentAndReplyActivity.this, bookId, new CommentDialog.OnCommentPostedListener() {
                        @Override
                        public void onPosted() {
                            page = 1;
                            loadComments();
                        }
                    });
                }
            }
        });
        // The field is disabled and the button is not clickable, so writing goes only through the
        // bottom bar's dialogs.
        EnableEditText etReplyInput = findViewById(R.id.fy_comment_edt);
        etReplyInput.setHint(AppContextHolder.AppContext.getResources().getString(com.tortemex.android.common.R.string.fy_input_comments));
        etReplyInput.setEtEnable(false);
        Button btnSend = findViewById(com.tortemex.android.common.R.id.fy_comment_submit);
        btnSend.setText(AppContextHolder.AppContext.getResources().getString(com.tortemex.android.common.R.string.fy_publish));
        btnSend.setClickable(false);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadComments();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page number comes from the adapter's page count rather than from the
                // page field.
                page = commentAdapter.getPageCount() + 1;
                loadComments();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, type);
        commentAdapter.setJumpTag(bookId);
        recyclerView.setAdapter(commentAdapter);
        commentEmptyView = findViewById(R.id.comment_empty_view);
        emptyView = findViewById(R.id.empty_view);
        loadComments();
    }

    public void updateLoadState(boolean isUpload) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        // isUpload true leaves load-more enabled; false marks no more data.
        refreshLayout.setNoMoreData(!isUpload);
        // Reply mode uses emptyView and comment mode uses commentEmptyView; both are hidden once
        // any item is shown.
        if (commentAdapter != null && commentAdapter.getItemCount() > 0) {
            commentEmptyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (type == 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                commentEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadComments() {
        new CommentListTask(this, firstLoad, commentId, bookId, page, new ResultCallback() {
            @Override
            public void fail(String msg) {
                // A failed load keeps load-more enabled so the user can try again, and existing
                // rows stay.
                updateLoadState(true);
            }

            @Override
            public void success(Object result) {
                List<CommetIBean> commentList = (List<CommetIBean>) result;
                if (type == 1) {
                    // In reply mode the first item of page 1 is the parent comment. It moves to
                    // the header and is removed from the list, so a 10-item first page leaves 9
                    // rows.
                    if (page == 1 && commentList != null && !commentList.isEmpty()) {
                        showTopComment(commentList.get(0));
                        commentList.remove(0);
                    }
                }
                if (commentList == null || commentList.isEmpty()) {
                    // An empty page 1 clears the list; an empty later page leaves the rows as they
                    // are.
                    if (page == 1) {
                        commentAdapter.setData((List<CommetIBean>) null);
                    }
                } else {
                    if (page == 1) {
                        commentAdapter.setData(commentList);
                    } else {
                        commentAdapter.appendData(commentList);
                    }
                }
                // Paging continues only when at least 10 items remain, counted after the header is
                // taken out; the 9 rows above therefore end paging.
                updateLoadState(commentList != null && commentList.size() >= 10 ? true : false);
            }
        });
        firstLoad = false;
    }

    public void showTopComment(CommetIBean commentITem) {
        // Has no effect outside reply mode; in reply mode it reveals the header and shows the
        // comment without a divider.
        if (type == 1) {
            findViewById(R.id.comment_item_root).setVisibility(View.VISIBLE);
            commentItemView = (CommentItemView) findViewById(R.id.ac_comment_item_view);
            commentItemView.setType(1);
            commentItemView.setDividerVisiable(View.INVISIBLE);
            commentItemView.setCommentIBean(commentITem);
        }
    }

    @Override
    protected View getLayoutView() {
        return null;
    }
}
