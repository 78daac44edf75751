/*
 * Wraps Glide image requests in static helpers that load a URL into an ImageView or hand the
 * result to a small callback interface. Most helpers build one request from Glide.with on the
 * view's context and add placeholder, error, transformation and cache choices. They end with into,
 * so the request is tied to that view and to its context's lifecycle. The three stat loaders
 * attach a RequestListener that reads id, type and chapter from a jump URL once the image is ready
 * and reports an analytics event. The guarded loaders skip work for a finishing or destroyed
 * Activity and off the main thread.
 */
package com.tortemex.fread.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.melrevia.common.util.CircleTransformation;
import com.tortemex.android.common.R;
import com.tortemex.fread.commonlib.view.widget.RoundedCornersTransformation2;
import com.tortemex.fread.analytics.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载工具类
 **/

public class ImageLoadUtils {

    // 构建默认的几种图片加载配置
    static {
        ImageLoadConfig.Builder defaultBuilder = new ImageLoadConfig.Builder();
        defaultBuilder.overrideSize(0);
        defaultBuilder.animate(true);
        defaultBuilder.error(R.mipmap.fy_history_item_bg);
        defaultBuilder.placeholder(R.mipmap.fy_history_item_bg);
        defaultBuilder.diskCache(ImageLoadConfig.DiskCache.RESULT);
        defaultBuilder.priority(ImageLoadConfig.LoadPriority.NORMAL);
        defaultBuilder.build();

        ImageLoadConfig.Builder normalBuilder = new ImageLoadConfig.Builder();
        normalBuilder.overrideSize(0);
        normalBuilder.animate(true);
        normalBuilder.skipMemory(true);
        normalBuilder.error(R.mipmap.fy_history_item_bg);
        normalBuilder.placeholder(R.mipmap.fy_history_item_bg);
        normalBuilder.diskCache(ImageLoadConfig.DiskCache.RESULT);
        normalBuilder.priority(ImageLoadConfig.LoadPriority.NORMAL);
        normalBuilder.build();

        ImageLoadConfig.Builder normalFadeBuilder = new ImageLoadConfig.Builder();
        normalFadeBuilder.overrideSize(0);
        normalFadeBuilder.animate(true);
        normalFadeBuilder.crossFade(true);
        normalFadeBuilder.error(R.mipmap.fy_history_item_bg);
        normalFadeBuilder.placeholder(R.mipmap.fy_history_item_bg);
        normalFadeBuilder.diskCache(ImageLoadConfig.DiskCache.RESULT);
        normalFadeBuilder.priority(ImageLoadConfig.LoadPriority.NORMAL);
        normalFadeBuilder.build();
    }

    /**
     * Plain load with the shared history background as both placeholder and error image; Glide's
     * default cache and animation settings apply.
     */
    public static void loadImage(ImageView target, String url) {
        Glide.with(target.getContext()).load(url).placeholder(R.mipmap.fy_history_item_bg).error(R.mipmap.fy_history_item_bg).into(target);
    }

    public static void loadImageWithPlaceholder(ImageView target, String url, int placeholder, int error) {
        Glide.with(target.getContext()).load(url).asBitmap()
                .transform(new BitmapTransformation[]{new CenterCrop(target.getContext()),
                        new RoundedCornersTransformation2(target.getContext(), placeholder)})
                .placeholder(error).error(error).into(target);
    }

    /**
     * Like loadImage but with caller-supplied placeholder and error resources and no
     * transformation.
     */
    public static void loadImageWithPlaceholderAndError(ImageView target, String url, int placeholder, int error) {
        Glide.with(target.getContext()).load(url)
                .placeholder(placeholder).error(error).into(target);
    }

    /**
     * Shows placeHolder while loading, then the image cut by CircleTransformation; no error
     * resource is set.
     */
    public static void loadImageWithTransform(String url, ImageView target, int placeHolder) {
        Glide.with(target.getContext()).load(url).placeholder(placeHolder).transform(new BitmapTransformation[]{new CircleTransformation(target.getContext())}).into(target);
    }

    /**
     * CenterCrop runs first, so the roundPx corner rounding is applied to a bitmap that already
     * fills the view's bounds; Glide runs the transformations in array order.
     */
    public static void loadRoundedImage(ImageView target, String url, int roundPx) {
        Glide.with(target.getContext()).load(url)
                .transform(new BitmapTransformation[]{new CenterCrop(target.getContext()),
                        new RoundedCornersTransformation2(target.getContext(), roundPx)})
                .placeholder(R.mipmap.fy_history_item_bg).error(R.mipmap.fy_history_item_bg).into(target);
    }

    /**
     * The background resource sits behind the drawable, so it shows while loading, since no
     * placeholder is set, and around or through the loaded image.
     */
    public static void loadWithBackground(ImageView imageView, String url, int bg) {
        imageView.setBackgroundResource(bg);
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 加载图片，加载成功后上送统计事件
     *
     * @param target          加载到的控件
     * @param url             加载图片的链接地址
     * @param roundPx         圆角尺寸大小
     * @param placeHolder     图片加载失败占位图
     * @param event           统计事件ID
     * @param clickJumpUrl    点击跳转地址
     *
     * clickJumpUrl跳转地址的解析规则：
     * 支持解析跳转路径的 id（书籍id）、type（类型）、chapter（章节id）字段
     */
    public static void loadImageWithClickStat(final ImageView target, final String url, int roundPx, int placeHolder,
                                              final String event, final String clickJumpUrl) {
        // The request uses CenterCrop plus rounded corners and the same resource as placeholder
        // and error. It caches both source and transformed result on disk, runs no animation and
        // skips the memory cache, so the bitmap comes from the disk cache or the network rather
        // than from memory.
        Glide.with(target.getContext()).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, which shows the error
                // resource; no event is sent on failure.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                String bookId = "";
                String chapterId = "";
                String type = "";
                // getQueryParameter throws UnsupportedOperationException for a non-hierarchical
                // URI such as "a:b"; the first call then throws, so the event is still sent with
                // all three defaults empty.
                try {
                    if (!TextUtils.isEmpty(clickJumpUrl)) {
                        Uri data = Uri.parse(clickJumpUrl);
                        bookId = data.getQueryParameter("id");
                        type = data.getQueryParameter("type");
                        chapterId = data.getQueryParameter("chapter");
                    }
                } catch (Exception ignored) {

                }
                // These keys are the analytics parameter names; "url" carries the image URL, not
                // the jump URL.
                Map<String, String> params = new HashMap<>();
                params.put("bookid", bookId);
                params.put("url", url);
                params.put("chapter", chapterId);
                params.put("type", type);
                AnalyticsHelper.trackEventWithParams(this, event, params);

                // Returning false lets Glide put the drawable into the view as usual; true would
                // mean the listener had handled display itself.
                return false;
            }
        }).transform(new BitmapTransformation[]{new CenterCrop(target.getContext()),
                new RoundedCornersTransformation2(target.getContext(), roundPx)})
                .placeholder(placeHolder).error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(true).into(target);
    }

    /**
     * 加载图片，加载成功后上送两个统计事件
     *
     * @param target          加载到的控件
     * @param url             加载图片的链接地址
     * @param roundPx         圆角尺寸大小
     * @param placeHolder     图片加载失败占位图
     * @param event1          第一个统计事件ID
     * @param event2          第二个统计事件ID
     * @param clickJumpUrl    点击跳转地址
     *
     * clickJumpUrl跳转地址的解析规则：
     * 支持解析跳转路径的 id（书籍id）、type（类型）、chapter（章节id）字段
     */
    public static void loadImageWithDoubleStat(final ImageView target, final String url, int roundPx, int placeHolder,
                                              final String event1, final String event2, final String clickJumpUrl) {
        // Same request and query parsing as loadImageWithClickStat, but the single parameter map
        // is reported under event1 and then under event2.
        Glide.with(target.getContext()).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                String bookId = "";
                String chapterId = "";
                String type = "";
                try {
                    if (!TextUtils.isEmpty(clickJumpUrl)) {
                        Uri data = Uri.parse(clickJumpUrl);
                        bookId = data.getQueryParameter("id");
                        type = data.getQueryParameter("type");
                        chapterId = data.getQueryParameter("chapter");
                    }
                } catch (Exception ignored) {

                }
                Map<String, String> params = new HashMap<>();
                params.put("bookid", bookId);
                params.put("url", url);
                params.put("chapter", chapterId);
                params.put("type", type);
                AnalyticsHelper.trackEventWithParams(this, event1, params);
                AnalyticsHelper.trackEventWithParams(this, event2, params);

                return false;
            }
        }).transform(new BitmapTransformation[]{new CenterCrop(target.getContext()),
                new RoundedCornersTransformation2(target.getContext(), roundPx)})
                .placeholder(placeHolder).error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(true).into(target);
    }

    /**
     * 加载图片
     *
     * @param target        加载到的控件
     * @param url           加载图片的链接地址
     * @param roundPx         圆角尺寸大小
     * @param placeHolder     图片加载失败占位图
     * @param eventId         统计事件ID
     * @param clickJumpUrl    点击跳转地址
     * @param squareTopLeft     左上角是否为圆角
     * @param squareTopRight    右上角是否为圆角
     * @param squareBottomLeft  左下角是否为圆角
     * @param squareBottomRight 右下角是否为圆角
     *
     * clickJumpUrl跳转地址的解析规则：
     * 支持解析跳转路径的 id（书籍id）、type（类型）、chapter（章节id）字段
     */
    public static void loadRoundedImageWithCorners(ImageView target, String url, int roundPx, int placeHolder,
                                                   final String eventId, final String clickJumpUrl,
                                                   boolean squareTopLeft, boolean squareTopRight, boolean squareBottomLeft, boolean squareBottomRight) {
        RoundedCornersTransformation2 roundedCornersTransformation = new RoundedCornersTransformation2(target.getContext(),
                roundPx);
        // The four flags go to setSquareCorners in top-left, top-right, bottom-left, bottom-right
        // order; the transformation is built before the request so they can be set on it.
        roundedCornersTransformation.setSquareCorners(squareTopLeft, squareTopRight, squareBottomLeft, squareBottomRight);
        // Apart from the custom corner transformation, the listener, cache and placeholder
        // settings match loadImageWithClickStat.
        Glide.with(target.getContext())
                .load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                String bookId = "";
                String chapterId = "";
                String type = "";
                try {
                    if (!TextUtils.isEmpty(clickJumpUrl)) {
                        Uri data = Uri.parse(clickJumpUrl);
                        bookId = data.getQueryParameter("id");
                        type = data.getQueryParameter("type");
                        chapterId = data.getQueryParameter("chapter");
                    }
                } catch (Exception ignored) {

                }
                Map<String, String> params = new HashMap<>();
                params.put("bookid", bookId);
                params.put("url", url);
                params.put("chapter", chapterId);
                params.put("type", type);
                AnalyticsHelper.trackEventWithParams(this, eventId, params);

                return false;
            }
        }).transform(new BitmapTransformation[]{new CenterCrop(target.getContext()),
                roundedCornersTransformation})
                       .placeholder(placeHolder).error(placeHolder)
                       .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(true).into(target);
    }

    /**
     * Result of loadDrawable: onSuccess after the drawable is set on the view, onFailed when the
     * load fails or yields no drawable.
     */
    public interface DrawableCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * Used by loadSourceImage; it receives the loaded drawable before Glide sets it on the view.
     */
    public interface ResourceCallback {
        void onResourceReady(GlideDrawable resource);

        void onFailed();
    }

    /**
     * Used by loadBitmapSized; onCleared reports that Glide released the target, after which Glide
     * may reuse the bitmap it delivered.
     */
    public interface BitmapLoadCallback {
        void onBitmapReady(Bitmap bitmap);

        void onFailed();

        void onCleared();
    }

    /**
     * Used by loadBitmap, which has no clear event.
     */
    public interface BitmapCallback {

        void onBitmapReady(Bitmap bitmap);

        void onFailed();
    }

    /**
     * Loads into a SimpleTarget rather than the view, so the view gets the drawable only through
     * this target's code, and no placeholder or error image is shown.
     */
    public static void loadDrawable(final ImageView target, String url, final DrawableCallback callback) {

        DrawableTypeRequest<String> request = Glide.with(target.getContext()).load(url);
        // SOURCE keeps only the original downloaded data on disk, so later loads of this URL with
        // another size or transform can reuse it.
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The drawable is set on the view only inside the callback check, so with a null
                // callback a loaded image is not shown.
                if (null != callback) {
                    if (resource != null) {
                        target.setImageDrawable(resource);
                        callback.onSuccess();
                    } else {
                        callback.onFailed();
                    }
                }
            }

            // When Glide clears this request, the view's drawable is removed so it does not keep
            // showing a resource Glide may recycle.
            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                try {
                    if (null != target) {
                        target.setImageDrawable(null); //清空target
                    }
                } catch(Exception e) {
                }
            }

            // This also calls onFailed, so a load can report failure from here or, when the
            // resource is null, from onResourceReady.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (null != callback) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Loads straight into the view with the caller's placeholder and error images and optional
     * cross-fade. A listener forwards each outcome to callback without taking over display.
     */
    public static void loadSourceImage(ImageView target, String url, boolean fadeIn, int placeHolder, int error, final ResourceCallback callback) {
        DrawableRequestBuilder request = Glide.with(target.getContext()).load(url);
        request.placeholder(placeHolder);
        request.error(error);
        if (fadeIn) {
            request.crossFade();
        }
        request.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (null != callback) {
                    callback.onFailed();
                }
                // Returning false in both methods keeps Glide's own handling, so the view still
                // shows the error image or the loaded drawable after the callback runs.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (null != callback) {
                    callback.onResourceReady(resource);
                }
                return false;
            }
        });
        // The cache strategy can be set after the listener because the builder only records
        // options until into starts the request.
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(target);
    }

    /**
     * 加载指定尺寸的Bitmap
     *
     * @param url     图片链接地址
     * @param width   请求的目标宽
     * @param height  请求的目标高
     * @param call    加载结果的回调接口
     */
    public static void loadBitmapSized(Context context, String url, int width, int height, final BitmapLoadCallback call) {
        // asBitmap switches the request to decoded Bitmaps, so the callback gets a Bitmap and not
        // a GlideDrawable; nothing is shown in any view.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
        // SimpleTarget has no view to measure, so this override in pixels decides the size Glide
        // decodes and downsamples to.
        request.override(width, height);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(new SimpleTarget<Bitmap>() {
            // onCleared tells the caller to stop using the bitmap it received earlier.
            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                if (null != call) {
                    call.onCleared();
                }
            }

            // A null resource is reported as a failure; with a null callback every outcome is a
            // no-op.
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (null != resource) {
                    if (null != call) {
                        call.onBitmapReady(resource);
                    }
                } else {
                    if (null != call) {
                        call.onFailed();
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (null != call) {
                    call.onFailed();
                }
            }
        });
    }

    /**
     * Guarded load used by loadImageFade and loadImageFadeWithOption; it returns without loading
     * for a null view, a finishing or destroyed Activity context, or a call off the main thread.
     */
    public static void loadImageSafely(ImageView imageView, String url, boolean isFadeIn,
                                       int placeHolderId, int errorId, int radiusPix) {
        if(imageView == null) {return;}
        Context context = imageView.getContext();
        // Glide.with on a destroyed Activity throws IllegalArgumentException, so the request is
        // skipped here rather than crashing.
        if(context instanceof Activity) {
            if(((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {return;}
        }
        // into(ImageView) must run on the main thread; on any other thread this method does
        // nothing and does not post the work.
        if (Util.isOnMainThread()) {
            DrawableRequestBuilder request = Glide.with(context).load(url);
            // A radius of zero or below means no transformation at all, not even CenterCrop.
            if (radiusPix > 0) {
                RoundedCornersTransformation2 transform = new RoundedCornersTransformation2(context, radiusPix);
                // All four flags are set true here; loadImageWithCorners lets callers choose them.
                transform.setSquareCorners(true, true, true, true);
                request.transform(new BitmapTransformation[]{new CenterCrop(context),
                        transform});
            }
            // A zero resource id means none was given, so Glide keeps its own default for that
            // slot.
            if (placeHolderId != 0) {
                request.placeholder(placeHolderId);
            }
            if (errorId != 0) {
                request.error(errorId);
            }
            // Both branches disable animation; the fade flag only adds a thumbnail request at one
            // tenth of the size, which shows first. Example: for a 400×400 target the thumbnail is
            // decoded at about 40×40.
            if (isFadeIn) {
                request.diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).dontAnimate().skipMemoryCache(true).into(imageView);
            } else {
                request.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(true).into(imageView);
            }
        }
    }

    /**
     * Fade on, no rounding because the radius is 0, and separate placeholder and error ids.
     */
    public static void loadImageFade(ImageView imageView, String url, int placeHolderId, int errorId) {
        loadImageSafely(imageView, url, true, placeHolderId, errorId, 0);
    }

    /**
     * placeHolderId also serves as the error image.
     */
    public static void loadImageFadeWithOption(ImageView imageView, String url, boolean isFadeIn, int placeHolderId, int radiusPix) {
        loadImageSafely(imageView, url, isFadeIn, placeHolderId, placeHolderId, radiusPix);
    }

    /**
     * Same guards and request as loadImageSafely, except the caller picks the four corner flags
     * and placeHolderId also serves as the error image.
     */
    public static void loadImageWithCorners(ImageView imageView, String url, boolean isFadeIn,
                                            int placeHolderId, int radiusPix,
                                            boolean squareTopLeft, boolean squareTopRight, boolean squareBottomLeft, boolean squareBottomRight) {
        if(imageView == null) {return;}
        Context context = imageView.getContext();
        if(context instanceof Activity) {
            if(((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {return;}
        }
        if (Util.isOnMainThread()) {
            DrawableRequestBuilder request = Glide.with(context).load(url);
            if (radiusPix > 0) {
                RoundedCornersTransformation2 transform = new RoundedCornersTransformation2(context, radiusPix);
                transform.setSquareCorners(squareTopLeft, squareTopRight, squareBottomLeft, squareBottomRight);
                request.transform(new BitmapTransformation[]{new CenterCrop(context),
                        transform});
            }
            if (placeHolderId != 0) {
                request.placeholder(placeHolderId);
            }
            if (placeHolderId != 0) {
                request.error(placeHolderId);
            }
            if (isFadeIn) {
                request.diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).dontAnimate().skipMemoryCache(true).into(imageView);
            } else {
                request.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(true).into(imageView);
            }
        }
    }

    /**
     * Accepts any model Glide can load, such as a String, Uri or File. It disables both disk and
     * memory caching, so each call fetches and decodes the image again.
     */
    public static void loadBitmap(Context context, Object url, BitmapCallback callback) {
        // A null model fails at once through the callback without starting a Glide request.
        if (null == url) {
            if (null != callback) {
                callback.onFailed();
            }
            return;
        }
        BitmapRequestBuilder request = Glide.with(context).load(url).asBitmap();
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.skipMemoryCache(true);
        // No size is given, so the SimpleTarget default makes Glide decode the bitmap at its
        // original size.
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Unlike loadBitmapSized, a null resource is passed through to onBitmapReady
                // instead of being reported as a failure.
                if (null != callback) {
                    callback.onBitmapReady(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (null != callback) {
                    callback.onFailed();
                }
            }
        });
    }
}
