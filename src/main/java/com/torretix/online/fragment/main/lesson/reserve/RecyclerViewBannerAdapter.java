/*
 * Binds curriculum entries into banner cards showing name, lesson time, study progress and a cover
 * image, and forwards taps on the image or the card to one optional banner click listener. Images
 * go through a replaceable ImageLoader, created lazily as a GlideImageLoader on first use. A
 * shared placeholder drawable is fetched once and then reused for every item. The chainable
 * setters return the adapter and take effect on the next bind, since bindData reads the fields
 * each time.
 */
package com.torretix.online.fragment.main.lesson.reserve;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torretix.online.R;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.widget.glide.GlideImageLoader;
import com.torretix.online.widget.glide.ImageLoader;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;

import java.util.List;

/**
 * 轮播加载框适配器的例子
 *
 */
public class RecyclerViewBannerAdapter extends BaseRecyclerAdapter<Curriculum> {

    private BannerLayout.OnBannerItemClickListener mOnBannerItemClickListener;
    /**
     * True makes Glide keep the decoded resource in its disk cache; false disables disk caching
     * for these images.
     */
    private boolean mEnableCache = true;

    private Drawable mColorDrawable;
    private ImageLoader mImageLoader;

    /**
     * Creates the default loader only when none has been set, so an instance passed to
     * setImageLoader is kept.
     */
    private ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new GlideImageLoader();
        }
        return mImageLoader;
    }

    public RecyclerViewBannerAdapter() {
        super();
    }

    public RecyclerViewBannerAdapter(List<Curriculum> data) {
        super(data);
    }

    @Override
    public void bindData(@NonNull RecyclerViewHolder holder, int position, Curriculum item) {
        // The default drawable is loaded only when none was passed to setColorDrawable.
        if (mColorDrawable == null) {
            mColorDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.class_image);
        }
        CardView itemView = holder.findViewById(R.id.item_view);
        ImageView ivItem = holder.findViewById(R.id.iv_item);

        holder.text(R.id.tv_curriculum_name, item.getName());
        holder.text(R.id.tv_curriculum_lesson_time, Time.getIdToName(item.getLesson_time_id()));

        HorizontalProgressView progressView = holder.findViewById(R.id.hpv_english);
        int value = item.getCurriculum_study_page();
        int maxValue = item.getCurriculum_total_page();

        holder.text(R.id.tv_curriculum_progress, value + "/" + maxValue);
        // A maximum of zero yields 0 instead of dividing, which would give NaN or Infinity; with 3
        // of 12 pages studied, progress is 0.25 and the bar is set to 25.
        float progress = maxValue != 0 ? (float) value / (float) maxValue : 0f;
        progressView.setProgress(progress * 100f);

        String imageUrl = item.getImage_file();
        // A null or empty url skips the loader and shows the placeholder directly; otherwise the
        // placeholder is passed to the loader together with the url and cache strategy.
        if (!TextUtils.isEmpty(imageUrl)) {
            getImageLoader().displayImage(ivItem.getContext(),
                    imageUrl,
                    ivItem,
                    mColorDrawable,
                    mEnableCache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE);
        } else {
            ivItem.setImageDrawable(mColorDrawable);
        }

        ivItem.setOnClickListener((view) -> {
            if (mOnBannerItemClickListener != null) {
                mOnBannerItemClickListener.onItemClick(position);
            }
        });

        // The image and the card both report the same bind-time position to the listener.
        itemView.setOnClickListener((view) -> {
            if (mOnBannerItemClickListener != null) {
                mOnBannerItemClickListener.onItemClick(position);
            }
        });
    }

    public RecyclerViewBannerAdapter enableCache(boolean enable) {
        mEnableCache = enable;
        return this;
    }

    public boolean getEnableCache() {
        return mEnableCache;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_recycler_view_banner_curriculum_item;
    }

    public RecyclerViewBannerAdapter setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        mOnBannerItemClickListener = onBannerItemClickListener;
        return this;
    }

    public RecyclerViewBannerAdapter setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /**
     * Replaces the placeholder for later binds; passing null makes the next bind load the default
     * drawable again.
     */
    public RecyclerViewBannerAdapter setColorDrawable(ColorDrawable colorDrawable) {
        mColorDrawable = colorDrawable;
        return this;
    }
}
