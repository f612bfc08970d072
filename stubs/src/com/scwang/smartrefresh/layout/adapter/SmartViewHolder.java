/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by the registry: only the members this app calls. */
package com.scwang.smartrefresh.layout.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A holder that finds and caches the item's views by id and sets their text, image, visibility and clicks. */
public class SmartViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SmartViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** Id 0 stands for the item view itself. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return id == 0 ? (T) itemView : findViewById(id);
    }

    public SmartViewHolder text(@IdRes int id, CharSequence sequence) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(sequence);
        }
        return this;
    }

    public SmartViewHolder image(@IdRes int id, int imageId) {
        View view = findView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageId);
        }
        return this;
    }

    public SmartViewHolder backgroundResId(@IdRes int id, int resId) {
        View view = findView(id);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public SmartViewHolder click(@IdRes int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public SmartViewHolder visible(@IdRes int id, int visibility) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
