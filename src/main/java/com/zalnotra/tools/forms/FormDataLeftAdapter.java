/*
 * Lists form titles as a single-column menu. The selected entry is drawn on white with a highlight
 * text color, and the others on transparent with grey text. Rows use a tablet or phone layout, and
 * a title tap reports its bound position to one listener. The selection itself lives in each
 * entry's isSelected flag, which the caller maintains.
 */
package com.zalnotra.tools.forms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.tools.Tools;

import java.util.List;

public class FormDataLeftAdapter extends RecyclerView.Adapter<FormDataLeftAdapter.MyRecyclerHolder> {

    private Context mContext;
    private View view;
    /**
     * Held by reference; with no setter here, the caller has to trigger a refresh after changing
     * its contents.
     */
    private List<FormDataBean.DataDTO> list;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public OnItemClickListener mListener;

    public FormDataLeftAdapter(Context context, List<FormDataBean.DataDTO> dataList) {
        mContext = context;
        list = dataList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecyclerHolder holder,@SuppressLint("RecyclerView") int position) {
        holder.tv_desc.setText(list.get(position).getTitle());
        // Both branches set the background and the text color because holders are reused across
        // positions.
        if (list.get(position).isSelected()){
            holder.tv_desc.setBackgroundResource(R.color.white);
            // Context.getColor requires API level 23 or higher.
            holder.tv_desc.setTextColor(mContext.getColor(R.color.color_3997f8));
        }else {
            holder.tv_desc.setBackgroundResource(R.color.transparent);
            holder.tv_desc.setTextColor(mContext.getColor(R.color.color_666666));
        }

        holder.tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    // Reports the position captured when this row was bound.
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tools.isPad chooses between the tablet and phone row layouts; each must contain tv_desc.
        if (Tools.isPad(mContext)){
            view = LayoutInflater.from(mContext).inflate(R.layout.tk_item_form_left, parent, false);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.tk_item_form_left_phone, parent, false);
        }
        return new MyRecyclerHolder(view);
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        TextView tv_desc;
        public MyRecyclerHolder(View view) {
            super(view);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Replaces any earlier listener; taps are dropped while it is null.
     */
    public void setOnItemClickListener(FormDataLeftAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

}
