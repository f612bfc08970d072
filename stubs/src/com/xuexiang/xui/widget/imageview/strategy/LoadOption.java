/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.imageview.strategy;

import android.graphics.drawable.Drawable;

/** How to load an image: placeholder, error image, target size and disk cache strategy. */
public class LoadOption {
    public Drawable placeholder;
    public Drawable error;
    public int width = -1;
    public int height = -1;
    public DiskCacheStrategyEnum cacheStrategy = DiskCacheStrategyEnum.AUTOMATIC;

    public static LoadOption of(Drawable placeholder) {
        LoadOption option = new LoadOption();
        option.placeholder = placeholder;
        return option;
    }

    public LoadOption setError(Drawable error) {
        this.error = error;
        return this;
    }

    public LoadOption setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public LoadOption setCacheStrategy(DiskCacheStrategyEnum cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }
}
