/*
 * Fills each row of the private-chat recipient list with a name. The row whose peer id equals the
 * to-all id shows the localized "all" label, and every other row shows its nickname. In search
 * mode the first match of the search text is coloured orange. Each row carries its position as its
 * tag, so the base adapter's click handler can report which row was tapped.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.ui.dialog.SelectChatUserDialog;

import java.util.List;

/**
 * The users a private chat message can go to: "all" first, then one row a user; while searching,
 * the searched text is marked in each name.
 */
public class ChatUserListAdapter extends BaseRecyclerViewAdapter<RoomUser> {

    /**
     * Starts in the full-list mode, so nothing is highlighted until setListType switches to
     * search.
     */
    private int listType = SelectChatUserDialog.TYPE_ALL;
    private String filterString;

    public ChatUserListAdapter(Context context, List<RoomUser> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    /**
     * Only stores the mode and filter; rows already on screen keep their look until they are bound
     * again, e.g. after notifyDataSetChanged.
     */
    public void setListType(int listType, String filterString) {
        this.listType = listType;
        this.filterString = filterString;
    }

    @Override
    public void onBindData(RecyclerViewHolder holder, RoomUser item, int position) {
        TextView tvName = holder.getTextView(R.id.tv_chat_user_name);
        if (TextUtils.equals(RoomPubMsgToIdUtil.getInstance().getToAll(), item.getPeerId())) {
            tvName.setText(R.string.tk_all);
        } else {
            String name = item.getNickName() == null ? "" : item.getNickName();
            // indexOf is case-sensitive and finds only the first match: searching "an" in "Hannah"
            // gives start 1 and colours positions 1 to 3 (end exclusive), and the later "an" stays
            // plain.
            int start = TextUtils.isEmpty(filterString) ? -1 : name.indexOf(filterString);
            if (listType == SelectChatUserDialog.TYPE_SEARCH && start >= 0) {
                SpannableString text = new SpannableString(name);
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9800")), start, start + filterString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvName.setText(text);
            } else {
                tvName.setText(name);
            }
        }
        // The tag is the position at bind time, which BaseRecyclerViewAdapter.onClick hands to the
        // listener.
        holder.RootView.setTag(position);
        holder.RootView.setOnClickListener(this);
    }
}
