/*
 * Loads the url through Glide into the view, showing the given drawable both while the request
 * runs and if it fails. It caches on disk as the caller's strategy says, and Glide.with ties the
 * request to the lifecycle of the given context.
 */
package com.torretix.online.widget.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * ImageLoader on Glide: the placeholder shows while loading and when loading fails.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String url, ImageView imageView, Drawable placeholder, DiskCacheStrategy strategy) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(strategy))
                .into(imageView);
    }
}
