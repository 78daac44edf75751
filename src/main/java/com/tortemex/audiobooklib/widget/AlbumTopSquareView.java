/*
 * Square album-chart cell: each constructor inflates album_top_layout into this FrameLayout, then
 * looks up the cover, name, author, state and price views that the private setters fill. Each
 * setter does nothing when its view was not found in the layout. The cover setter hands the image
 * loader an empty string in place of a null URL, with the default book icon as placeholder.
 */
package com.tortemex.audiobooklib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.audiobooklib.R;
import com.tortemex.fread.commonlib.view.widget.BoldTextView;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

/**
 * 自定义专辑榜单视图，正方形样式
 */
public class AlbumTopSquareView extends FrameLayout {

    private  void setBookName(String bookName) {
        if (nameView!=null)
            nameView.setText(bookName);
    }

    private void setBookAuthor(String authorName) {
        if (authorView!=null)
        authorView.setText(authorName);
    }

    private void setBookSinglePrice(String singlePrice) {
        if (priceView!=null)
        priceView.setText(singlePrice);
    }

    /**
     * The parameter named singlePrice here carries the text shown in stateView, not a price.
     */
    private void setBookState(String singlePrice) {
        if (stateView!=null)
            stateView.setText(singlePrice);
    }

    /**
     * A null URL becomes an empty string, so ImageLoadUtils always receives a non-null address
     * along with the default book icon placeholder.
     */
    private void setBookImage(String imgUrl){
        if (coverView!=null)
        ImageLoadUtils.loadImageWithPlaceholder(coverView, imgUrl == null ? "" : imgUrl, 2, R.mipmap.fy_big_book_default_icon);
    }

    /**
     * Filled once by bindViews from the inflated layout; a field stays null when its id is absent,
     * which is why every setter checks for null first.
     */
    private ImageView coverView;//大图
    private BoldTextView nameView;//书名
    private TextView authorView;//书作者
    private TextView priceView;//价格
    private TextView stateView;//状态
    private View rootView;

    public AlbumTopSquareView(Context context) {
        super(context);
        inflateView();
    }

    public AlbumTopSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public AlbumTopSquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    public void setMobclickAgent(int type,String id,int position){
    }

    /**
     * 加载视图布局
     */
    private void inflateView() {
        // With this view as root and attachment on, inflate adds the layout's children to this
        // FrameLayout and returns the FrameLayout itself. bindViews must run afterwards so that
        // its lookups find those children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.album_top_layout, this);
        bindViews();
    }

    private void bindViews() {
        coverView = rootView.findViewById(R.id.iv_book_image);
        ImageView listenView = rootView.findViewById(R.id.iv_listen);
        nameView = rootView.findViewById(R.id.tv_book_name);
        authorView = rootView.findViewById(R.id.tv_author);
        stateView = rootView.findViewById(R.id.tv_book_state);
        priceView = rootView.findViewById(R.id.tv_price);
    }

}
