/*
 * Square-cover variant of a book item: a FrameLayout inflated from its own layout shows the cover,
 * title and author. A debounced click sends analytics and then opens the book's scheme with
 * BookstoreNavigator.openH5. setMobclickAgent stores sourceType, channelName and position, and
 * setBookStoreCellBean stores activity and scheme before it fills the views. Only sourceType 1
 * loads the remote cover with an exposure statistic, and only sourceType 1 records click events.
 * Navigation happens for every value.
 */
package com.tortemex.fread.bookstore.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.widget.BoldTextView;
import com.tortemex.fread.commonlib.view.widget.DebouncedClickListener;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.HashMap;

public class VBookItemSquareView extends FrameLayout {
    private View rootView;
    private Activity activity;
    private ImageView bookImage;
    private BoldTextView bookName;
    private TextView bookAuthor;

    private String scheme;
    /**
     * Read once when the cover is set and again on each click; -1 means no statistics at all.
     */
    private int sourceType = -1;
    private String channelName = "";
    private int position;

    private void setBookAuthor(String bookAuthorStr) {
        if (null != bookAuthor) {
            bookAuthor.setText(bookAuthorStr);
        }
    }

    private void setBookImage(String iamgeUrl) {
        if (null != bookImage) {
            // With any sourceType other than 1, no image load is started at all, so the cover
            // shows the default icon. setMobclickAgent(1, ...) must come before
            // setBookStoreCellBean.
            if(sourceType == 1){
                ImageLoadUtils.loadImageWithClickStat(bookImage, null == iamgeUrl ? "" : iamgeUrl,
                        3,
                        R.mipmap.fy_bs_square_book_default_icon,
                        "IF_BOOK_STORE_V_SQUARE_EXPOSE",
                        scheme);
            } else {
                bookImage.setImageResource(R.mipmap.fy_bs_square_book_default_icon);
            }
        }
    }

    private void setBookName(String iamgeUrl) {
        if (null != bookName) {
            bookName.setText(iamgeUrl);
        }
    }

    public void setBookStoreCellBean(Activity activity, BookStoreCellBean bookStoreCellBean) {
        this.activity = activity;
        // Set before setBookImage runs, because the exposure statistic in the sourceType 1 branch
        // takes scheme.
        this.scheme = null == bookStoreCellBean ? "" : bookStoreCellBean.getScheme();
        setBookImage(null == bookStoreCellBean ? "" : bookStoreCellBean.getImageUrl());
        setBookName(null == bookStoreCellBean ? "" : bookStoreCellBean.getTitle());
        setBookAuthor(null == bookStoreCellBean ? "" : bookStoreCellBean.getAuthor());
    }

    /**
     * Stores the values only; the cover branch stays whatever sourceType held when
     * setBookStoreCellBean last ran.
     */
    public void setMobclickAgent(int sourceType, String channelName, int position) {
        this.sourceType = sourceType;
        this.channelName = channelName;
        this.position = position;
    }

    public VBookItemSquareView(Context context) {
        super(context);
        initView();
    }

    public VBookItemSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VBookItemSquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this view as root attaches the layout under it and returns this view, so
        // rootView is the view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_v_bookitem_square_layout, this);
        bindViews();
        // The whole item is clickable, and each click reaches onSingleClick through
        // DebouncedClickListener.
        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (sourceType == 1) {
                    // This refers to the anonymous listener here, not the view.
                    AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_V_SQUARE_CLICK", scheme);
                }
                if (sourceType == 1) {
                    HashMap<String, String> attributes = new HashMap<>();
                    // For example, channelName "news" at position 3 yields the value 频道：news，位置：3.
                    attributes.put("IF_BOOK_STORE_HOME_LIST_CLICK", "频道：" + channelName + "，位置：" + position);
                    UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_LIST_CLICK", attributes);
                }
                // Reached on every click after tracking, so items with other sourceType values
                // still navigate.
                BookstoreNavigator.openH5(activity, scheme);
            }
        });
    }

    private void bindViews() {
        // A missing id leaves the field null, and the text and image setters check for null before
        // they use it.
        bookImage = (ImageView) rootView.findViewById(R.id.iv_book_image);
        bookName = (BoldTextView) rootView.findViewById(R.id.tv_book_name);
        bookAuthor = (TextView) rootView.findViewById(R.id.tv_book_author);
    }
}
