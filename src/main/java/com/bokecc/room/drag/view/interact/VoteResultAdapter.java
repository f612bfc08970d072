/*
 * Turns each vote statistic into one result row: a label for the option, the number of voters, a
 * percentage text and a horizontal bar whose length and colour come from the statistic.
 * VoteResultDialog hands it the whole statistics list, and the size of that list matters here,
 * since a list of exactly two entries is labelled with true/false symbols instead of letters.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.bean.VoteResult;

public class VoteResultAdapter extends BaseRecyclerAdapter2<VoteResultAdapter.VoteResultViewHolder, VoteResult.Statisic> {
    /**
     * Kept to load colour resources for the bar drawables built in getProgressDrawable.
     */
    public Context context;

    public VoteResultAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.cc_dialog_vote_result_item;
    }

    @Override
    public VoteResultViewHolder createViewHolder(View view, int viewType) {
        return new VoteResultViewHolder(view);
    }

    /**
     * Wraps the colour resource in a ClipDrawable clipped horizontally from the left, so the
     * ProgressBar's level shows only the filled share of the bar; the parameter is a resource id,
     * not a colour value.
     */
    public ClipDrawable getProgressDrawable(int black) {
        ClipDrawable bar = new ClipDrawable(context.getResources().getDrawable(black),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        return bar;
    }

    @Override
    public void onBindViewHolder(VoteResultViewHolder holder, int position) {
        VoteResult.Statisic statisic = dataList.get(position);
        // The bar takes only the whole part of the percent text, and stays 0 when the text is
        // empty or the word "null".
        int progress = 0;

        // 进度
        if (!TextUtils.isEmpty(statisic.getPercent()) && statisic.getPercent().contains(".")) {
            // For example "66.67" splits into "66" and "67", giving progress 66.
            String[] percent = statisic.getPercent().split("\\.");
            progress = Integer.parseInt(percent[0]);
        } else {
            if (!TextUtils.isEmpty(statisic.getPercent()) && !"null".equals(statisic.getPercent())) {
                progress = Integer.valueOf(statisic.getPercent());
            }
        }

        // 设置进度条颜色
        if (statisic.getCount() == 0) {
            // An option nobody picked gets the plain background colour, whether or not it is
            // correct.
            holder.progressBar.setProgressDrawable(getProgressDrawable(R.color.cc_tool_vote_pro_background));
        } else {
            // Otherwise the bar is tinted by whether this row's option is among the statistic's
            // correct options.
            if (statisic.getCorrectOptionMul().contains(statisic.getOption())) {
                holder.progressBar.setProgressDrawable(getProgressDrawable(R.color.cc_tool_vote_pro_r_background));

            } else {
                holder.progressBar.setProgressDrawable(getProgressDrawable(R.color.cc_saas_main_color));
            }
        }

        // 设置进度条百分比
        holder.progressBar.setProgress(progress);

        // 设置百分比
        try {
            // Empty or "0" is shown as-is, for example "0%". Anything else gets two decimals, so
            // "33.3" becomes "33.30%". If the parse fails, the text is shown as-is.
            if (TextUtils.isEmpty(statisic.getPercent()) || statisic.getPercent().equals("0")) {
                holder.percentView.setText(statisic.getPercent() + "%");
            } else {
                String percent = String.format("%.2f", Float.valueOf(statisic.getPercent()));
                holder.percentView.setText(percent + "%");
            }
        } catch (Exception e) {
            holder.percentView.setText(statisic.getPercent() + "%");
        }

        // 人数
        holder.numView.setText(statisic.getCount() + Tools.getString(R.string.cc_saas_person));

        // 设置icon
        switch (statisic.getOption()) {
            // Options 0 to 5 map to labels, and any other option sets no label text.
            case 0:
                // With exactly two statistics the first two options take true/false symbols, the
                // same rule the dialog uses to tell a true/false vote from a choice vote.
                if (dataList.size() == 2) {
                    holder.iconView.setText("\u221a:");
                } else {
                    holder.iconView.setText("A:");
                }
                break;
            case 1:
                if (dataList.size() == 2) {
                    holder.iconView.setText("X:");
                } else {
                    holder.iconView.setText("B:");
                }
                break;
            case 2:
                holder.iconView.setText("C:");
                break;
            case 3:
                holder.iconView.setText("D:");
                break;
            case 4:
                holder.iconView.setText("E:");
                break;
            case 5:
                holder.iconView.setText("F:");
                break;
        }
    }

    /**
     * Holds the four row views, looked up once from the item layout so that binding does not
     * search the view tree again.
     */
    public final class VoteResultViewHolder extends BaseRecyclerAdapter2.BaseViewHolder {
        public TextView iconView;
        public TextView numView;
        public TextView percentView;
        public ProgressBar progressBar;

        public VoteResultViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.id_vote_result_item_icon);
            numView = itemView.findViewById(R.id.id_vote_result_item_num);
            percentView = itemView.findViewById(R.id.id_vote_result_item_percent);
            progressBar = itemView.findViewById(R.id.id_vote_result_item_pb);
        }
    }
}
