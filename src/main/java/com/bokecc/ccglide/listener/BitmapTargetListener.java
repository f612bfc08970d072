/*
 * Callback that receives a decoded Bitmap, or a failure notice, when no ImageView is targeted.
 */
package com.bokecc.ccglide.listener;

import android.graphics.Bitmap;

/**
 * Description: 动态加载图片监听
 */
public interface BitmapTargetListener {

    void onLoadFailed();

    void onResourceReady(Bitmap bitmap);
}
