/*
 * Shows a book's pricing label: setType maps an integer code to one of three text strings and one
 * of two background images, and the view otherwise acts as a plain text view.
 */
package com.tortemex.fread.bookstore.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortemex.fread.bookstore.R;

public class BookTypeTextView extends AppCompatTextView {

    public BookTypeTextView(Context context) {
        super(context);
    }

    /**
     * Codes 2 and 3 share the free label, and codes 1 to 3 use the short background while 4 uses
     * the wider one; any other code leaves the current text and background as they were.
     */
    public void setType(int type){
        switch (type){
            case 2:
            case 3:
                setText(getResources().getString(R.string.fy_free));
                setBackgroundResource(R.mipmap.ic_book_type_bg_short);
                break;
            case 1:
                setText(getResources().getString(R.string.fy_full_offer));
                setBackgroundResource(R.mipmap.ic_book_type_bg_short);
                break;
            case 4:
                setText(getResources().getString(R.string.fy_vip_free));
                setBackgroundResource(R.mipmap.ic_book_type_bg);
                break;
        }
    }

    public BookTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
