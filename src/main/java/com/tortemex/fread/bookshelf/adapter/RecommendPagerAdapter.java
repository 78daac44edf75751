/*
 * Supplies pages for a looping view pager of recommended books. Each page is inflated, filled with
 * the title, author, intro and cover, and added to the pager container. Tapping a page records an
 * analytics event and opens the book's detail page through an in-app link.
 */
package com.tortemex.fread.bookshelf.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.fread.bookshelf.R;
import com.tortemex.fread.bookshelf.model.RecommandBook;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.viewpager.LoopPagerAdapter;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.List;

public class RecommendPagerAdapter extends LoopPagerAdapter<RecommandBook> {
    private Context context;
    private List<RecommandBook> books;

    public RecommendPagerAdapter(Context context, List<RecommandBook> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero pages, the same as an empty one.
        return books == null || books.isEmpty() ? 0 : books.size();
    }

    @Override
    public List<RecommandBook> getDataList() {
        return books;
    }

    /**
     * The inflated view is both added to the container and returned as the page's key object.
     */
    @Override
    public Object createItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.shelfviewpageitem, null);
        bindPage(view, position);
        container.addView(view);
        return view;
    }

    private void bindPage(View view, final int position) {
        ImageView picImg = (ImageView) view.findViewById(R.id.recommand_pic);
        TextView nameTxt = (TextView) view.findViewById(R.id.book_name);
        TextView authorTxt = (TextView) view.findViewById(R.id.author_name);
        TextView descTxt = (TextView) view.findViewById(R.id.book_desc);
        LinearLayout bookLay = (LinearLayout) view.findViewById(R.id.book_lay);
        // A position past the end of the list leaves the page with its layout defaults and no
        // click handler.
        if (books != null && books.size() > position) {
            RecommandBook book = books.get(position);
            nameTxt.setText(book.getBookname());
            authorTxt.setText(book.getAuthor());
            descTxt.setText(book.getIntro());
            bookLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalytics.trackEvent(context, "IF_BOOKSHELF_RECOMMENDBOOK_CLICK");
                    openBookDetail(books.get(position));
                }
            });
            // An empty cover URL falls back to a local drawable. Otherwise the cover is loaded
            // with a corner radius of 2.
            if (!TextUtils.isEmpty(books.get(position).getCoverUrl())) {
                ImageLoadUtils.loadRoundedImage(picImg, books.get(position).getCoverUrl(), 2);
            } else {
                picImg.setImageDrawable(context.getResources().getDrawable(R.drawable.fy_history_item_bg));
            }
        }
    }

    /**
     * Builds a detail link of type bookDetail whose id is the book's id, or empty when the book is
     * null, always with chapter 1. The context must be an Activity because it is cast to one
     * before opening.
     */
    private void openBookDetail(RecommandBook book) {
        String fyStr = "fread://fyreader?type=bookDetail&";

        String fyId = "";
        if (book != null) {
            fyId = fyId + book.getId();
        }
        String chapterStr = "1";
        fyStr = fyStr + "id=" + fyId + "&chapter=" + chapterStr;
        BookstoreNavigator.openH5((Activity) context, fyStr);
    }
}
