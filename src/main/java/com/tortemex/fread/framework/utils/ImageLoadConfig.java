/*
 * A builder-style holder for image loading options, plus two enums that wrap Glide's Priority and
 * DiskCacheStrategy values. Each Builder setter stores one option and returns the same Builder, so
 * calls can be chained. build hands the Builder to the private ImageLoadConfig constructor. The
 * Builder's defaults are quality 90, disk cache ALL and priority HIGH.
 */
package com.tortemex.fread.framework.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载配置
 */
public class ImageLoadConfig {


    public static class Placeholder {

    }

    private String tag;

    private ImageLoadConfig(Builder builder) {
        this.tag = tag;
    }

    /**
     * 构造器
     */
    public static class Builder{

        /**
         * Boxed, so it stays null until placeholder is called.
         */
        private Integer placeholderResId;

        private boolean preload;

        private int radius;

        private float thumbnailScale;

        /**
         * Starts at 0 and is changed only through overrideSize.
         */
        private int borderWidth = 0;

        private Placeholder transformation;

        private boolean skipMemoryCache;

        private String url;

        /**
         * Null until error is called.
         */
        private Integer errorResId;

        /**
         * 包含是否完成
         */
        private com.bumptech.glide.request.target.PreloadTarget requestListener;

        private com.bumptech.glide.request.target.SimpleTarget<Bitmap> target;

        private com.bumptech.glide.request.target.ViewTarget<? extends View, com.bumptech.glide.load.resource.drawable.GlideDrawable> viewTarget;

        private com.bumptech.glide.request.target.BaseTarget animation;

        private Integer fallbackResId;

        /**
         * 是否通过淡入淡出过度效果
         */
        private boolean crossFade;

        /**
         * 是否进行动画化
         */
        private boolean animate;

        /**
         * 是否居中裁剪
         */
        private boolean centerCrop;

        /**
         * 获取是否跳过磁盘缓存
         */
        private boolean skipDiskCache;

        /**
         * 请求参数
         */
        private com.bumptech.glide.request.animation.ViewPropertyAnimation requestOptions;

        /**
         * 仅获取缓存中的数据
         */
        private boolean onlyRetrieve;

        /**
         * 设置质量
         */
        private int quality = 90;

        /**
         * 磁盘缓存
         */
        private DiskCache diskCache = DiskCache.ALL;

        /**
         * 图片加载优先级
         */
        private LoadPriority priority = LoadPriority.HIGH;

        /**
         * 设置圆形
         */
        private boolean circleCrop;

        /**
         * 设置圆角
         */
        private boolean roundedCorners;

        /**
         * 缺省图
         */
        public Builder placeholder(Integer placeholderResId){
            // Passing null sets placeholderResId back to null.
            this.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * 加载错误占位图
         */
        public Builder error(Integer errorResId){
            // Passing null likewise resets errorResId to null.
            this.errorResId = errorResId;
            return this;
        }

        /**
         * 是否添加渐入动画
         */
        public Builder crossFade(boolean crossFade){
            this.crossFade = crossFade;
            return this;
        }

        /**
         * 设置边框大小
         */
        public Builder overrideSize(int length){
            // The given length is stored in borderWidth, and no other field is touched.
            this.borderWidth = length;
            return this;
        }


        /**
         * 是否跳过磁盘缓存
         */
        public Builder skipMemory(boolean skipDiskCache){
            // The flag is stored in skipDiskCache; skipMemoryCache is left unchanged.
            this.skipDiskCache = skipDiskCache;
            return this;
        }


        /**
         * 是否进行动画化
         */
        public Builder animate(boolean animate){
            this.animate = animate;
            return this;
        }

        /**
         * 磁盘缓存
         */
        public Builder diskCache(DiskCache diskCache){
            // Passing null replaces the ALL default with null rather than restoring it.
            this.diskCache = diskCache;
            return this;
        }

        /**
         * 图片加载优先级
         */
        public Builder priority(LoadPriority priority){
            // In the same way, null overwrites the HIGH default.
            this.priority = priority;
            return this;
        }

        public ImageLoadConfig build(){
            // Each call creates a new ImageLoadConfig from the same Builder, so one Builder can
            // produce several configs.
            return new ImageLoadConfig(this);
        }
    }

    /**
     * 图片加载优先级{@link Priority}
     */
    public enum  LoadPriority{
        /**
         * 低优先级
         */
        LOW(Priority.LOW),
        /**
         * 普通
         */
        NORMAL(Priority.NORMAL),

        /**
         * 高级
         */
        HIGH(Priority.HIGH),

        /**
         * 立即执行
         */
        IMMEDIATE(Priority.IMMEDIATE);

        /**
         * Set once by the constructor. Each constant maps to the Glide Priority of the same name,
         * so HIGH.getPriority() returns Priority.HIGH.
         */
        Priority priority;

        LoadPriority(Priority priority) {
            this.priority = priority;
        }

        public Priority getPriority() {
            return priority;
        }

    }

    /**
     * 磁盘缓存策略 {@link com.bumptech.glide.load.engine.DiskCacheStrategy}
     */
    public enum DiskCache{
        /**
         * 不缓存到SD卡
         */
        NONE(DiskCacheStrategy.NONE),

        /**
         * 缓存原始数据
         */
        SOURCE(DiskCacheStrategy.SOURCE),

        /**
         * 缓存转换后最终显示的图片
         */
        RESULT(DiskCacheStrategy.RESULT),

        /**
         * 缓存原始数据和转换后的图片
         */
        ALL(DiskCacheStrategy.ALL);


        /**
         * Each constant wraps the DiskCacheStrategy constant of the same name, so
         * DiskCache.RESULT.getStrategy() gives DiskCacheStrategy.RESULT.
         */
        private DiskCacheStrategy strategy;

        DiskCache(DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        public DiskCacheStrategy getStrategy() {
            return strategy;
        }

    }
}
