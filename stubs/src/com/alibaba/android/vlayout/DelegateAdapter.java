/* Stand-in for vlayout (com.alibaba.android.vlayout), usable only on the old support library: only the members this app calls. */
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One RecyclerView adapter made of several sub-adapters shown one after the other, each laid out
 * by its own LayoutHelper.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A sub-adapter: a normal adapter that also says how its items are laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    private final List<Long> mTypes = new ArrayList<>();
    // Here every change a sub-adapter reports, ranged or not, becomes a full notifyDataSetChanged,
    // so no item animations run. vlayout instead passes ranged changes on, with positions shifted
    // by that sub-adapter's start.
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    // hasConsistItemType is ignored in this stub. In vlayout, true makes every sub-adapter's view
    // types be used as they are, instead of being kept apart per adapter.
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int index = findAdapterIndex(position);
                    if (index < 0) {
                        return VirtualLayoutManager.SPANS;
                    }
                    // Layout here is a plain 60-column grid that uses only the helper's span
                    // count, so a GridLayoutHelper(4) item spans 60 / 4 = 15 columns. Margins,
                    // paddings, gaps and auto-expand set on helpers have no effect here, whereas
                    // vlayout's helpers lay out their blocks with them.
                    int count = Math.max(1, mHelpers.get(index).getSpanCount());
                    return Math.max(1, VirtualLayoutManager.SPANS / count);
                }
            });
        }
    }

    public void addAdapter(Adapter adapter) {
        if (adapter == null || mAdapters.contains(adapter)) {
            return;
        }
        mAdapters.add(adapter);
        LayoutHelper helper = adapter.onCreateLayoutHelper();
        mHelpers.add(helper != null ? helper : new LinearLayoutHelper());
        adapter.registerAdapterDataObserver(mObserver);
        notifyDataSetChanged();
    }

    public void removeAdapter(Adapter adapter) {
        int index = mAdapters.indexOf(adapter);
        if (index < 0) {
            return;
        }
        mAdapters.remove(index);
        mHelpers.remove(index);
        adapter.unregisterAdapterDataObserver(mObserver);
        notifyDataSetChanged();
    }

    public void setAdapters(List<Adapter> adapters) {
        clear();
        if (adapters != null) {
            for (Adapter a : adapters) {
                addAdapter(a);
            }
        }
    }

    public void clear() {
        for (Adapter a : mAdapters) {
            a.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        mHelpers.clear();
        notifyDataSetChanged();
    }

    public int getAdaptersCount() {
        return mAdapters.size();
    }

    private int findAdapterIndex(int position) {
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    private int startOf(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += mAdapters.get(i).getItemCount();
        }
        return start;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : mAdapters) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = findAdapterIndex(position);
        Adapter adapter = mAdapters.get(index);
        long key = ((long) System.identityHashCode(adapter) << 32)
                | (adapter.getItemViewType(position - startOf(index)) & 0xffffffffL);
        int type = mTypes.indexOf(key);
        if (type < 0) {
            mTypes.add(key);
            type = mTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        long key = mTypes.get(viewType);
        for (Adapter a : mAdapters) {
            if (System.identityHashCode(a) == (int) (key >>> 32)) {
                return a.onCreateViewHolder(parent, (int) key);
            }
        }
        throw new IllegalStateException("No adapter for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = findAdapterIndex(position);
        mAdapters.get(index).onBindViewHolder(holder, position - startOf(index));
    }

    @Override
    public long getItemId(int position) {
        int index = findAdapterIndex(position);
        return mAdapters.get(index).getItemId(position - startOf(index));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        int index = position == RecyclerView.NO_POSITION ? -1 : findAdapterIndex(position);
        if (index >= 0) {
            mAdapters.get(index).onViewRecycled(holder);
        }
    }
}
