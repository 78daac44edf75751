/*
 * Custom card view with a title, author, comment count and up to three images in a row. After
 * inflation the constructor caches the child views, and callers then chain setters that each
 * return this. setImageList maps a list of URLs onto the three image slots through setImages.
 * setImages loads each non-empty URL and hides any slot left without one.
 */
package com.tortemex.fread.bookstore.view.informationflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.List;

public class FYInformationflowItemView extends FrameLayout {

    private TextView titleView;

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    private TextView actorView;

    private TextView commentNumView;

    public FYInformationflowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fy_information_flow_item_view,this);
        initViews();
    }

    private void initViews(){
        titleView=(TextView)findViewById(R.id.information_flow_item_title);
        actorView=(TextView)findViewById(R.id.information_flow_item_actor);
        commentNumView=(TextView)findViewById(R.id.information_flow_item_commentnum);
        imageView1=(ImageView)findViewById(R.id.information_flow_item_img_1);
        imageView2=(ImageView)findViewById(R.id.information_flow_item_img_2);
        imageView3=(ImageView)findViewById(R.id.information_flow_item_img_3);
    }

    public FYInformationflowItemView setCommentNum(String commentNum){
        commentNumView.setText(commentNum);
        return this;
    }

    public FYInformationflowItemView setTitle(String title){
        titleView.setText(title);
        return this;
    }

    public FYInformationflowItemView setActor(String actor){
        // A null or empty author falls back to the localized nameless string.
        if(null==actor || actor.equals("")){
            actor= AppContextHolder.AppContext.getString(R.string.fy_nameless);
        }
        actorView.setText(actor);
        return this;
    }

    public FYInformationflowItemView setImageList(List<String> coverImgList){
        // Decides how many URLs to pass on. One URL fills slot 1 and hides slots 2 and 3, two URLs
        // fill slots 1 and 2, and five URLs use the first three and ignore the rest. A null or
        // empty list makes no call, so the slots keep whatever they already show.
        if(null!=coverImgList && coverImgList.size()>0){
            if(coverImgList.size()<2){
                setImages(coverImgList.get(0),null,null);
            }else if(coverImgList.size()<3 && coverImgList.size()>=2){
                setImages(coverImgList.get(0),coverImgList.get(1),null);
            }else if(coverImgList.size()>=3){
                setImages(coverImgList.get(0),coverImgList.get(1),coverImgList.get(2));
            }
        }
        return this;
    }

    public FYInformationflowItemView setImages(String pic1,String pic2, String pic3){
        // Each slot is handled on its own. A non-empty URL is loaded with the book-cover
        // background and shown; otherwise the slot is made INVISIBLE, which keeps its space so the
        // other images do not shift.
        if(null!=pic1 && !pic1.equals("")){
            ImageLoadUtils.loadWithBackground(imageView1,pic1,R.mipmap.fy_book_cover_bg);
            imageView1.setVisibility(View.VISIBLE);
        }else {
            imageView1.setVisibility(View.INVISIBLE);
        }

        if(null!=pic2 && !pic2.equals("")){
            ImageLoadUtils.loadWithBackground(imageView2,pic2,R.mipmap.fy_book_cover_bg);
            imageView2.setVisibility(View.VISIBLE);
        }else {
            imageView2.setVisibility(View.INVISIBLE);
        }

        if(null!=pic3 && !pic3.equals("")){
            ImageLoadUtils.loadWithBackground(imageView3,pic3,R.mipmap.fy_book_cover_bg);
            imageView3.setVisibility(View.VISIBLE);
        }else {
            imageView3.setVisibility(View.INVISIBLE);
        }
        return this;
    }
}
