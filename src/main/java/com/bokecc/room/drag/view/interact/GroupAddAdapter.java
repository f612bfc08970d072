/*
 * Lists target groups to choose from. Each tap is reported to GroupAddListener together with a
 * selection pair stored by setSelectedIndex.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.bean.CCGroupInfo;

public class GroupAddAdapter extends BaseRecyclerAdapter2<GroupAddAdapter.GroupAddViewHolder, CCGroupInfo> {

    public interface GroupAddListener {
        void onItemClick(int parentIndex, int childIndex, int index);
    }

    public GroupAddListener listener;
    /**
     * Both fields start at 0 and are read at click time, so a later setSelectedIndex call changes
     * what rows that are already bound report.
     */
    public int parentIndex;
    public int childIndex;

    public GroupAddAdapter(Context context, GroupAddListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_room_group_add_item;
    }

    public void setSelectedIndex(int parentIndex, int childIndex) {
        this.parentIndex = parentIndex;
        this.childIndex = childIndex;
    }

    @Override
    public GroupAddViewHolder createViewHolder(View view, int viewType) {
        return new GroupAddViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupAddViewHolder holder, int position) {
        CCGroupInfo groupInfo = getData().get(position);
        // Row 0 always shows the fixed cc_group_name string instead of its data's name. Other rows
        // show the group name followed by cc_group_tip2.
        if (position == 0) {
            holder.titleView.setText(R.string.cc_group_name);
        } else {
            holder.titleView.setText(groupInfo.getGroupName() + Tools.getString(R.string.cc_group_tip2));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the stored pair with the row position. For example, after
                // setSelectedIndex(1, 4), a tap on row 2 gives onItemClick(1, 4, 2).
                listener.onItemClick(parentIndex, childIndex, position);
            }
        });
    }

    public final class GroupAddViewHolder extends BaseRecyclerAdapter2.BaseViewHolder {
        public TextView titleView;
        public GroupAddViewHolder(View view) {
            super(view);
            this.titleView = (TextView)view.findViewById(R.id.cc_room_group_add_item_tv);
        }
    }
}
