/*
 * Lists the users a private chat can target, with an extra "everyone" row fixed at adapter
 * position 0, so user i sits at position i + 1. Each bind shows a role badge for assistant and
 * presenter users, sets the name, and wires a click that reports the chosen user (null for the
 * everyone row) and its position to OnUserSelectListener. selectedPosition uses the same shifted
 * numbering and picks which row's name is drawn orange.
 */
package com.bokecc.room.drag.view.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.bean.CCUser;

public class PrivateUserAdapter extends BaseRecyclerAdapter2<PrivateUserAdapter.UserViewHolder, CCUser> {

    public OnUserSelectListener listener;
    /**
     * Adapter position of the highlighted row; 0 means the everyone row, not the first user.
     */
    public int selectedPosition = 0;

    public PrivateUserAdapter(Context context, OnUserSelectListener listener, int selectedPosition) {
        super(context);
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_item_select_private_people;
    }

    @Override
    public UserViewHolder createViewHolder(View view, int viewType) {
        return new UserViewHolder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows so both the old and the new selection repaint.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the user count for the everyone row, and still 1 when dataList is null, so
        // that row always shows.
        return dataList != null ? dataList.size() + 1 : 1;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        if (position != 0) {
            // Shift back by one: position 3 reads dataList index 2.
            CCUser user = dataList.get(position - 1);
            // Role 1 shows no badge, role 4 and role 0 each get their own text, colour and
            // background, and any other role also hides the badge.
            if (user.getUserRole() == 1) {
                holder.roleView.setVisibility(View.GONE);
            } else {
                if (user.getUserRole() == 4) {
                    holder.roleView.setVisibility(View.VISIBLE);
                    holder.roleView.setText(R.string.cc_saas_view_user_item_ASSISTANT);
                    holder.roleView.setTextColor(0xFF3DB875);
                    holder.roleView.setBackgroundResource(R.drawable.menu_chat_list_role_teacher_bg_shap);
                } else if (user.getUserRole() == 0) {
                    holder.roleView.setVisibility(View.VISIBLE);
                    holder.roleView.setText(R.string.cc_saas_view_user_item_PRESENTER);
                    holder.roleView.setTextColor(0xFF44A3FC);
                    holder.roleView.setBackgroundResource(R.drawable.menu_chat_list_role_assistant_bg_shap);
                } else {
                    holder.roleView.setVisibility(View.GONE);
                }
            }

            holder.nameView.setText(user.getUserName());
            // The handler captures the position passed to this bind call, which is what the
            // suppressed RecyclerView lint check is about.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onUserSelected(user, position);
                }
            });
        } else {
            // The badge is hidden explicitly here because a recycled holder may still show one
            // from a user row.
            holder.roleView.setVisibility(View.GONE);
            holder.nameView.setText("所有人");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onUserSelected(null, position);
                }
            });
        }

        // Both branches set a colour so a recycled row never keeps an old highlight.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(Color.parseColor("#ff9502"));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));

        }
    }

    public final class UserViewHolder extends BaseViewHolder {
        public TextView roleView;
        public TextView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            roleView = (TextView) itemView.findViewById(R.id.tv_role);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnUserSelectListener {
        void onUserSelected(CCUser cc, int position);
    }
}
