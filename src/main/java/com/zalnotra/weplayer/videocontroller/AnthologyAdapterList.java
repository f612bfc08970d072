/*
 * Displays a list of AnthologyBean entries in a RecyclerView. Each row shows the entry's title and
 * duration, highlights the row at the selected position, and reports taps on the title to an
 * optional listener. Rows are inflated from the layout resource passed to the constructor. Both
 * setNewData and setSelectPosition redraw every row.
 */
package com.zalnotra.weplayer.videocontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AnthologyAdapterList extends RecyclerView.Adapter<AnthologyAdapterList.ViewHolder> {
    private int layoutResId;
    private Context context;
    private View view;
    /**
     * Defaults to 0, so the first row is highlighted until another position is set.
     */
    private int selectPosition = 0;
    private List<AnthologyBean> data=new ArrayList<>();
    public AnthologyAdapterList(int layoutResId, Context context) {
        this.layoutResId = layoutResId;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }
    public void setNewData(List<AnthologyBean> data){
        // Keeps the given list itself without copying it, so later changes to that list show up
        // after the next refresh.
        this.data=data;
        notifyDataSetChanged();
    }
    public void setSelectPosition(int selectPosition){
        this.selectPosition=selectPosition;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull @NotNull final ViewHolder holder, @SuppressLint("RecyclerView") final int i) {
        holder.textView.setText(data.get(i).getTitle());
        holder.tv_time.setText(data.get(i).getDuration());
        // Only the row equal to selectPosition is marked selected, so a value like -1 highlights
        // no row.
        holder.textView.setSelected(selectPosition == holder.getLayoutPosition());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Sends the index captured when the row was bound. A tap does nothing while no
                    // listener is set.
                    onItemClickListener.onItemClick(i);
                }
            }
        });
    }

    public OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {

        void onItemClick(int position);
    }



    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup viewGroup, int i) {
        // Passing false lets RecyclerView attach the row itself.
        view = LayoutInflater.from(context).inflate(layoutResId, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_time;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // The inflated layout must contain views with the ids tv_rate and tv_time.
            textView = itemView.findViewById(R.id.tv_rate);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}
