/*
 * A FrameLayout row for a book with a small cover, filled from a BookStoreCellBean, that opens the
 * bean's scheme as an H5 page when tapped. Callers set the tracking context with setMobclickAgent
 * (source, channel, position) and then call setBean. The source value decides which image loader
 * runs and which analytics events a click sends. setBean also stores the activity and scheme that
 * the click listener reads later. The rank and VIP labels are driven on their own by
 * setRankLabelRes and setVipFreeLabel.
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
 * @description 小封面书籍
 */
public class HBookItemSmallView extends FrameLayout {
    /**
     * This is the same object as this view, because inflate with this as the parent attaches the
     * layout and returns the parent. It is used only for findViewById.
     */
    private View rootView;

    private ImageView bookImage;
    private BoldTextView bookName;
    private TextView bookAuthor;
    private TextView bookDesc;
    private TextView bookClassify;
    private TextView bookState;

    private ImageView rankLabel;
    private ImageView vipFreeLabel;
    private Activity activity;

    /**
     * Stays -1 until setMobclickAgent runs. That value matches no switch case and picks the plain
     * image loader, so an unconfigured item logs nothing and only navigates.
     */
    private int source = -1;
    private String channel = "";
    private int position;

    /**
     * The target passed to openH5 on click and to the exposure loader. It is set from the bean in
     * setBean and is empty when the bean is null.
     */
    private String scheme;


    public HBookItemSmallView(Context context) {
        super(context);
        initView();
    }

    private void setBookAuthor(String data) {
        if (bookAuthor != null) {
            bookAuthor.setText(data);
        }
    }

    private void setBookClassify(String data) {
        // Blank text hides the tag with INVISIBLE rather than GONE, so the tag keeps its space and
        // its siblings do not shift from row to row.
        if (NumberFormatUtils.isBlank(data)) {
            if (bookClassify != null) {
                bookClassify.setVisibility(INVISIBLE);
            }
            return;
        }
        if (bookClassify != null) {
            bookClassify.setVisibility(VISIBLE);
            bookClassify.setText(data);
        }
    }

    private void setBookDesc(String data) {
        if (bookDesc != null) {
            bookDesc.setText(data);
        }
    }

    private void setBookImage(String data) {
        if (bookImage != null) {
            // Reads source and scheme, so setMobclickAgent must run before setBean or a home-list
            // item loads without the exposure event. A null URL becomes an empty string before
            // loading.
            if (source != 1) {
                ImageLoadUtils.loadImageWithPlaceholder(bookImage,
                        data == null ? "" : data, 3, R.mipmap.fy_small_book_default_icon);
            } else {
                ImageLoadUtils.loadImageWithClickStat(bookImage,
                        data == null ? "" : data, 3, R.mipmap.fy_small_book_default_icon, "IF_BOOK_STORE_H_SMALL_EXPOSE", scheme);
            }
        }
    }

    private void setBookName(String data) {
        if (bookName != null) {
            bookName.setText(data);
        }
    }

    private void setBookState(String data) {
        if (NumberFormatUtils.isBlank(data)) {
            if (bookState != null) {
                bookState.setVisibility(INVISIBLE);
            }
            return;
        }
        if (bookState != null) {
            bookState.setVisibility(VISIBLE);
            bookState.setText(data);
        }
    }

    /**
     * For a null bean every field becomes an empty string, which empties the texts and hides
     * classify and state. scheme is assigned before setBookImage because the source-1 loader takes
     * it.
     */
    public void setBean(Activity activity, BookStoreCellBean data) {
        this.activity = activity;
        scheme=data==null?"":data.getScheme();

        setBookImage(data == null ? "" : data.getImageUrl());
        setBookName(data == null ? "" : data.getTitle());
        setBookAuthor(data == null ? "" : data.getAuthor());
        setBookDesc(data == null ? "" : data.getDesc());
        setBookClassify(data == null ? "" : data.getClassify());
        setBookState(data == null ? "" : data.getBookStateStr());
    }

    /**
     * Only stores the values, which setBookImage and the click listener read later. Call it before
     * setBean and before the item can be clicked.
     */
    public void setMobclickAgent(int source, String channle, int position) {
        this.source = source;
        this.channel = channle;
        this.position = position;
    }

    /**
     * Applies resId as the background of the rank label, not as its image source.
     */
    public void setRankLabelRes(int resId) {
        if (rankLabel != null) {
            rankLabel.setBackgroundResource(resId);
        }
    }
    public void setVipFreeLabel(int vipFreeStatus){
        // Only a status of 4 shows the label; any other value removes it with GONE, which frees
        // its space.
        if(vipFreeStatus == 4){
            vipFreeLabel.setVisibility(VISIBLE);
        }else {
            vipFreeLabel.setVisibility(GONE);
        }

    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_h_bookitem_small_layout, this);
        bindViews();
        // On a click, source 1 first reports through AnalyticsHelper. The switch then sends at
        // most one Umeng event, whose map uses the event name as its key. Navigation to scheme
        // follows for every source.
        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (source == 1) {
                    AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_H_SMALL_CLICK", scheme);
                }
                switch (source) {
                    case 1:
                        //首页书籍列表点击
                        HashMap<String, String> map1 = new HashMap<>();
                        // Example: channel "boy" at position 2 gives the value "频道：boy，位置：2".
                        // Sources 3 to 5 record only the position.
                        map1.put("IF_BOOK_STORE_HOME_LIST_CLICK", "频道：" + channel + "，位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_LIST_CLICK", map1);
                        break;
                    case 2:
                        //排行榜列表点击
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("IF_BOOK_RANK_LIST_CLICK", "频道：" + channel + "，位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_RANK_LIST_CLICK", map2);
                        break;
                    case 3:
                        //完结列表点击
                        HashMap<String, String> map3 = new HashMap<>();
                        map3.put("IF_BOOK_FINISH_LIST_CLICK", "位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_FINISH_LIST_CLICK", map3);
                        break;
                    case 4:
                        //分类列表点击
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("IF_BOOK_CLASSIFY_LIST_CLICK", "位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_CLASSIFY_LIST_CLICK", map4);
                        break;
                    case 5:
                        //大家都在看列表点击
                        HashMap<String, String> map5 = new HashMap<>();
                        map5.put("IF_BOOK_MASTER_RECOMMEND_LIST_CLICK", "位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_MASTER_RECOMMEND_LIST_CLICK", map5);
                        break;
                }
                // Runs for every source, including -1, so the tracking branches never stop the
                // page from opening.
                BookstoreNavigator.openH5(activity, scheme);
            }
        });
    }

    /**
     * An id missing from the layout leaves its field null, and the setters guard against that.
     */
    private void bindViews() {
        bookImage = rootView.findViewById(R.id.iv_book_image);
        bookName = rootView.findViewById(R.id.tv_book_name);
        bookAuthor = rootView.findViewById(R.id.tv_book_author);
        bookDesc = rootView.findViewById(R.id.tv_book_desc);
        bookClassify = rootView.findViewById(R.id.tv_book_classify);
        bookState = rootView.findViewById(R.id.tv_book_state);
        rankLabel = rootView.findViewById(R.id.iv_rank_label);
        vipFreeLabel = rootView.findViewById(R.id.iv_vipfree_label);
    }


    public HBookItemSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HBookItemSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
