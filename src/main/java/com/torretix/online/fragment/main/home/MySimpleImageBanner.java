/*
 * Loads each home banner item's image into its view, falling back to a bundled placeholder
 * drawable. Items with no URL show the placeholder at once, sized to the item width and the pager
 * height. Items with a URL first show the placeholder resource and then hand the URL to the image
 * loader. The request is sized to the item when the inherited scale is positive and unsized
 * otherwise. Disk caching follows the inherited cache flag.
 */
package com.torretix.online.fragment.main.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.torretix.online.R;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;
import com.xuexiang.xui.widget.imageview.strategy.LoadOption;
import com.xuexiang.xutil.display.ScreenUtils;

/**
 * 首页滚动
 *
 */
public class MySimpleImageBanner extends SimpleImageBanner {
    /**
     * Error drawable reused for every item in the sized path. It is loaded lazily on first use and
     * kept for the banner's lifetime.
     */
    Drawable drawable;
    public MySimpleImageBanner(Context context) {
        super(context);
    }
    public MySimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadingImageView(ImageView imageView, BannerItem item) {
        // Covers both null and empty URLs. The placeholder drawable is set directly instead of
        // being requested through the image loader.
        if (TextUtils.isEmpty(item.imgUrl)) {
            int width =  getItemWidth();
            int itemHeight =  mViewPager.getHeight();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(width, itemHeight));
            Drawable boxing_raw = ContextCompat.getDrawable(imageView.getContext(), R.drawable.home_banner_place);
            LoadOption loadOption = LoadOption.of(mPlaceHolder)
                    .setError(boxing_raw)
                    .setSize(width, itemHeight)
                    .setCacheStrategy(DiskCacheStrategyEnum.NONE);
            imageView.setImageDrawable(boxing_raw);
        } else {
            // Set right away so the slot shows the placeholder until the loader replaces it.
            imageView.setImageResource(R.drawable.home_banner_place);
            if (mScale > 0) {
                int width =  getItemWidth();
                int itemHeight =  mViewPager.getHeight();
                if (ScreenUtils.isLandscape()) {
                    // Landscape uses three fifths of the width, dividing first. For example, 1080
                    // gives 1080/5=216, and 216*3=648. 1082 also gives 648, because the remainder
                    // is dropped.
                    width =width/5*3;
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(width, itemHeight));
                if (drawable==null) {
                    drawable = ContextCompat.getDrawable(imageView.getContext(), R.drawable.home_banner_place);
                }
                // The error drawable stands in if the URL fails. RESOURCE caching is used only
                // when the inherited cache flag is on.
                LoadOption loadOption = LoadOption.of(mPlaceHolder)
                        .setError(drawable)
                        .setSize(width, itemHeight)
                        .setCacheStrategy(mEnableCache ? DiskCacheStrategyEnum.RESOURCE : DiskCacheStrategyEnum.NONE);
                if ("".equals(item.imgUrl)) {
                    ImageLoader.get().loadImage(imageView, R.drawable.home_banner_place, loadOption);
                } else {
                    ImageLoader.get().loadImage(imageView, item.imgUrl, loadOption);
                }
            } else {
                Drawable boxing_raw = ContextCompat.getDrawable(imageView.getContext(), R.drawable.home_banner_place);
                // Without a positive scale, no target size is passed to the loader.
                LoadOption loadOption = LoadOption.of(mPlaceHolder)
                        .setError(boxing_raw)
                        .setCacheStrategy(mEnableCache ? DiskCacheStrategyEnum.RESOURCE : DiskCacheStrategyEnum.NONE);
                if ("".equals(item.imgUrl)) {
                    ImageLoader.get().loadImage(imageView, R.drawable.home_banner_place, loadOption);
                } else {
                    ImageLoader.get().loadImage(imageView, item.imgUrl, loadOption);
                }
                ImageLoader.get().loadImage(imageView, item.imgUrl, mPlaceHolder, mEnableCache ? DiskCacheStrategyEnum.RESOURCE : DiskCacheStrategyEnum.NONE);
            }
        }
    }
}
