package com.torretix.online.widget.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image url into an ImageView (banner pictures).
 */
public interface ImageLoader {

    void displayImage(Context context, String url, ImageView imageView, Drawable placeholder, DiskCacheStrategy strategy);
}
