/*
 * Binds one audience row per CCUser from the adapter's dataList: a role label, the user name, a
 * client-type icon and a chat-mute icon. roomType and groupMode choose which role strings appear,
 * and setRoomType redraws the rows when the room type changes. AudienceViewHolder looks up each
 * row's child views once, and every bind reuses them.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

/**
 * 观众列表
 */
public class AudienceListAdapter extends BaseRecyclerAdapter2<AudienceListAdapter.AudienceViewHolder, CCUser> {
    /**
     * Room type 4 switches the role labels to the alternate strings; any other value uses the
     * presenter and assistant strings.
     */
    public int roomType;
    public boolean groupMode;

    public AudienceListAdapter(Context context, int roomType, boolean groupMode) {
        super(context);
        this.roomType = roomType;
        this.groupMode = groupMode;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows so their role labels pick up the strings for
     * the new type.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_view_audience_item_layout;
    }

    @Override
    public AudienceViewHolder createViewHolder(View itemView, int viewType) {
        return new AudienceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AudienceViewHolder holder, int position) {
        // Any exception from the steps below is caught and printed, so a failing step ends binding
        // for that row without reaching the RecyclerView.
        try {
            CCUser item = dataList.get(position);
            //布局背景
            holder.itemView.setBackgroundColor(0x00FFFFFF);
            //设置role, 0为讲师, 4为助教
            if (item.getUserRole() == 0) {
                holder.roleTv.setVisibility(View.VISIBLE);
                // In group mode a role-0 user gets the literal group-leader text, and roomType is
                // ignored.
                if (groupMode) {
                    holder.roleTv.setText("组长");
                } else {
                    holder.roleTv.setText(
                            roomType != 4 ? R.string.cc_saas_view_user_item_PRESENTER : R.string.cc_saas_president);
                }
            } else if (item.getUserRole() == 4) {
                holder.roleTv.setVisibility(View.VISIBLE);
                holder.roleTv.setText(
                        roomType != 4 ? R.string.cc_saas_view_user_item_ASSISTANT : R.string.cc_saas_mate);
            } else {
                holder.roleTv.setVisibility(View.GONE);
            }
            //设置name
            String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
            // The row's user is matched against the client's pusher user id; a match gets an
            // orange name, and a null id on either side falls through to white.
            if (userIdInPusher != null && item.getUserId() != null
                    && item.getUserId().equals(userIdInPusher)) {
                holder.nameTv.setTextColor(0xFFFF9502);
            } else {
                holder.nameTv.setTextColor(Color.WHITE);
            }
            holder.nameTv.setText(item.getUserName());
            //设置用户客户端类型
            switch (item.getPlatForm()) {
                // Platform values 1, 2 and 3 show the phone icon; every other value, including 0,
                // shows the PC icon.
                case 1:
                case 2:
                case 3:
                    holder.platformIv.setImageResource(R.mipmap.user_list_phone_icon);
                    break;
                default:
                    holder.platformIv.setImageResource(R.mipmap.user_list_pc_icon);
                    break;
            }
            //设置禁言按钮点击后状态
            holder.disableTv.setVisibility(View.GONE);
            // The text form of the mute column is always hidden here, so only the icon shows; the
            // highlighted icon marks a user whose chat is not allowed.
            holder.disableIv.setVisibility(View.VISIBLE);
            if (!item.getUserSetting().isAllowChat()) {
                holder.disableIv.setImageResource(R.mipmap.user_icon_disable_h);
            } else {
                holder.disableIv.setImageResource(R.mipmap.user_icon_disable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class AudienceViewHolder extends BaseRecyclerAdapter2.BaseViewHolder {
        public TextView roleTv;
        public TextView nameTv;
        public ImageView platformIv;
        public LinearLayout disableLayout;
        public TextView disableTv;
        public ImageView disableIv;

        /**
         * Runs once when the row is created; findViewById returns null for any id the row layout
         * lacks.
         */
        public AudienceViewHolder(View view) {
            super(view);
            roleTv = (TextView) view.findViewById(R.id.view_user_item_role_tv);
            nameTv = (TextView) view.findViewById(R.id.view_user_item_name_tv);
            platformIv = (ImageView) view.findViewById(R.id.view_user_item_platform_iv);
            disableLayout = (LinearLayout) view.findViewById(R.id.view_user_item_disable_ll);
            disableTv = (TextView) view.findViewById(R.id.view_user_item_disable_tv);
            disableIv = (ImageView) view.findViewById(R.id.view_user_item_disable_iv);
        }
    }

}
