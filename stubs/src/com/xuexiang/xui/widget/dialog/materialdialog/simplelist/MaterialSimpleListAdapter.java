/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.dialog.materialdialog.simplelist;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

/** A list of icon + text rows; a click calls the listener with the dialog, the index and the item. */
public class MaterialSimpleListAdapter extends RecyclerView.Adapter<MaterialSimpleListAdapter.SimpleListVH> {

    public interface OnItemClickListener {
        void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item);
    }

    private final List<MaterialSimpleListItem> mItems;
    private MaterialDialog mDialog;
    private OnItemClickListener mListener;

    public MaterialSimpleListAdapter(List<MaterialSimpleListItem> items) {
        mItems = items;
    }

    public MaterialSimpleListAdapter setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public void setDialog(MaterialDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public SimpleListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SimpleListVH(view);
    }

    @Override
    public void onBindViewHolder(SimpleListVH holder, int position) {
        MaterialSimpleListItem item = mItems.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.getContent());
        view.setCompoundDrawablePadding(item.getIconPadding());
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        view.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (mListener != null && index != RecyclerView.NO_POSITION) {
                mListener.onMaterialListItemSelected(mDialog, index, mItems.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class SimpleListVH extends RecyclerView.ViewHolder {
        SimpleListVH(TextView itemView) {
            super(itemView);
        }
    }
}
