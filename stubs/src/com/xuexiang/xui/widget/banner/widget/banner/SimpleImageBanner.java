/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;

import java.util.ArrayList;
import java.util.List;

/** A pager of images that can turn its pages by itself; a click on a page tells the listener. */
public class SimpleImageBanner extends RelativeLayout {

    public interface OnItemClickListener<E> {
        void onItemClick(View view, E item, int position);
    }

    private static final long SCROLL_PERIOD_MS = 5000;

    protected ViewPager mViewPager;
    /**
     * Nothing in this stub reads mScale, so the banner's height comes from its layout alone, while
     * the library's banner sizes its pages from their width times this scale.
     */
    protected float mScale;
    protected boolean mEnableCache = true;
    protected Drawable mPlaceHolder;
    protected final List<BannerItem> mDatas = new ArrayList<>();
    private OnItemClickListener<BannerItem> mOnItemClickListener;
    private boolean mIsOnePageLoop = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1 || (count == 1 && mIsOnePageLoop)) {
                // On the last page the modulo gives 0, and a plain ViewPager then scrolls back
                // across every page, where the library's banner loops on to the first.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            mHandler.postDelayed(this, SCROLL_PERIOD_MS);
        }
    };

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(generateViewId());
        // Only the pager is added here, with no indicator dots, unlike the library's banner, which
        // draws them over the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public SimpleImageBanner enableCache(boolean enableCache) {
        mEnableCache = enableCache;
        return this;
    }

    public SimpleImageBanner setPlaceHolderDrawable(Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return this;
    }

    public SimpleImageBanner setOnItemClickListener(OnItemClickListener<BannerItem> listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public SimpleImageBanner setIsOnePageLoop(boolean isOnePageLoop) {
        mIsOnePageLoop = isOnePageLoop;
        return this;
    }

    public SimpleImageBanner setSource(List<BannerItem> list) {
        mDatas.clear();
        if (list != null) mDatas.addAll(list);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BannerItem item = mDatas.get(position);
                loadingImageView(imageView, item);
                imageView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, item, position);
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public void startScroll() {
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, SCROLL_PERIOD_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    protected int getItemWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    public void loadingImageView(ImageView imageView, BannerItem item) {
        ImageLoader.get().loadImage(imageView, item.imgUrl, mPlaceHolder,
                mEnableCache ? DiskCacheStrategyEnum.RESOURCE : DiskCacheStrategyEnum.NONE);
    }
}
