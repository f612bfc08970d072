/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.imageview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.imageview.strategy.ILoadListener;
import com.xuexiang.xui.widget.imageview.strategy.LoadOption;

/** Loads images (urls, files, uris, resource ids...) into image views, with Glide. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, Object path) {
        loadImage(imageView, path, null, DiskCacheStrategyEnum.AUTOMATIC, null);
    }

    public void loadImage(ImageView imageView, Object path, Drawable placeholder, DiskCacheStrategyEnum strategy) {
        loadImage(imageView, path, placeholder, strategy, null);
    }

    public void loadImage(ImageView imageView, Object path, Drawable placeholder, DiskCacheStrategyEnum strategy, ILoadListener listener) {
        LoadOption option = LoadOption.of(placeholder).setCacheStrategy(strategy);
        load(imageView, path, option, listener);
    }

    public void loadImage(ImageView imageView, Object path, LoadOption option) {
        load(imageView, path, option, null);
    }

    private static void load(ImageView imageView, Object path, LoadOption option, final ILoadListener listener) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(toGlide(option.cacheStrategy));
        if (option.placeholder != null) options = options.placeholder(option.placeholder);
        if (option.error != null) options = options.error(option.error);
        if (option.width > 0 && option.height > 0) options = options.override(option.width, option.height);
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(imageView).load(path).apply(options);
        if (listener != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onLoadFailed(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadSuccess();
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    private static DiskCacheStrategy toGlide(DiskCacheStrategyEnum strategy) {
        if (strategy == null) return DiskCacheStrategy.AUTOMATIC;
        switch (strategy) {
            case ALL:
                return DiskCacheStrategy.ALL;
            case NONE:
                return DiskCacheStrategy.NONE;
            case RESOURCE:
                return DiskCacheStrategy.RESOURCE;
            case DATA:
                return DiskCacheStrategy.DATA;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }
}
