/*
 * A vertical small-cover audio card that shows the cover, title and author from a
 * BookStoreCellBean and opens the bean's scheme as an H5 page on tap. onMeasure fixes its width so
 * that each card is a third of the screen width less 96dp. setMobclickAgent sets the source that
 * the image loader and click listener read, so it must run before setBookStoreCellBean.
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

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.widget.BoldTextView;
import com.tortemex.fread.commonlib.view.widget.DebouncedClickListener;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.HashMap;

/**
 * @description (竖版小封面音频)
 */
public class VAudioSmallView extends FrameLayout {
    private View rootView;

    private ImageView bookImage;
    private BoldTextView bookName;
    private TextView bookAuthor;
    private Activity activity;

    /**
     * Only 1 turns on analytics and the exposure-tracking rounded loader. The default of -1 leaves
     * both off.
     */
    private int source = -1;
    private String channel = "";
    private int position;

    private String scheme;

    public VAudioSmallView(Context context) {
        super(context);
        initView();
    }

    private void setBookAuthor(String data) {
        if (bookAuthor != null) {
            bookAuthor.setText(data);
        }
    }


    private void setBookImage(String data) {
        if (bookImage != null) {
            // Both branches load with the same corner flags passed unchanged. Set source before
            // setBookStoreCellBean so the intended branch runs.
            if (source != 1) {
                ImageLoadUtils.loadImageWithCorners(bookImage, data == null ? "" : data, false, R.mipmap.fy_bs_square_book_default_icon, 3, false, false, true, true);
            } else {
                ImageLoadUtils.loadRoundedImageWithCorners(bookImage,
                        data == null ? "" : data,
                        3,
                        R.mipmap.fy_bs_square_book_default_icon,
                        "IF_BOOK_STORE_V_AUDIO_SMALL_EXPOSE", scheme, false, false, true, true);
            }
        }
    }

    private void setBookName(String data) {
        if (bookName != null) {
            bookName.setText(data);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is forced to (getScreenWidth() minus dp2px(96)) / 3, and the height is kept
        // from the normal measure. Example: 1080 and 288 give (1080 − 288) / 3 = 264.
        setMeasuredDimension((ToastUtils2.getScreenWidth() - ToastUtils2.dp2px(96.0F)) / 3, getMeasuredHeight());
    }

    public void setBookStoreCellBean(Activity activity, BookStoreCellBean data) {
        this.activity = activity;
        // scheme is set before setBookImage because the source-1 loader takes it. A null bean
        // leaves every field empty.
        this.scheme = data == null ? "" : data.getScheme();

        setBookImage(data == null ? "" : data.getImageUrl());
        setBookName(data == null ? "" : data.getTitle());
        setBookAuthor(data == null ? "" : data.getAuthor());
    }

    /**
     * Stores the tracking context only. It must come before setBookStoreCellBean and before any
     * click.
     */
    public void setMobclickAgent(int source, String channle, int position) {
        this.source = source;
        this.channel = channle;
        this.position = position;
    }


    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fy_v_audio_small_layout, this);
        bindViews();
        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Source 1 reports the audio click and logs the home-list event with channel and
                // position. Other sources only navigate to scheme.
                if (source == 1) {
                    AnalyticsHelper.trackBookClick(this, "IF_BOOK_STORE_V_AUDIO_SMALL_CLICK", scheme);
                }
                switch (source) {
                    case 1:
                        //首页书籍列表点击
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("IF_BOOK_STORE_HOME_LIST_CLICK", "频道：" + channel + "，位置：" + position);
                        UmengAnalytics.trackEventWithMap(activity, "IF_BOOK_STORE_HOME_LIST_CLICK", map1);
                        break;
                }
                BookstoreNavigator.openH5(activity, scheme);
            }
        });
    }

    /**
     * The audio layout binds only the cover, title and author; the setters skip any missing id.
     */
    private void bindViews() {
        bookImage = rootView.findViewById(R.id.iv_book_image);
        bookName = rootView.findViewById(R.id.tv_book_name);
        bookAuthor = rootView.findViewById(R.id.tv_book_author);
    }


    public VAudioSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VAudioSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
