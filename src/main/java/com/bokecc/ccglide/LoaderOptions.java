/*
 * Mutable, chainable description of one image request. A constructor fixes the host, and setters
 * fill in source, placeholders, output type and listener. One of the terminal calls (into with a
 * view, into with a listener, or preload) then sets its own target field and immediately sends the
 * object through CCGlide.loadOptions. Fields are public and read directly by the loader.
 */
package com.bokecc.ccglide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bokecc.ccglide.listener.BitmapTargetListener;
import com.bokecc.ccglide.listener.DrawableRequestListener;

import java.io.File;

public class LoaderOptions {
    /**
     * Only one of these four host fields is set, by whichever constructor was used; the loader
     * reads them in declaration order.
     */
    public Context context;
    public Activity activity;
    public FragmentActivity fragmentActivity;
    public Fragment fragment;
    // 加载来源
    public Bitmap bitmap;
    public Drawable drawable;
    public String url;
    public Uri uri;
    public File file;
    /**
     * Each source has its own field, so several load calls can leave several sources set; the
     * loader picks one by fixed priority rather than by call order, and a resource id of 0 means
     * no source.
     */
    public int drawableResId;
    // 占位图
    public int placeholderResId;
    public Drawable placeholder;
    // 错误占位图
    public int errorResId;
    public Drawable error;
    // 是否使用fitCenter
    public boolean fitCenter;
    // 目标ImageView
    public ImageView targetView;
    // 是否仅预加载
    public boolean preload;
    // 加载完成后的监听
    public DrawableRequestListener drawableRequestListener;
    /**
     * Set only by into(BitmapTargetListener); it also makes the loader switch to bitmap output
     * when no ImageView is set.
     */
    public BitmapTargetListener bitmapTargetListener;
    // 缩略图比例，-1表示不使用
    public float thumbnail = -1f;
    // 加载图片类型
    public boolean asBitmap;
    /**
     * If both asBitmap and asGif are set, the loader uses bitmap output.
     */
    public boolean asGif;
    // 图片加载器选择
    public ILoaderStrategy loader;

    public LoaderOptions(Context context) {
        this.context = context;
    }

    public LoaderOptions(Activity activity) {
        this.activity = activity;
    }

    public LoaderOptions(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public LoaderOptions(Fragment fragment) {
        this.fragment = fragment;
    }

    public LoaderOptions load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public LoaderOptions load(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public LoaderOptions load(String url) {
        this.url = url;
        return this;
    }

    public LoaderOptions load(Uri uri) {
        this.uri = uri;
        return this;
    }

    public LoaderOptions load(File file) {
        this.file = file;
        return this;
    }

    /**
     * Resource ids of 0 are treated as unset by the loader, here and in placeholder and error.
     */
    public LoaderOptions load(@DrawableRes int resId) {
        this.drawableResId = resId;
        return this;
    }

    public LoaderOptions placeholder(@DrawableRes int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public LoaderOptions placeholder(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    public LoaderOptions error(@DrawableRes int resId) {
        this.errorResId = resId;
        return this;
    }

    public LoaderOptions error(Drawable drawable) {
        this.error = drawable;
        return this;
    }

    public LoaderOptions fitCenter() {
        this.fitCenter = true;
        return this;
    }

    public LoaderOptions asBitmap() {
        this.asBitmap = true;
        return this;
    }

    public LoaderOptions asGif() {
        this.asGif = true;
        return this;
    }

    public LoaderOptions loader(ILoaderStrategy loader) {
        this.loader = loader;
        return this;
    }

    public LoaderOptions listener(DrawableRequestListener drawableRequestListener) {
        this.drawableRequestListener = drawableRequestListener;
        return this;
    }

    public LoaderOptions thumbnail(float thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    /**
     * Terminal calls do not reset earlier targets. For example, calling into(listener) after
     * into(imageView) on the same object loads into the view again and never calls the listener.
     */
    public void into(ImageView imageView) {
        this.targetView = imageView;
        CCGlide.loadOptions(this);
    }

    public void into(BitmapTargetListener listener) {
        this.bitmapTargetListener = listener;
        CCGlide.loadOptions(this);
    }

    /**
     * Preload takes effect only when neither a target view nor a bitmap listener is set on this
     * object.
     */
    public void preload() {
        this.preload = true;
        CCGlide.loadOptions(this);
    }
}
