/*
 * Binds the users of one group to rows that show an optional role tag, the name and a status icon,
 * and reports row taps by position to GroupUserListener. GroupAdapter builds one of these per
 * group row and joins these positions with the group's own.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.bean.CCUser;

public class GroupUserAdapter extends BaseRecyclerAdapter2<GroupUserAdapter.GroupUserViewHolder, CCUser> {

    public interface GroupUserListener {
        void onUserClick(int position);
    }

    public GroupUserListener listener;

    public GroupUserAdapter(Context context, GroupUserListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_room_group_user_item;
    }

    @Override
    public GroupUserViewHolder createViewHolder(View view, int viewType) {
        return new GroupUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupUserViewHolder holder, int position) {
        CCUser userInfo = getData().get(position);

        // Role 0 shows the cc_saas_teacher label and role 4 the cc_saas_assint label. Every other
        // role hides the tag with GONE, so it takes no space.
        if (userInfo.getUserRole() == 0) {
            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleView.setText(R.string.cc_saas_teacher);
        } else if (userInfo.getUserRole() == 4) {
            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleView.setText(R.string.cc_saas_assint);
        } else {
            holder.roleView.setVisibility(View.GONE);
        }
        holder.nameView.setText(userInfo.getUserName());
        // getLianmaiStatus values 0 to 3 each pick one icon; any other value leaves the image view
        // as it was.
        if (userInfo.getLianmaiStatus() == 0) {
            holder.iconView.setImageResource(R.mipmap.user_icon_lianmai_h_off);
        } else if (userInfo.getLianmaiStatus() == 1) {
            holder.iconView.setImageResource(R.mipmap.user_icon_lianmai_h_01);
        }
        if (userInfo.getLianmaiStatus() == 2) {
            holder.iconView.setImageResource(R.mipmap.user_icon_lianmai_h_02);
        }
        if (userInfo.getLianmaiStatus() == 3) {
            holder.iconView.setImageResource(R.mipmap.user_icon_lianmai_h);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, so the reported index is the row's
                // place at that bind.
                listener.onUserClick(position);
            }
        });
    }

    /**
     * Caches the role, name and icon views, looked up once for each inflated row.
     */
    public final class GroupUserViewHolder extends BaseRecyclerAdapter2.BaseViewHolder {

        public TextView roleView;
        public TextView nameView;
        public ImageView iconView;

        public GroupUserViewHolder(View view) {
            super(view);
            this.roleView = (TextView) view.findViewById(R.id.cc_room_group_user_item_role);
            this.nameView = (TextView) view.findViewById(R.id.cc_room_group_user_item_name);
            this.iconView = (ImageView) view.findViewById(R.id.cc_room_group_user_item_icon);
        }
    }
}
