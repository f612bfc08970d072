/*
 * Binds chat messages into compact board rows, where each row shows a role tag, the user name and
 * then either the message text or an image. The shared textSize and roleType fields pick the font
 * size and the role label strings, and their setters rebind every row. All the coloring is done
 * with spans on one SpannableString, built from the role prefix, the truncated name plus a colon,
 * and the message. That string is then passed through EmojiUtils.addEmojiSpans.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.room.drag.view.widget.RoundRectTagSpan;

/**
 * 白板聊天
 */

public class BoardChatAdapter extends BaseRecyclerAdapter2<BaseRecyclerAdapter2.BaseViewHolder, ChatEntity> {
    /**
     * Names longer than this are cut to their first 6 characters before the colon is added.
     */
    public static final int MAX_NAME_LENGTH = 6;
    /**
     * Only 16 and 13 are applied to the text as they are, and any other value shows at 10. The raw
     * value is still handed to RoundRectTagSpan.
     */
    public int textSize;
    /**
     * A value of 4 switches the role prefixes to the president/mate strings, and any other value
     * uses the teacher/assistant strings.
     */
    public int roleType;

    public BoardChatAdapter(Context context, int textSize, int roleType) {
        super(context);
        this.roleType = roleType;
        this.textSize = textSize;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_view_board_chat_saas_item;
    }

    @Override
    public BoardChatHolder createViewHolder(View view, int viewType) {
        return new BoardChatHolder(view);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final ChatEntity message = dataList.get(position);
        BoardChatHolder holder = (BoardChatHolder) viewHolder;
        if (textSize == 16) {
            holder.contentView.setTextSize(16);
        } else if (textSize == 13) {
            holder.contentView.setTextSize(13);
        } else {
            holder.contentView.setTextSize(10);
        }

        int roleBg = Color.parseColor("#FFFFFFFF");
        String roleName = "";
        //用户名称，最多显示6个字符
        roleName = message.getUserName().length() > MAX_NAME_LENGTH ? message.getUserName().substring(0, MAX_NAME_LENGTH) : message.getUserName();
        roleName = roleName + "：";
        // Role 0 gets the teacher or president prefix on orange, and role 4 gets the assistant or
        // mate prefix on green. Other roles get no prefix and keep a white roleBg.
        if (message.getUserRole() == 0) {
            roleName = Tools.getString(roleType != 4 ? R.string.cc_saas_teacher : R.string.cc_saas_president) + roleName;
            roleBg = Color.parseColor("#ff9502");
        } else if (message.getUserRole() == 4) {
            roleName = Tools.getString(roleType != 4 ? R.string.cc_saas_assint : R.string.cc_saas_mate) + roleName;
            roleBg = Color.parseColor("#3db875");
        }

        RoundRectTagSpan tagSpan = new RoundRectTagSpan(roleBg, Color.parseColor("#FFFFFFFF"), textSize);
        String msg;
        // For image messages msg holds the picture URL, so the text part is left empty and only
        // the tag and name remain in the text view.
        if (message.getType() == 1) {
            holder.imageView.setVisibility(View.VISIBLE);
            CCGlide.with(context).load(message.getMsg()).into(holder.imageView);
            msg = "";
        } else {
            holder.imageView.setVisibility(View.GONE);
            msg = message.getMsg();
        }
        SpannableString spannableString = new SpannableString(roleName + msg);
        int nameLength = roleName.length();
        // The prefix length is nameLength minus (truncated name length + 1 for the colon). With a
        // prefix of length L and the name "Alexander", roleName has L+7 chars, so this span colors
        // [L, L+7) and the tag span below covers [0, L). With no prefix the tag span is empty, [0,
        // 0).
        spannableString.setSpan(new ForegroundColorSpan(roleBg),
                nameLength - (Math.min(message.getUserName().length(), MAX_NAME_LENGTH) + 1),
                nameLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(tagSpan, 0,
                nameLength - (Math.min(message.getUserName().length(), MAX_NAME_LENGTH) + 1),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Everything after the name, meaning the message body, is drawn white.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")),
                nameLength,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // nameLength is passed along with the spannable, so the emoji step is told where the name
        // part ends.
        holder.contentView.setText(EmojiUtils.addEmojiSpans(context, spannableString, nameLength));
        // A rounded, translucent black background is created and applied on every bind.
        Drawable myGrad = Tools.getGradientDrawable(Color.parseColor("#33000000"), 3);
        holder.parentView.setBackground(myGrad);
    }

    /**
     * Caches the row container, the text view and the image view, so binding does not have to look
     * them up again.
     */
    public final class BoardChatHolder extends BaseRecyclerAdapter2.BaseViewHolder {
        public View parentView;
        public TextView contentView;
        public ImageView imageView;

        public BoardChatHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.ll_parent);
            contentView = (TextView) itemView.findViewById(R.id.contentView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
