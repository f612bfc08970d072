/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.adapter.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.imageview.ImageLoader;

/** A view holder that caches its views by id and sets text, images, colours, clicks and visibility on them. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public RecyclerViewHolder text(int id, CharSequence text) {
        TextView view = findViewById(id);
        if (view != null) view.setText(text);
        return this;
    }

    public RecyclerViewHolder text(int id, int textRes) {
        TextView view = findViewById(id);
        if (view != null) view.setText(textRes);
        return this;
    }

    public RecyclerViewHolder textColorId(int id, int colorRes) {
        TextView view = findViewById(id);
        if (view != null) view.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public RecyclerViewHolder image(int id, int imageRes) {
        ImageView view = findViewById(id);
        if (view != null) view.setImageResource(imageRes);
        return this;
    }

    public RecyclerViewHolder image(int id, Drawable drawable) {
        ImageView view = findViewById(id);
        if (view != null) view.setImageDrawable(drawable);
        return this;
    }

    /** Loads the image (a url, file, uri...) into the image view. */
    public RecyclerViewHolder image(int id, Object imageUrl) {
        ImageView view = findViewById(id);
        if (view != null) ImageLoader.get().loadImage(view, imageUrl);
        return this;
    }

    public RecyclerViewHolder click(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder visible(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) view.setVisibility(visibility);
        return this;
    }
}
