/*
 * Lists groups, and each row holds its own vertical member list driven by a nested
 * GroupUserAdapter. Member clicks from the inner adapter are joined with the group's row position
 * and passed to GroupListener.onUserClick. A tap on the row icon passes the whole CCGroupInfo to
 * onGroupClick.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.bean.CCGroupInfo;

public class GroupAdapter extends BaseRecyclerAdapter2<GroupAdapter.GroupViewHolder, CCGroupInfo> {

    public interface GroupListener {
        void onUserClick(int groupPosition, int userPosition);

        void onGroupClick(CCGroupInfo groupInfo);
    }

    public Context context;
    public GroupListener listener;

    public GroupAdapter(Context context, GroupListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_room_group_item;
    }

    @Override
    public GroupViewHolder createViewHolder(View view, int viewType) {
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        CCGroupInfo groupInfo = getData().get(position);
        // The header is the group name, the cc_group_tip2 string and the member count, so a group
        // with 3 users ends in "(3)".
        holder.nameView.setText(groupInfo.getGroupName() + Tools.getString(R.string.cc_group_tip2) + "(" + groupInfo.getUserList().size() + ")");
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGroupClick(groupInfo);
            }
        });
        // Every bind builds a fresh layout manager and GroupUserAdapter for the nested list,
        // replacing any that a recycled holder carried.
        holder.userRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.userAdapter = new GroupUserAdapter(context, new GroupUserAdapter.GroupUserListener() {
            @Override
            public void onUserClick(int userPosition) {
                // position is the group row captured at bind time; the inner adapter supplies only
                // the member index.
                listener.onUserClick(position, userPosition);
            }
        });
        holder.userAdapter.setData(groupInfo.getUserList());
        holder.userRecyclerView.setAdapter(holder.userAdapter);
    }

    public final class GroupViewHolder extends BaseRecyclerAdapter2.BaseViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public RecyclerView userRecyclerView;
        /**
         * This is set in onBindViewHolder, not in the constructor, so it is null until the holder
         * is first bound.
         */
        public GroupUserAdapter userAdapter;
        public GroupViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.cc_item_icon);
            this.nameView = (TextView) view.findViewById(R.id.cc_item_name);
            this.userRecyclerView = (RecyclerView) view.findViewById(R.id.cc_room_group_item_rv);
        }
    }
}
