/*
 * Turns a LoaderOptions into a Glide request. loadImage picks a RequestManager from the host and a
 * result type (bitmap, GIF or drawable), then buildRequestBuilder chooses the source, applies
 * placeholder, error, fitCenter and thumbnail settings, wraps any listener, and starts the
 * request. The request goes into an ImageView, a Bitmap callback target, or a preload, in that
 * order of preference. If no host or no source is set, nothing is requested and no callback fires.
 */
package com.bokecc.ccglide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class GlideLoader implements ILoaderStrategy {

    /**
     * 构建请求
     */
    private void buildRequestBuilder(RequestBuilder requestBuilder, LoaderOptions options) {
        // 1,选择加载来源
        if (options.bitmap != null) {
            // options.bitmap
            requestBuilder = requestBuilder.load(options.bitmap);
        } else if (options.drawable != null) {
            // options.drawable
            requestBuilder = requestBuilder.load(options.drawable);
        } else if (options.url != null) {
            // options.url
            requestBuilder = requestBuilder.load(options.url);
        } else if (options.uri != null) {
            // options.uri
            requestBuilder = requestBuilder.load(options.uri);
        } else if (options.file != null) {
            // options.file
            requestBuilder = requestBuilder.load(options.file);
        } else if (options.drawableResId != 0) {
            // options.drawableResId
            requestBuilder = requestBuilder.load(options.drawableResId);
        } else {
            // Sources are tried in the order bitmap, drawable, url, uri, file, resource id, and
            // the first one set wins. For example, calling load(url) after load(bitmap) still
            // loads the bitmap. A resource id of 0 counts as unset, so with nothing set the method
            // returns before any request starts.
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        // 2,设置占位图
        if (options.placeholderResId != 0) {
            // When both are given, the resource id placeholder takes precedence over the Drawable
            // one; the error image below follows the same rule.
            requestOptions = requestOptions.placeholder(options.placeholderResId);
        } else if (options.placeholder != null) {
            requestOptions = requestOptions.placeholder(options.placeholder);
        }
        // 3,设置错误占位图
        if (options.errorResId != 0) {
            requestOptions = requestOptions.error(options.errorResId);
        } else if (options.error != null) {
            requestOptions = requestOptions.error(options.error);
        }
        // 4,fitCenter设置
        if (options.fitCenter) {
            requestOptions = requestOptions.fitCenter();
        }
        // 5,thumbnail设置
        requestBuilder = requestBuilder.apply(requestOptions);
        // A thumbnail of -1 is the field's default and means no thumbnail request; any other value
        // is passed to Glide as the size multiplier.
        if (options.thumbnail != -1.0f) {
            requestBuilder = requestBuilder.thumbnail(options.thumbnail);
        }
        // 6,LoadEventListener设置
        if (options.drawableRequestListener != null) {
            // 可监听报错和完成图片
            // asBitmap requests finish with a Bitmap, handed to the listener as a drawable
            requestBuilder = requestBuilder.listener(new RequestListener<Object>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                    // A null exception is forwarded as null causes, so DrawableRequestListener
                    // implementations must accept a null list. The boolean they return goes
                    // straight back to Glide.
                    if (e == null) {
                        return options.drawableRequestListener.onLoadFailed(null);
                    } else {
                        return options.drawableRequestListener.onLoadFailed(e.getCauses());
                    }
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Bitmap results are wrapped in a BitmapDrawable using system resources so the
                    // listener always receives a Drawable. Drawable and GIF requests already
                    // produce Drawables and are only cast.
                    return options.drawableRequestListener.onResourceReady(resource instanceof Bitmap
                            ? new BitmapDrawable(Resources.getSystem(), (Bitmap) resource) : (Drawable) resource);
                }
            });
        }
        // 7,加载到ImageView中;或通过CustomTarget监听图片加载完成;或仅预加载
        if (options.targetView != null) {
            // An ImageView target takes precedence: if both a view and a BitmapTargetListener are
            // set, the listener is never called.
            requestBuilder.into(options.targetView);
        } else {
            if (options.bitmapTargetListener != null) {
                // This CustomTarget<Bitmap> only type-checks because loadImage forces asBitmap
                // whenever a BitmapTargetListener is set and there is no targetView.
                requestBuilder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        options.bitmapTargetListener.onLoadFailed();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        options.bitmapTargetListener.onResourceReady(resource);
                    }

                    // The listener is not told when the bitmap is cleared, so it must not rely on
                    // being notified before the bitmap is released.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else if (options.preload) {
                // With no view, no bitmap listener and no preload flag, the request is built but
                // never started.
                requestBuilder.preload();
            }
        }
    }

    /**
     * The host is chosen in the order context, activity, fragmentActivity, fragment. Each
     * LoaderOptions constructor sets only one of them; if all are null the call returns without
     * loading anything.
     */
    @Override
    public void loadImage(LoaderOptions options) {
        // 根据传入的宿主获取RequestManager对象
        RequestManager requestManager = null;
        if (options.context != null) {
            requestManager = Glide.with(options.context);
        } else if (options.activity != null) {
            requestManager = Glide.with(options.activity);
        } else if (options.fragmentActivity != null) {
            requestManager = Glide.with(options.fragmentActivity);
        } else if (options.fragment != null) {
            requestManager = Glide.with(options.fragment);
        } else {
            return;
        }

        RequestBuilder requestBuilder = null;
        // Bitmap output is used when asked for, or when the result goes to a BitmapTargetListener
        // without an ImageView. asBitmap also wins over asGif when both flags are set.
        if (options.asBitmap || (options.bitmapTargetListener != null && options.targetView == null)) {
            requestBuilder = requestManager.asBitmap();
            buildRequestBuilder(requestBuilder, options);
        } else if (options.asGif) {
            requestBuilder = requestManager.asGif();
            buildRequestBuilder(requestBuilder, options);
        } else {
            requestBuilder = requestManager.asDrawable();
            buildRequestBuilder(requestBuilder, options);
        }
    }
}
