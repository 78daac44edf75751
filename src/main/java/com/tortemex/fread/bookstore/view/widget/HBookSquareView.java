/*
 * A square-cover book card that shows the cover, title, a heat count, description, category and
 * state from a BookStoreCellBean, and opens the bean's scheme as an H5 page on tap.
 * setMobclickAgent stores source, channel and position. setBean then reads source to pick the
 * image loader, and the click listener reads all three to choose its analytics events. The heat
 * count is parsed to a number and shortened to a ten-thousand unit at 10000 and above.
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

public class HBookSquareView extends FrameLayout {
    private View rootView;
    private ImageView bookImage;
    private BoldTextView bookName;
    private TextView heatNum;
    private TextView bookDesc;
    private TextView bookClassify;
    private TextView bookState;

    /**
     * Only 1 and 2 log a Umeng click, and 1 also picks the exposure-tracking image loader. The
     * default of -1 logs nothing.
     */
    private int source = -1;
    private String channel = "";
    private int position;
    private Activity activity;

    private String scheme;


    public HBookSquareView(Context context) {
        super(context);
        initView();
    }

    private void setBookClassify(String data) {
        // Blank text uses INVISIBLE, so the tag keeps its space in the layout.
        if (NumberFormatUtils.isBlank(data)) {
            if(bookClassify!=null) {
                bookClassify.setVisibility(INVISIBLE);
            }
            return;
        }

        if(bookClassify!=null) {
            bookClassify.setVisibility(VISIBLE);
            bookClassify.setText(data);
        }
    }

    private void setBookDesc(String data) {
        if(bookDesc!=null) {
            bookDesc.setText(data);
        }
    }

    private void setBookImage(String data) {
        if(bookImage!=null) {
            // Source 1 loads with the big-cover exposure event and scheme, so source must be set
            // before setBean. Other sources use the fade loader with the same placeholder.
            if (source != 1) {
                ImageLoadUtils.loadImageFadeWithOption(bookImage,
                        data == null ? "" : data,
                        false, R.mipmap.fy_bs_square_book_default_icon, 3);
            } else {
                ImageLoadUtils.loadImageWithClickStat(bookImage,
                        data == null ? "" : data,
                        3,
                        R.mipmap.fy_bs_square_book_default_icon,
                        "IF_BOOK_STORE_H_BIG_EXPOSE", scheme);
            }
        }
    }

    private void setBookName(String data) {
        if(bookName!=null) {
            bookName.setText(data);
        }
    }

    private void setBookState(String data) {
        if (NumberFormatUtils.isBlank(data)) {
            if(bookState!=null) {
                bookState.setVisibility(INVISIBLE);
            }
            return;
        }
        if(bookState!=null) {
            bookState.setVisibility(VISIBLE);
            bookState.setText(data);
        }

    }
    private void setHeatNum(String data){
        if(heatNum!=null){
            // The raw heat string is parsed to a double and shortened by formatNum before display.
            String newData=formatNum(NumberFormatUtils.toDouble(data));
            heatNum.setText(newData);
        }
    }
    public void setBean(Activity activity, BookStoreCellBean data) {
        this.activity=activity;
        // scheme must be set before setBookImage, which passes it to the exposure loader for
        // source 1.
        this.scheme=data==null?"":data.getScheme();

        setBookImage(data==null?"":data.getImageUrl());
        setBookName(data==null?"":data.getTitle());
        setHeatNum(data==null?"":data.getHeatNum());
        setBookDesc(data==null?"":data.getDesc());
        setBookClassify(data==null?"":data.getClassify());
        setBookState(data==null?"":data.getBookStateStr());
    }

    public void setMobclickAgent(int source, String channle, int position) {
        this.source = source;
        this.channel = channle;
        this.position = position;
    }

    private void initView() {
        // Inflating with this as the parent attaches the square layout directly, so rootView is
        // this view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_h_bookitem_square_layout, this);
        bindViews();
        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Source 1 reports the big-cover click first. Sources 1 and 2 then log their list
                // event with channel and position, any other source skips logging, and openH5
                // always follows.
                if (source == 1) {
                    AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_H_BIG_CLICK", scheme);
                }
                switch (source) {
                    case 1:
                        //首页书籍列表点击
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("IF_BOOK_STORE_HOME_LIST_CLICK", "频道：" + channel + "，位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_LIST_CLICK", map1);
                        break;
                    case 2:
                        //排行榜列表点击
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("IF_BOOK_RANK_LIST_CLICK", "频道：" + channel + "，位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_RANK_LIST_CLICK", map2);
                        break;

                }
                BookstoreNavigator.openH5(activity, scheme);
            }
        });
    }

    /**
     * The setters skip any view whose id the layout lacks.
     */
    private void bindViews() {
        bookImage = rootView.findViewById(R.id.iv_book_image);
        bookName = rootView.findViewById(R.id.tv_book_name);
        heatNum = rootView.findViewById(R.id.tv_heat_num);
        bookDesc = rootView.findViewById(R.id.tv_book_desc);
        bookClassify = rootView.findViewById(R.id.tv_book_classify);
        bookState = rootView.findViewById(R.id.tv_book_state);
    }


    public HBookSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Values under 10000 are cast to int, which truncates: 9876.9 shows as 9876, and negative
     * values also take this branch. At 10000 or more, the value is divided by 10000, formatted by
     * formatDecimal and followed by the fy_unit_w string, so 25000 becomes formatDecimal(2.5) plus
     * that unit.
     */
    public String formatNum(double num){
        if(num<10000){
            return (int) num+"";
        }else{
            return NumberFormatUtils.formatDecimal(num/10000)+getResources().getString(R.string.fy_unit_w);
        }
    }

    public HBookSquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
