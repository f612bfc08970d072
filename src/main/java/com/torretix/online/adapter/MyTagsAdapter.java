/*
 * Shows a list of tag checkboxes and keeps mTagIds in step with each tag's isRemarked flag.
 * Binding checks a box from that flag, or, when needShowState is set, checks and disables every
 * box for display only. Any checked tag seen during a bind has its id added. User toggles then
 * update the flag, the id list and the text color together. getSelectTagIds hands out the live
 * list, so later binds and toggles change what a caller already holds. clearSelectTagIds and
 * setNeedShowState do not notify the view.
 */
package com.torretix.online.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.bean.TeacherRemarkAllTagBean;

import java.util.ArrayList;
import java.util.List;

public class MyTagsAdapter extends RecyclerView.Adapter<MyTagsAdapter.TextVH> {
    /**
     * The adapter's own list; the constructor and setData copy entries in rather than keeping the
     * caller's list.
     */
    private List<TeacherRemarkAllTagBean.DataBean> mData = new ArrayList<>();
    private boolean needShowState=false;
    /**
     * Chosen tag ids, each kept at most once by the contains checks before every add.
     */
    private List<Integer> mTagIds=new ArrayList<>();

    public MyTagsAdapter(List<TeacherRemarkAllTagBean.DataBean> data) {
        if (data != null)
            mData.addAll(data);
    }

    public void clearSelectTagIds(){

        for (int i = 0; i <mData.size() ; i++) {
            mData.get(i).isRemarked=false;
        }
        mTagIds.clear();
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<TeacherRemarkAllTagBean.DataBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final TextVH holder, @SuppressLint("RecyclerView") int position) {
        final TeacherRemarkAllTagBean.DataBean item = mData.get(position);
        holder.cbName.setText(item.name);

        // The listener is detached before setChecked, so a recycled holder's old listener cannot
        // fire. Otherwise it would rewrite another tag's flag and the id list.
        holder.cbName.setOnCheckedChangeListener(null);

        // rl is the state actually shown: forced true in display mode, otherwise the tag's stored
        // flag.
        final boolean rl = needShowState ? true : item.isRemarked;
        holder.cbName.setChecked(rl);
        // Ids of tags already checked are collected while rows are bound, even if the user never
        // touches them.
        if (rl && !mTagIds.contains(item.id)) {
            mTagIds.add(item.id);
        }

        holder.cbName.setEnabled(!needShowState);
        holder.cbName.setTextColor(Color.parseColor(rl?"#20BAF2":"#50575A"));

        holder.cbName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final int adapterPosition = holder.getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound to an
                // item, so the change is ignored.
                if (adapterPosition == -1) return;

                // The tag is looked up again from the current position rather than using the one
                // captured at bind time.
                final TeacherRemarkAllTagBean.DataBean item = mData.get(adapterPosition);
                item.isRemarked = isChecked;
                if (isChecked) {
                    if (!mTagIds.contains(item.id)) {
                        mTagIds.add(item.id);
                    }
                    holder.cbName.setTextColor(Color.parseColor("#20BAF2"));
                } else {
                    // Integer.valueOf makes this remove(Object), removing the id value itself.
                    // With id 7 it removes the value 7, not the element at index 7.
                    mTagIds.remove(Integer.valueOf(item.id));
                    holder.cbName.setTextColor(Color.parseColor("#50575A"));
                }
            }
        });
    }

    @NonNull
    @Override
    public TextVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remark_adapter_item, parent, false);
        return new TextVH(view);
    }

    public List<Integer> getSelectTagIds() {
        // Returns the live list, not a copy.
        return mTagIds;
    }

    public boolean isNeedShowState() {
        return needShowState;
    }

    public void setNeedShowState(boolean needShowState) {
        this.needShowState = needShowState;
    }

    public static class TextVH extends RecyclerView.ViewHolder {
        CheckBox cbName;

        public TextVH(View itemView) {
            super(itemView);
            cbName = itemView.findViewById(R.id.rb_tag);
        }
    }

}
