/*
 * Shows plain strings as a single-choice list, highlighting the tapped row in dark text and
 * reporting the string and its position to a listener.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;

import java.util.ArrayList;
import java.util.List;

public class SelectStringAdapter extends RecyclerView.Adapter<SelectStringAdapter.ViewHolder> {
    private List<String> dataList = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * -1 until a tap with a listener set; compared with each bound position to pick the colour.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(String str, int position);
    }

    public SelectStringAdapter(List<String> dataList, OnItemClickListener listener) {
        // The caller's list is kept as given, replacing the empty default.
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String str = dataList.get(position);
        holder.itemTv.setText(str);
        // Selection and colour are reapplied on every bind so recycled rows drop a stale
        // highlight.
        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.itemTv.setTextColor(Color.parseColor("#222222"));
        } else {
            holder.itemTv.setTextColor(Color.parseColor("#9AA0A3"));
        }
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Stores the tapped position, hands the string and position to the listener, then
                // redraws all rows. The position is the one captured at bind time.
                selectedPosition = position;
                listener.onItemClick(str, position);
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_string_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTv = itemView.findViewById(R.id.item_tv);
        }
    }
}
