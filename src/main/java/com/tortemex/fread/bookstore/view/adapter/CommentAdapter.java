/*
 * Lists comments through CommentItemView, passing each view the pageSize given at construction as
 * its type and the jump tag set by setJumpTag. setData replaces the list reference and appendData
 * extends it in place. getPageCount works out the page count from the item count in fixed steps of
 * ten.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.CommetIBean;
import com.tortemex.fread.bookstore.view.widget.CommentItemView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored from the constructor's pageCount and handed to each comment view through setType.
     */
    private int pageSize;
    private String jumpTag;
    private List<CommetIBean> comments;

    public CommentAdapter(Context context, int pageCount) {
        this.pageSize = pageCount;
    }

    /**
     * Read on each bind, so rows already bound keep the old tag until they are rebound.
     */
    public void setJumpTag(String tag) {
        jumpTag = tag;
    }

    public void setData(List<CommetIBean> list) {
        this.comments = list;
        notifyDataSetChanged();
    }

    public int getPageCount() {
        // Rounds up in pages of ten, independent of pageSize: 20 items give 2 pages, 23 give 2 + 1
        // = 3, and 0 give 0.
        return getItemCount() % 10 == 0 ? getItemCount() / 10 : getItemCount() / 10 + 1;
    }

    public void appendData(List<CommetIBean> list) {
        // Ignored until setData has supplied a non-null list.
        if (comments != null) {
            comments.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CommentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fy_comment_adapter_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CommentHolder commentHolder = (CommentHolder) viewHolder;
        commentHolder.commentView.setType(pageSize);
        commentHolder.commentView.setCommentIBean(comments.get(i));
        commentHolder.commentView.setItemJumpClickListener(jumpTag);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        private CommentItemView commentView;

        public CommentHolder(View itemView) {
            super(itemView);
            commentView = (CommentItemView) itemView.findViewById(R.id.comment_item_view);
        }
    }
}
