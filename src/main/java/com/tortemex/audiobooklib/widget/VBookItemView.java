/*
 * Book list item showing a cover, title and author. Each constructor inflates fy_v_bookitem_layout
 * into this FrameLayout and binds the three views. setBookStoreCellBean copies a
 * BookStoreCellBean's image URL, title and author into those views. A null bean fills all three
 * with empty strings.
 */
package com.tortemex.audiobooklib.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.BookStoreCellBean;
import com.tortemex.fread.commonlib.view.widget.BoldTextView;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

/**
 * 书籍条目视图：封面、书名、作者
 */
public class VBookItemView extends FrameLayout {

    private void setBookAuthor(String authorName) {
        if (authorView != null)
            authorView.setText(authorName);
    }

    /**
     * A null URL becomes an empty string before loading, with the default book icon as
     * placeholder.
     */
    private void setBookImage(String imgUrl) {
        if (coverView != null)
            ImageLoadUtils.loadImageWithPlaceholder(coverView, imgUrl == null ? "" : imgUrl, 2, R.mipmap.fy_big_book_default_icon);
    }

    private void setBookName(String bookName) {
        if (nameView != null)
            nameView.setText(bookName);
    }

    /**
     * Bound once after inflation; a field stays null if its id is missing from the layout, which
     * is what the setters check.
     */
    private ImageView coverView;//大图
    private BoldTextView nameView;//书名
    private TextView authorView;//书作者
    private View rootView;

    public VBookItemView(Context context) {
        super(context);
        inflateView();
    }

    public VBookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public VBookItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    public void setMobclickAgent(int type, String id, int position) {
    }


    /**
     * 加载视图布局
     */
    private void inflateView() {
        // Attaching to this view as root returns the FrameLayout itself, so rootView is this
        // container and bindViews searches its new children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_v_bookitem_layout, this);
        bindViews();
    }

    private void bindViews() {
        coverView = rootView.findViewById(R.id.iv_book_image);
        nameView = rootView.findViewById(R.id.tv_book_name);
        authorView = rootView.findViewById(R.id.tv_book_author);
    }

    public void setBookStoreCellBean(final Activity mActivity, BookStoreCellBean bean) {
        if (null != bean) {
            bean.getScheme();
        }
        // Each value is derived separately from the bean, so a null bean yields an empty URL,
        // title and author rather than an exception.
        setBookImage(bean == null ? "" : bean.getImageUrl());
        setBookName((bean == null ? "" : bean.getTitle()));
        String author = bean == null ? "" : bean.getAuthor();
        setBookAuthor(author);
    }


}
