/*
 * Shows one book's cover, title and author in a FrameLayout and, on a debounced click, sends
 * analytics and then opens the book's scheme with BookstoreNavigator.openH5. Callers push state in
 * through setters: setMobclickAgent stores sourceType, channelName and position,
 * setIsFromBookDetail stores a flag, and setBookStoreCellBean stores activity and scheme and then
 * fills the views. setBookImage reads sourceType at the moment it runs, so setMobclickAgent must
 * come before setBookStoreCellBean, or the default -1 picks the plain placeholder load. The click
 * handler reads every field at click time.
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

public class VBookDetailItemView extends FrameLayout {
    private View rootView;
    private Activity activity;
    private ImageView bookImage;
    private BoldTextView bookName;
    private TextView bookAuthor;

    private String scheme;
    /**
     * Stays -1 until setMobclickAgent runs; only the value 1 turns on the store exposure and click
     * statistics.
     */
    private int sourceType = -1;
    private String channelName = "";
    private int position;
    /**
     * When true, each click also logs IF_LIKE_ALSO_BOOK_DETAIL_CLICK to both trackers.
     */
    private boolean fromBookDetail = false;

    private void setBookAuthor(String bookAuthorStr) {
        if (null != bookAuthor) {
            bookAuthor.setText(bookAuthorStr);
        }
    }

    private void setBookImage(String iamgeUrl) {
        if (null != bookImage) {
            // Any sourceType but 1 loads the cover with the big default icon as placeholder and no
            // statistics. The value 1 hands two exposure event names plus scheme to
            // loadImageWithDoubleStat. A null URL becomes "" in both branches.
            if(sourceType != 1){
                ImageLoadUtils.loadImageWithPlaceholder(bookImage, null == iamgeUrl ? "" : iamgeUrl,
                        3,
                        R.mipmap.fy_big_book_default_icon);
            }else {
                ImageLoadUtils.loadImageWithDoubleStat(bookImage, null == iamgeUrl ? "" : iamgeUrl,
                        3,
                        R.mipmap.fy_big_book_default_icon,
                        "IF_BOOK_STORE_V_ITEM_EXPOSE",
                        "IF_LIKE_ALSO_BOOK_DETAIL_EXPOSE",
                        scheme);
            }
        }
    }

    private void setBookName(String iamgeUrl) {
        if (null != bookName) {
            bookName.setText(iamgeUrl);
        }
    }

    /**
     * A null bean leaves scheme empty and shows blank text, so a click still calls openH5
     * with an empty scheme.
     */
    public void setBookStoreCellBean(Activity activity, BookStoreCellBean bookStoreCellBean) {
        this.activity = activity;
        // Must be assigned before setBookImage below, because the sourceType 1 branch passes
        // scheme to the image loader.
        this.scheme = null == bookStoreCellBean ? "" : bookStoreCellBean.getScheme();
        setBookImage(null == bookStoreCellBean ? "" : bookStoreCellBean.getImageUrl());
        setBookName(null == bookStoreCellBean ? "" : bookStoreCellBean.getTitle());
        setBookAuthor(null == bookStoreCellBean ? "" : bookStoreCellBean.getAuthor());
    }

    public void setIsFromBookDetail(boolean isFromBookDetail){
        this.fromBookDetail = isFromBookDetail;
    }

    /**
     * Only stores the values and redraws nothing, so a call after setBookStoreCellBean changes
     * click tracking but not the image load already chosen.
     */
    public void setMobclickAgent(int sourceType, String channelName, int position) {
        this.sourceType = sourceType;
        this.channelName = channelName;
        this.position = position;
    }

    public VBookDetailItemView(Context context) {
        super(context);
        initView();
    }

    public VBookDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VBookDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this view passed as root, the layout is attached under it and inflate returns this
        // view, so rootView is the view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_v_detail_bookitem_layout, this);
        // Must follow the inflate, because the child views exist only after it.
        bindViews();
        // The listener covers the whole item, so a tap anywhere on it goes through onSingleClick.
        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (sourceType == 1) {
                    // Here this is the anonymous listener, not the view.
                    AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_V_ITEM_CLICK", scheme);
                }
                if (sourceType == 1) {
                    HashMap<String, String> attributes = new HashMap<>();
                    // For example, channelName "news" and position 3 give the value 频道：news，位置：3.
                    attributes.put("IF_BOOK_STORE_HOME_LIST_CLICK", "频道：" + channelName + "，位置：" + position);
                    UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_LIST_CLICK", attributes);
                }
                // Checked independently of sourceType, so a detail-page item that also has
                // sourceType 1 logs both sets of events.
                if(fromBookDetail){
                    UmengAnalytics.trackEvent(activity,"IF_LIKE_ALSO_BOOK_DETAIL_CLICK");
                    AnalyticsHelper.trackBookClick(this, "IF_LIKE_ALSO_BOOK_DETAIL_CLICK", scheme);
                }
                // Runs after the tracking calls on every click, whatever the sourceType.
                BookstoreNavigator.openH5(activity, scheme);
            }
        });
    }

    private void bindViews() {
        bookImage = (ImageView) rootView.findViewById(R.id.iv_book_image);
        bookName = (BoldTextView) rootView.findViewById(R.id.tv_book_name);
        bookAuthor = (TextView) rootView.findViewById(R.id.tv_book_author);
    }
}
