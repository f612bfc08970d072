/*
 * Binds a list of form entries into rows. Each row shows the title, with the first match of the
 * current search key tinted, a question count line, a selection background and an associate button
 * whose look and label follow the entry's relation status. Rows are inflated from a tablet or
 * phone layout depending on the device check. Row, preview and associate taps are passed by
 * position to one registered listener; the associate tap also reports whether the entry's status
 * was "0" when tapped. The list is held by reference, so setList is the way to swap it and redraw
 * every row.
 */
package com.zalnotra.tools.forms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.tools.Tools;

import java.util.List;

public class FormDataAssociateAdapter extends RecyclerView.Adapter<FormDataAssociateAdapter.MyRecyclerHolder> {

    /**
     * Context used for inflation, string formatting and color lookup.
     */
    private Context mContext;
    /**
     * Holds the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View view;
    private List<FormDataBean.DataDTO> list;
    /**
     * Search text set through setSearchKey; onBindViewHolder highlights only when it is non-empty.
     */
    private String searchKey;
    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onPreViewClick(int position);
        void onAssociateClick(int position,boolean isAssociate);
    }
    /**
     * Single listener; taps are dropped while it is null.
     */
    public OnItemClickListener mListener;

    public FormDataAssociateAdapter(Context context , List<FormDataBean.DataDTO> dataList) {
        mContext = context;
        list = dataList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Tints only the first occurrence, from indexOf(searchKey) to that index plus the key length.
     * For example, key "ab" in "xabyab" colors chars 1 to 3 and leaves the second match plain.
     * With no match the text comes back unstyled. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted
     * right after the match take the color too.
     */
    public SpannableString onSetKeyColor(String s){
        if (s.contains(searchKey)){
            SpannableString spannableString1 = new SpannableString(s);
            spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_0099ff)), s.indexOf(searchKey), s.indexOf(searchKey)+searchKey.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString1;
        }else {
            return new SpannableString(s);
        }
    }
    /**
     * Replaces the backing list and refreshes all rows at once, with no per-item change events.
     */
    public void setList(List<FormDataBean.DataDTO> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecyclerHolder holder,@SuppressLint("RecyclerView") int position) {
        // tv_desc always gets the plain title, while tv_title gets the highlighted version when a
        // key is set.
        holder.tv_desc.setText(list.get(position).getTitle());
        holder.tv_title.setText(TextUtils.isEmpty(searchKey) ? list.get(position).getTitle() : onSetKeyColor(list.get(position).getTitle()));
        holder.tv_number.setText(mContext.getString(R.string.tk_question_number,list.get(position).getquestion_num()));
        // The background is set in both branches because a recycled holder keeps the previous
        // row's background otherwise.
        if (list.get(position).isSelected()){
            holder.llyt_content.setBackgroundResource(R.color.color_f8f9fa);
        }else {
            holder.llyt_content.setBackgroundResource(R.color.white);
        }
        //relation_status: 0未关联1已关联
        if (list.get(position).getrelation_status().equals("0")){
            holder.tv_associate.setBackgroundResource(R.drawable.bg_3997f8_22);
            holder.tv_associate.setText(mContext.getString(R.string.tk_associate));
        }else if (list.get(position).getrelation_status().equals("1")){
            holder.tv_associate.setBackgroundResource(R.drawable.bg_b2e0ff_22);
            holder.tv_associate.setText(mContext.getString(R.string.tk_also_associate));
        }

        holder.llyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });

        holder.tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onPreViewClick(position);
                }
            }
        });
        holder.tv_associate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    // Passes true when the status is "0" at the moment of the tap, so one button
                    // serves both to associate and to remove the association.
                    mListener.onAssociateClick(position, list.get(position).getrelation_status().equals("0"));
                }
            }
        });
    }

    @NonNull
    @Override
    public MyRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tools.isPad picks the tablet or phone row layout; both must contain every view id the
        // holder looks up.
        if (Tools.isPad(mContext)){
            view = LayoutInflater.from(mContext).inflate(R.layout.tk_item_form_associate, parent, false);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.tk_item_form_associate_phone, parent, false);
        }
        return new MyRecyclerHolder(view);
    }

    /**
     * Looks up the row's six views once per inflated view, so binding does no findViewById calls.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        TextView tv_desc,tv_preview,tv_number,tv_title,tv_associate;
        LinearLayout llyt_content;
        public MyRecyclerHolder(View view) {
            super(view);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_associate = (TextView) view.findViewById(R.id.tv_associate);
            tv_preview = (TextView) view.findViewById(R.id.tv_preview);
            llyt_content = (LinearLayout) view.findViewById(R.id.llyt_content);
        }
    }

    /**
     * Replaces any previously set listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Takes effect on the next bind; it does not refresh the rows itself.
     */
    public void setSearchKey(String key) {
        searchKey = key;
    }

}
