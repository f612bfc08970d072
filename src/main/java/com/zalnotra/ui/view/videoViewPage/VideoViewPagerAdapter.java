/*
 * A PagerAdapter that splits video items into pages of up to six and caches each page's view by
 * position. instantiateItem fills three maps keyed by position strings: the page root, its video
 * container and its placeholder container. The getters return these live maps. destroyItem only
 * detaches a page, so the cache lets the same view be added again later.
 */
package com.zalnotra.ui.view.videoViewPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalnotra.R;
import com.zalnotra.ui.holder.VideoItemToMany;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoViewPagerAdapter extends PagerAdapter {
    private Context mContext;

    private ArrayList<VideoItemToMany> list;

    private HashMap<String, View> videoRootMap;
    private HashMap<String, RelativeLayout> placeRootMap;

    private HashMap<String, RelativeLayout> videoMap;

    public VideoViewPagerAdapter(Context context, ArrayList<VideoItemToMany> list) {
        this.list = list;
        this.mContext = context;

        videoRootMap = new HashMap<>();
        placeRootMap = new HashMap<>();
        videoMap = new HashMap<>();
    }

    // 每页最多6个视频
    @Override
    public int getCount() {
        // This is ceiling division by six and never goes below one. For example, 13 items give
        // 13/6 + 1 = 3 pages, 12 items give 2, and 0 to 6 items give 1.
        return list.size() > 6 ? list.size() % 6 == 0 ? list.size() / 6 : (list.size() / 6 + 1) : 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Cached roots keep the base result, which for PagerAdapter is POSITION_UNCHANGED. Any
        // other object returns POSITION_NONE, so notifyDataSetChanged drops it.
        if (videoRootMap.containsValue(object))
            return super.getItemPosition(object);

        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View rootView = View.inflate(mContext, R.layout.tk_item_viewlist, null);

        RelativeLayout place = rootView.findViewById(R.id.tk_rl_zhanwei);

        RelativeLayout video = rootView.findViewById(R.id.rl_videopager_root);

        // A cached page is reused, and the view just inflated above is discarded. The cached page
        // is added back only when it is detached, because adding a view that already has a parent
        // throws.
        if (videoRootMap.get(position + "PAGER_KEY") != null) {
            View cached = videoRootMap.get(position + "PAGER_KEY");
            if (cached.getParent() == null) container.addView(cached);
            return cached;
        }

        // Keys join the position and a suffix. Page 2 is stored as "2PAGER_KEY" in the root and
        // video maps and as "2PLACEHOLDER_KEY" in the placeholder map.
        videoRootMap.put(position + "PAGER_KEY", rootView);

        videoMap.put(position + "PAGER_KEY", video);

        placeRootMap.put(position + "PLACEHOLDER_KEY", place);

        container.addView(rootView);

        // This is posted so that the container's width and height are copied onto the page after
        // the root has been attached.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();

                layoutParams.width = container.getLayoutParams().width;
                layoutParams.height = container.getLayoutParams().height;

                rootView.setLayoutParams(layoutParams);
                rootView.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
                rootView.requestLayout();
            }
        });

        return rootView;
    }

    public void onDestroy() {
        videoMap.clear();
        videoRootMap.clear();
        placeRootMap.clear();
        // This is the same list object the constructor received, so the caller's list is emptied
        // too.
        list.clear();
    }

    public HashMap<String, RelativeLayout> getPlaceRootMap() {
        return placeRootMap;
    }

    public HashMap<String, RelativeLayout> getVideoMap() {
        return videoMap;
    }

    public HashMap<String, View> getVideoRootMap() {
        return videoRootMap;
    }
}
