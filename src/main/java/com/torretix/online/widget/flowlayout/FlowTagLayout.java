/*
 * Builds its children from a ListAdapter and tracks which tag positions are chosen. Setting an
 * adapter registers an observer, so every data change removes all tags and inflates them again,
 * restoring the selected look from the stored positions. Taps go through the check mode: single
 * keeps one position, multi toggles, and none changes nothing. In all three modes the listener is
 * called with a copy of the positions.
 */
package com.torretix.online.widget.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A FlowLayout of tags built by a BaseTagAdapter. Tags can be plain, single-choice or
 * multiple-choice; a chosen tag is shown selected and the listener hears every change.
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /** Hears the chosen tags change: position tapped and every chosen position. */
    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
    }

    private ListAdapter mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Holds the chosen positions in the order they were chosen. It is cleared whenever the adapter
     * or items are replaced, since old positions would point at other items.
     */
    private final List<Integer> mSelected = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its later changes no longer rebuild this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mSelected.clear();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadTags();
    }

    /** FLOW_TAG_CHECKED_NONE, FLOW_TAG_CHECKED_SINGLE or FLOW_TAG_CHECKED_MULTI. */
    public void setTagCheckedMode(int mode) {
        mTagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    /** Gives the adapter its items (the adapter must be a BaseTagAdapter). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setItems(Object... items) {
        // Does nothing unless the adapter is a BaseTagAdapter. The selection is cleared first, so
        // the rebuild that the adapter's notification triggers shows no tag selected.
        if (mAdapter instanceof BaseTagAdapter) {
            mSelected.clear();
            ((BaseTagAdapter) mAdapter).setItems(items == null ? null : Arrays.asList(items));
            ((BaseTagAdapter) mAdapter).notifyDataSetChanged();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setItems(List items) {
        if (mAdapter instanceof BaseTagAdapter) {
            mSelected.clear();
            ((BaseTagAdapter) mAdapter).setItems(items);
            ((BaseTagAdapter) mAdapter).notifyDataSetChanged();
        }
    }

    /**
     * Returns a copy, so callers cannot change the selection through it.
     */
    public List<Integer> getSelectedIndexs() {
        return new ArrayList<>(mSelected);
    }

    private void reloadTags() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No view is offered for reuse, so each rebuild inflates every tag anew.
            final View tag = mAdapter.getView(i, null, this);
            tag.setSelected(mSelected.contains(i));
            addView(tag);
            // Here the child index equals the adapter position, which onTagClick relies on when it
            // walks the children by position.
            tag.setOnClickListener(v -> onTagClick(tag, position));
        }
    }

    private void onTagClick(View tag, int position) {
        // A tap on a disabled tag is ignored entirely, and the listener is not called.
        if (!tag.isEnabled()) {
            return;
        }
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // In single mode, tapping the tag that is already chosen keeps it chosen.
            mSelected.clear();
            mSelected.add(position);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            if (mSelected.contains(position)) {
                mSelected.remove(Integer.valueOf(position));
                tag.setSelected(false);
            } else {
                mSelected.add(position);
                tag.setSelected(true);
            }
        }
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, position, new ArrayList<>(mSelected));
        }
    }
}
