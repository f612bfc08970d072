/*
 * Receives load results as a Drawable. causes may be null, and return values go back to Glide.
 */
package com.bokecc.ccglide.listener;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Description: 图片加载监听
 */
public interface DrawableRequestListener {

    boolean onLoadFailed(List<Throwable> causes);

    boolean onResourceReady(Drawable resource);
}
