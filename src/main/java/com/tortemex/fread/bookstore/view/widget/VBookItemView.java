/*
 * Displays a book in a FrameLayout with a cover, title, author and a label image that shows only
 * for vipfreeType 4. On a debounced click it sends analytics and then opens the book's scheme
 * through BookstoreNavigator.openH5. setMobclickAgent stores sourceType, channelName and position,
 * and setBookStoreCellBean stores activity and scheme before it fills the views. setBookImage
 * reads sourceType when it runs, so setMobclickAgent must come first for sourceType 1 to choose
 * the loader that records an exposure event; otherwise a plain placeholder load is used.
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

public class VBookItemView extends FrameLayout {
    private View rootView;
    private Activity activity;
    private ImageView bookImage;
    private BoldTextView bookName;
    private TextView bookAuthor;
    private ImageView vipFreeLabel;

    private String scheme;
    /**
     * -1 until setMobclickAgent runs; only 1 enables the exposure and click statistics.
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
            // Any value but 1, including the default -1, loads with the big default icon as
            // placeholder. The value 1 also passes an exposure event name and scheme. A null URL
            // becomes "".
            if(sourceType != 1){
                ImageLoadUtils.loadImageWithPlaceholder(bookImage, null == iamgeUrl ? "" : iamgeUrl,
                        3,
                        R.mipmap.fy_big_book_default_icon);
            }else {
                ImageLoadUtils.loadImageWithClickStat(bookImage, null == iamgeUrl ? "" : iamgeUrl,
                        3,
                        R.mipmap.fy_big_book_default_icon,
                        "IF_BOOK_STORE_V_ITEM_EXPOSE",
                        scheme);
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
        // Assigned before setBookImage, which hands scheme to the click-stat loader.
        this.scheme = null == bookStoreCellBean ? "" : bookStoreCellBean.getScheme();
        setBookImage(null == bookStoreCellBean ? "" : bookStoreCellBean.getImageUrl());
        setBookName(null == bookStoreCellBean ? "" : bookStoreCellBean.getTitle());
        setBookAuthor(null == bookStoreCellBean ? "" : bookStoreCellBean.getAuthor());
    }

    /**
     * Stores the values only, so calling it after setBookStoreCellBean leaves the image branch as
     * it was.
     */
    public void setMobclickAgent(int sourceType, String channelName, int position) {
        this.sourceType = sourceType;
        this.channelName = channelName;
        this.position = position;
    }

    /**
     * Unlike the text setters, this has no null check and needs iv_vipfree_label in the layout.
     * Only 4 shows the label; any other value, such as 0, sets GONE, which also frees its space.
     */
    public void setVipFreeLabel(int vipfreeType){
        if(vipfreeType == 4){
            vipFreeLabel.setVisibility(VISIBLE);
        }else{
            vipFreeLabel.setVisibility(GONE);
        }
    }

    public VBookItemView(Context context) {
        super(context);
        initView();
    }

    public VBookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VBookItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this view as root attaches the layout under it, so rootView is this view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_v_bookitem_layout, this);
        bindViews();
        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (sourceType == 1) {
                    // This is the anonymous listener instance, not the view.
                    AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_V_ITEM_CLICK", scheme);
                }
                if (sourceType == 1) {
                    HashMap<String, String> attributes = new HashMap<>();
                    // For example, channelName "news" at position 3 gives 频道：news，位置：3.
                    attributes.put("IF_BOOK_STORE_HOME_LIST_CLICK", "频道：" + channelName + "，位置：" + position);
                    UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_LIST_CLICK", attributes);
                }
                // Runs on every click after tracking, for any sourceType.
                BookstoreNavigator.openH5(activity, scheme);
            }
        });
    }

    private void bindViews() {
        bookImage = (ImageView) rootView.findViewById(R.id.iv_book_image);
        bookName = (BoldTextView) rootView.findViewById(R.id.tv_book_name);
        bookAuthor = (TextView) rootView.findViewById(R.id.tv_book_author);
        // Needed by setVipFreeLabel, which calls this field without a null check.
        vipFreeLabel = (ImageView) rootView.findViewById(R.id.iv_vipfree_label);
    }
}
