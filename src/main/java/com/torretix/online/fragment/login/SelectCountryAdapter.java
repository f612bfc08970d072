/*
 * Lists country names with their phone codes and reports the tapped entry to a listener. A single
 * selected position, -1 at first, decides which row is drawn in the dark colour while all others
 * are grey.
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
import com.torretix.online.bean.master.TelephoneCodeBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryAdapter extends RecyclerView.Adapter<SelectCountryAdapter.ViewHolder> {
    private List<TelephoneCodeBean> dataList = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * -1 means no row is selected; it only changes on a tap when a listener is set.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(TelephoneCodeBean telephoneCodeBean);
    }

    public SelectCountryAdapter(List<TelephoneCodeBean> dataList, OnItemClickListener listener) {
        // The given list is used directly, replacing the empty default.
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TelephoneCodeBean bean = dataList.get(position);
        String country = bean.getCountry();
        String code = bean.getCode();
        holder.mTvCountry.setText(country);
        holder.mTvCode.setText(code);
        // Both the selected state and the colours are set on every bind, since recycled rows may
        // still carry the previous row's look.
        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.mTvCountry.setTextColor(Color.parseColor("#222222"));
            holder.mTvCode.setTextColor(Color.parseColor("#222222"));
        } else {
            holder.mTvCountry.setTextColor(Color.parseColor("#9AA0A3"));
            holder.mTvCode.setTextColor(Color.parseColor("#9AA0A3"));
        }
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position captured at bind time is stored and the listener is told, then
                // every row is redrawn so the old highlight is cleared. With a null listener the
                // tap changes nothing.
                selectedPosition = position;
                listener.onItemClick(bean);
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_country_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvCountry;
        public TextView mTvCode;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvCountry = itemView.findViewById(R.id.item_tv_country);
            mTvCode = itemView.findViewById(R.id.item_tv_code);
        }
    }
}
