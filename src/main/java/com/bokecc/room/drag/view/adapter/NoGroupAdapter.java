/*
 * Shows one single-line white name per CCGroupUser, each row a bare TextView built in code. The
 * horizontal flag, fixed at construction, chooses whether a row wraps its text width or fills the
 * list width, and the row is 28dp tall either way.
 */
package com.bokecc.room.drag.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.model.CCGroupUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the users who are in no group yet.
 */
public class NoGroupAdapter extends RecyclerView.Adapter<NoGroupAdapter.UserViewHolder> {
    private final Context context;
    /** whether the rows are laid out side by side */
    private final boolean horizontal;
    private List<CCGroupUser> users = new ArrayList<>();

    public NoGroupAdapter(Context context, boolean horizontal) {
        this.context = context;
        this.horizontal = horizontal;
    }

    /**
     * Unlike GroupAdapter.setGroups, this does not notify the RecyclerView. The caller must call a
     * notify method afterwards for the new names to show, and a null list becomes an empty one.
     */
    public void setUsers(List<CCGroupUser> users) {
        this.users = users == null ? new ArrayList<CCGroupUser>() : users;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        name.setLayoutParams(new RecyclerView.LayoutParams(horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT, Tools.dipToPixel(28)));
        name.setGravity(Gravity.CENTER_VERTICAL);
        name.setPadding(Tools.dipToPixel(10), 0, Tools.dipToPixel(10), 0);
        name.setSingleLine(true);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return new UserViewHolder(name);
    }

    /**
     * The cast holds because onCreateViewHolder always makes the item view a TextView. A position
     * outside the list size would throw from users.get.
     */
    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(users.get(position).getUserName());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }
}
