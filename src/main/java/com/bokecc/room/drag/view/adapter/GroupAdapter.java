/*
 * Lists groups as cards built in code rather than from a layout, one card per CCGroupInfo in the
 * list given to setGroups. Each card shows the group number, its members' names one per line and,
 * in select mode, a +/- button. A click on that button goes to the listener as join or leave, with
 * the card's position and group number. setGroups and setSelectMode both redraw the whole list,
 * and the adapter itself never changes membership, so the caller must pass updated groups after a
 * join or leave for the label to flip.
 */
package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.CCGroupInfo;
import com.bokecc.room.drag.model.CCGroupUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups a student may pick from: each card lists its members; in select mode it carries a
 * button that joins the group, or leaves it when the student is already in it.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    public interface OnGroupActionListener {
        void onJoin(int index, int groupNo);

        void onLeave(int index, int groupNo);
    }

    private final Context context;
    private final OnGroupActionListener listener;
    /**
     * The list starts empty and is never null, since setGroups replaces null with an empty list.
     * The list passed in is stored as given, not copied.
     */
    private List<CCGroupInfo> groups = new ArrayList<>();
    private boolean selectMode;

    public GroupAdapter(Context context, OnGroupActionListener listener, boolean selectMode) {
        this.context = context;
        this.listener = listener;
        this.selectMode = selectMode;
    }

    public void setGroups(List<CCGroupInfo> groups) {
        this.groups = groups == null ? new ArrayList<CCGroupInfo>() : groups;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // Cards are a fixed 120dp wide with 4dp left and right margins, and their height wraps, so
        // a card grows with its number of member lines.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(Tools.dipToPixel(120), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Tools.dipToPixel(4), 0, Tools.dipToPixel(4), 0);
        card.setLayoutParams(lp);
        int padding = Tools.dipToPixel(6);
        card.setPadding(padding, padding, padding, padding);
        card.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        card.addView(title);
        TextView members = new TextView(context);
        members.setTextColor(Color.parseColor("#CCFFFFFF"));
        members.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        card.addView(members);
        TextView action = new TextView(context);
        action.setGravity(Gravity.CENTER);
        action.setTextColor(Color.WHITE);
        action.setPadding(0, padding, 0, padding);
        card.addView(action);
        // The holder keeps direct references to the three text views, so binding needs no view
        // lookups.
        return new GroupViewHolder(card, title, members, action);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        final CCGroupInfo group = groups.get(position);
        // index is the position at bind time, and a click reports this captured value, so it goes
        // stale if items move without a rebind.
        final int index = position;
        // The title is the string resource with the group number appended and no separator added
        // here.
        holder.title.setText(Tools.getString(R.string.cc_group_name2) + group.getGorupNo());
        StringBuilder names = new StringBuilder();
        // A null user list leaves the member text empty. Newlines go only between names, so three
        // users give three lines with no trailing break.
        if (group.getGroupUsers() != null) {
            for (CCGroupUser user : group.getGroupUsers()) {
                if (names.length() > 0) {
                    names.append('\n');
                }
                names.append(user.getUserName());
            }
        }
        holder.members.setText(names.toString());
        holder.action.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.action.setText(group.isSelfIn() ? "-" : "+");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
                if (listener == null) {
                    return;
                }
                // isSelfIn is read again at click time, so if the same CCGroupInfo is changed in
                // place, the click follows the new state even before a rebind, while the +/- label
                // does not.
                if (group.isSelfIn()) {
                    listener.onLeave(index, group.getGorupNo());
                } else {
                    listener.onJoin(index, group.getGorupNo());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView members;
        public final TextView action;

        public GroupViewHolder(View itemView, TextView title, TextView members, TextView action) {
            super(itemView);
            this.title = title;
            this.members = members;
            this.action = action;
        }
    }
}
