package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.listener.EventCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of text options; a tap selects the row and reports (position, text).
 */
public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.ItemViewHolder> {
    private final Context context;
    private final EventCallback callback;
    private int selectedIndex;
    private List<String> items = new ArrayList<>();

    public SelectItemAdapter(Context context, int selectedIndex, EventCallback callback) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.callback = callback;
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dipToPixel(32)));
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(Tools.dipToPixel(12), 0, Tools.dipToPixel(12), 0);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new ItemViewHolder(text);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final String item = items.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(item);
        text.setTextColor(position == selectedIndex ? Color.parseColor("#FF8C3A") : Color.WHITE);
        final int index = position;
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = index;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onEvent(index, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
