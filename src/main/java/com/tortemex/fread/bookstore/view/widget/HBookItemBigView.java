/*
 * Shows one large book card with cover, title, author, description, category and status, and opens
 * the book's scheme in an H5 page when tapped. setBean stores the host activity and scheme and
 * fills each child view; setMobclickAgent sets the analytics mode, channel name and position. The
 * click handler reads these fields at tap time, but the cover loader reads the mode while setBean
 * runs, so setMobclickAgent must come before setBean for cover exposure tracking to apply. Mode 1
 * and mode 2 send different click events, and the default of -1 sends none.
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
import com.tortemex.fread.framework.utils.NumberFormatUtils;

import java.util.HashMap;

/**
 * 书城 H 大图单项 View
 */

public class HBookItemBigView extends FrameLayout {

    private View rootView;

    private ImageView ivBookImage;
    private BoldTextView tvBookName;
    private TextView tvBookAuthor;
    private TextView tvBookDesc;
    private TextView tvBookClassify;
    private TextView tvBookState;
    private ImageView ivRankLabel;
    private ImageView ivVipFreeLabel;

    /**
     * Selects which analytics events are sent: 1 and 2 each have their own click event, and -1
     * sends nothing.
     */
    private int mobclickType = -1;
    private String channelName = "";
    private int channelPosition;
    private String scheme;

    /**
     * Set only by setBean; a click before that passes null to the navigator.
     */
    private Activity activity;

    public HBookItemBigView(Context context) {
        super(context);
        initView();
    }

    public HBookItemBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HBookItemBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_h_bookitem_big_layout, this);
        findViews();
        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Mode 1 sends two events, this AnalyticsHelper click with the scheme and the
                // channel-list event below; the page opens in every mode.
                if (mobclickType == 1) {
                    AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_H_SQUARE_CLICK", scheme);
                }
                switch (mobclickType) {
                    case 1:
                        // The map's key repeats the event id and its value joins channel and
                        // position, e.g. channel "rank" at position 2 gives 频道：rank，位置：2.
                        HashMap map = new HashMap();
                        map.put("IF_BOOK_STORE_HOME_LIST_CLICK", "频道：" + channelName + "，位置：" + channelPosition);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_LIST_CLICK", map);
                        break;
                    case 2:
                        HashMap map1 = new HashMap();
                        map1.put("IF_BOOK_RANK_LIST_CLICK", "频道：" + channelName + "，位置：" + channelPosition);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_RANK_LIST_CLICK", map1);
                        break;
                }
                // Runs after tracking in every mode, using the scheme saved by setBean, which is
                // an empty string when no bean was given.
                BookstoreNavigator.openH5(activity, scheme);
            }
        });
    }

    private void findViews() {
        ivBookImage = (ImageView) rootView.findViewById(R.id.iv_book_image);
        tvBookName = (BoldTextView) rootView.findViewById(R.id.tv_book_name);
        tvBookAuthor = (TextView) rootView.findViewById(R.id.tv_book_author);
        tvBookDesc = (TextView) rootView.findViewById(R.id.tv_book_desc);
        tvBookClassify = (TextView) rootView.findViewById(R.id.tv_book_classify);
        tvBookState = (TextView) rootView.findViewById(R.id.tv_book_state);
        ivRankLabel = (ImageView) rootView.findViewById(R.id.iv_rank_label);
        ivVipFreeLabel = (ImageView) rootView.findViewById(R.id.iv_vipfree_label);
    }

    /**
     * 封面图
     *
     * @param imageUrl
     */
    private void setBookImage(String imageUrl) {
        if (ivBookImage != null) {
            // Only mode 1 uses the loader that also reports an exposure event with the scheme,
            // which is why setBean assigns scheme before calling this.
            if (mobclickType != 1) {
                ImageLoadUtils.loadImageWithPlaceholder(ivBookImage, imageUrl == null ? "" : imageUrl, 3, R.mipmap.fy_big_book_default_icon);
            } else {
                ImageLoadUtils.loadImageWithClickStat(ivBookImage, imageUrl == null ? "" : imageUrl, 3, R.mipmap.fy_big_book_default_icon, "IF_BOOK_STORE_H_SQUARE_EXPOSE", scheme);
            }
        }
    }

    /**
     * 书名
     *
     * @param bookName
     */
    private void setBookName(String bookName) {
        if (tvBookName != null) {
            tvBookName.setText(bookName);
        }
    }

    /**
     * 作者
     *
     * @param bookAuthor
     */
    private void setBookAuthor(String bookAuthor) {
        if (tvBookAuthor != null) {
            tvBookAuthor.setText(bookAuthor);
        }
    }

    /**
     * 描述
     *
     * @param bookDesc
     */
    private void setBookDesc(String bookDesc) {
        if (tvBookDesc != null) {
            tvBookDesc.setText(bookDesc);
        }
    }

    /**
     * 分类
     *
     * @param bookClass
     */
    private void setBookClassify(String bookClass) {
        // A null or blank category hides the label with INVISIBLE, keeping its layout space, and
        // returns; otherwise it is made visible again, undoing an earlier hide when the view is
        // filled again.
        if (NumberFormatUtils.isBlank(bookClass)) {
            if (tvBookClassify != null) {
                tvBookClassify.setVisibility(INVISIBLE);
            }
            return;
        }
        if (tvBookClassify != null) {
            tvBookClassify.setVisibility(VISIBLE);
            tvBookClassify.setText(bookClass);
        }
    }

    /**
     * 状态
     *
     * @param bookStatus
     */
    private void setBookState(String bookStatus) {
        // Same rule as the category: a blank status hides the label but keeps its space.
        if (NumberFormatUtils.isBlank(bookStatus)) {
            if (tvBookState != null) {
                tvBookState.setVisibility(INVISIBLE);
            }
            return;
        }

        if (tvBookState != null) {
            tvBookState.setVisibility(VISIBLE);
            tvBookState.setText(bookStatus);
        }
    }

    /**
     * 设置数据
     *
     * @param bookBean
     */
    public void setBean(Activity activity, BookStoreCellBean bookBean) {
        this.activity = activity;
        // A null bean gives empty strings throughout, so the card shows blank text with the
        // category and status hidden.
        this.scheme = bookBean == null ? "" : bookBean.getScheme();
        setBookImage(bookBean == null ? "" : bookBean.getImageUrl());
        setBookName(bookBean == null ? "" : bookBean.getTitle());
        setBookAuthor(bookBean == null ? "" : bookBean.getAuthor());
        setBookDesc(bookBean == null ? "" : bookBean.getDesc());
        setBookClassify(bookBean == null ? "" : bookBean.getClassify());
        setBookState(bookBean == null ? "" : bookBean.getBookStateStr());
    }

    /**
     * Only stores the values and redraws nothing, so the cover loader sees a new mode only on the
     * next setBean.
     */
    public void setMobclickAgent(int type, String channelName, int channelPosition) {
        this.mobclickType = type;
        this.channelName = channelName;
        this.channelPosition = channelPosition;
    }

    /**
     * 设置榜单标记
     *
     * @param labelRes
     */
    public void setRankLabelRes(int labelRes) {
        // The label resource becomes the background, so passing 0 clears it.
        if (ivRankLabel != null) {
            ivRankLabel.setBackgroundResource(labelRes);
        }
    }

    /**
     * 设置 VIP 免费标签，类型为 4 时显示
     *
     * @param type
     */
    public void setVipFreeLabel(int type) {
        // Unlike the category and status labels, this one uses GONE, so it takes no space when
        // hidden.
        if (type == 4) {
            ivVipFreeLabel.setVisibility(VISIBLE);
        } else {
            ivVipFreeLabel.setVisibility(GONE);
        }
    }
}
