/*
 * Feeds a list-style view with one image per URL given to the constructor. Each row is inflated
 * once, and its holder is kept in the view's tag for reuse. Glide loads the image only while the
 * activity is alive.
 */
package com.zalnotra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnotra.R;

import java.util.ArrayList;
import java.util.List;

public class SendGiftAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Built once in the constructor, and never changed afterwards.
     */
    private List<Picture> pictures = new ArrayList<>();

    public class Picture {
        private String image_url;

        public String getImageUrl() {
            return image_url;
        }

        public Picture(String image_url) {
            this.image_url = image_url;
        }
    }

    public class ViewHolder {
        public ImageView image;
        public TextView title;

        public ViewHolder() {
        }
    }

    /**
     * Wraps each URL in a Picture, keeping the order of the list.
     */
    public SendGiftAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        for (int i = 0; i < urls.size(); i++) {
            this.pictures.add(new Picture(urls.get(i)));
        }
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its image view looked up only when there is no recycled view;
        // a recycled view brings its holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The view is inflated without a parent, so the layout parameters of the item's root
            // are not applied.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.tk_layout_send_gift_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_send_gift_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Picture p = this.pictures.get(position);
        // 加载图片
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).asDrawable()
                    .load(p.getImageUrl())
                    .into(viewHolder.image);
        }

        return convertView;
    }
}
