/*
 * Adds URL loading through Glide to the library's circular image view.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * 圆形头像：按地址加载图片，加载中与失败时显示占位图
 */
public class CircleImageView extends com.melrevia.common.view.circle.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, int placeholderRes) {
        // One resource is shown while loading and after a failure, so a failed load looks the same
        // as one still in progress.
        Glide.with(getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(this);
    }
}
