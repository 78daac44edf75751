/*
 * A floating play widget that inflates its layout into itself, finds a play button frame and an
 * album ImageView, and builds an endless rotation animator for the button. Tapping the button asks
 * the router for its Initializer and, when one is registered, initializes it with the
 * constructor's context. setImgUrl loads an image through Glide into the album view and starts the
 * rotation. stopRotation ends the spin, and clearImage releases the loaded image. startRotation
 * cancels before starting, so repeated calls restart the spin from zero.
 */
package com.melrevia.common.view.layout;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melrevia.common.R;
import com.melrevia.common.util.CircleTransformation;
import com.melrevia.common.util.ScreenUtils;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.Initializer;

public class FloatLayout extends FrameLayout {
    private FrameLayout playButton;
    private final ImageView albumView;
    private ObjectAnimator rotateAnimator;
    public FloatLayout(Context context) {
        // Passing null attributes lets creation in code share the same inflation and setup as
        // creation from XML.
        this(context,null);
    }

    public FloatLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.float_littlemonk_layout,this);
        playButton = findViewById(R.id.fl_play);
        albumView = findViewById(R.id.iv_album);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Initializer initializer=Router.getInitializer();
                // The router may have no initializer, and in that case a tap does nothing.
                if(initializer!=null){
                    initializer.init(context);
                }
            }
        });
        // This runs after playButton is found, because the animator targets that view.
        setupAnimator();
    }

    private void setupAnimator() {
        // The animator turns the rotation property from 0 to 360 degrees, and with 3000 ms, linear
        // timing and infinite RESTART repeats, the button makes one full turn every 3 seconds at
        // constant speed.
        rotateAnimator = ObjectAnimator.ofFloat(playButton, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);//设置动画时间
        rotateAnimator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void clearImage(){
        if(albumView!=null){
            Glide.clear(albumView);
        }
    }

    public void startRotation(){
        if(rotateAnimator==null){
            return;
        }
        // Cancelling first makes every call begin again from 0 degrees, whatever state the
        // animator is in.
        rotateAnimator.cancel();
        rotateAnimator.start();
    }

    public void stopRotation(){
        if(rotateAnimator==null){
            return;
        }
        rotateAnimator.cancel();
    }

    public void setImgUrl(String imgUrl) {
        DrawableRequestBuilder<String> requestBuilder =Glide.with(albumView.getContext()).load(imgUrl);
        // The request asks for a 47 by 47 dp image, converted to pixels for the current screen
        // density.
        requestBuilder.override(ScreenUtils.dpToPx(albumView.getContext(),47), ScreenUtils.dpToPx(albumView.getContext(), 47));
        // The source data is cached on disk while the memory cache is skipped, so reloading the
        // same URL reads from disk.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.placeholder(R.mipmap.ic_pic_bg_circluar);
        // CircleTransformation is applied to the bitmap before it is shown, and the placeholder
        // appears while loading.
        requestBuilder.transform(new BitmapTransformation[]{new CircleTransformation(albumView.getContext())});
        requestBuilder.into(albumView);

        // The rotation starts as soon as the request is queued, not when the image has finished
        // loading.
        startRotation();
    }

}
