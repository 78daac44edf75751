/*
 * Custom card view that inflates a layout with one large cover image plus title, author and
 * comment-count text. Its setters return this, so a caller can chain them, for example
 * setTitle(t).setActor(a). The child views are looked up once in the constructor right after
 * inflation, and the setters rely on that.
 */
package com.tortemex.fread.bookstore.view.informationflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

public class FYInformationflowBigView extends FrameLayout {

    private TextView titleView;

    private ImageView coverView;

    private TextView actorView;

    private TextView commentNumView;

    public FYInformationflowBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fy_information_flow_big_img_view,this);
        initViews();
    }

    private void initViews(){
        titleView=findViewById(R.id.information_flow_item_title);
        actorView=findViewById(R.id.information_flow_item_actor);
        commentNumView=findViewById(R.id.information_flow_item_commentnum);
        coverView=findViewById(R.id.information_flow_item_img);
    }

    public FYInformationflowBigView setCommentNum(String commentNum){
        commentNumView.setText(commentNum);
        return this;
    }

    public FYInformationflowBigView setCover(String coverUrl){
        // Loads the URL into the cover through ImageLoadUtils, with the default book-cover image
        // as the background.
        ImageLoadUtils.loadWithBackground(coverView,coverUrl,R.mipmap.fy_book_cover_bg);
        return this;
    }

    public FYInformationflowBigView setTitle(String title){
        titleView.setText(title);
        return this;
    }

    public FYInformationflowBigView setActor(String actor){
        // A null or empty author is replaced with the localized nameless string, so the author
        // field is never left blank.
        if(null==actor || actor.equals("")){
            actor= AppContextHolder.AppContext.getString(R.string.fy_nameless);
        }
        actorView.setText(actor);
        return this;
    }
}
