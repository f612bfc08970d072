/*
 * Binds chat messages as one-line rows of a RecyclerView. Each row is a single SpannableString
 * made of a shortened sender name, a role label and the message text, with each segment coloured
 * and the result passed through EmojiUtils. Text size comes from the shared fontSize field;
 * setFontSize changes it and rebinds every row. createViewHolder supplies ChatViewHolder, which
 * onBindViewHolder casts back to reach its TextView.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;

public class ChatMessageAdapter2 extends BaseRecyclerAdapter2<BaseRecyclerAdapter2.BaseViewHolder, ChatEntity> {
    public static final int MAX_NAME_LENGTH = 6;   // 限制显示的名字长度

    public int fontSize;

    public ChatMessageAdapter2(Context context, int i, int fontSize, ChatMessageListener listener) {
        super(context);
        this.fontSize = fontSize;

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_view_simple_chat_saas_item;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseHolder, int position) {
        ChatEntity entity = dataList.get(position);
        // The cast holds because createViewHolder below always returns a ChatViewHolder.
        ChatViewHolder holder = (ChatViewHolder) baseHolder;
        // Only 16 and 13 are kept as sizes; any other value, e.g. 14, falls through to 10f.
        if (fontSize == 16) {
            holder.contentText.setTextSize(16f);
        } else if (fontSize == 13) {
            holder.contentText.setTextSize(13f);
        } else {
            holder.contentText.setTextSize(10f);
        }

        int idColorNormal = Color.WHITE;
        int idColorRole;

        String userName;
        String prefixStr; // 用户名称+角色

        // 名字最多显示 6 个字符
        boolean isExceedMaxLength = entity.getUserName().length() > MAX_NAME_LENGTH;
        // A 9-character name such as "Alexander" becomes "Alexan"; names of 6 or fewer characters
        // pass unchanged.
        userName = isExceedMaxLength ? entity.getUserName().substring(0, MAX_NAME_LENGTH) : entity.getUserName();
        // 用户名后加角色(老师、助教、学生)
        if (entity.getUserRole() == 0) {
            prefixStr = userName + Tools.getString(R.string.cc_chat_teacher);
            idColorRole = Color.parseColor("#3DB875");//教师角色为绿色
        } else if (entity.getUserRole() == 4) {
            prefixStr = userName + Tools.getString(R.string.cc_chat_ass);
            idColorRole = Color.parseColor("#44A3FC");//助教角色为蓝色
        } else {
            prefixStr = userName + Tools.getString(R.string.cc_chat_student);
            idColorRole = Color.parseColor("#FF9502");//学生角色为橙色
        }

        // 聊天文本
        String showMsg;
        // Type 1 messages show a fixed picture placeholder string instead of their msg field.
        if (entity.getType() == 1) { // 1：图片消息
            showMsg = Tools.getString(R.string.cc_saas_pic);
        } else { // 文本
            showMsg = entity.getMsg();
        }
        SpannableString ms = new SpannableString(prefixStr + showMsg);

        if (entity.getUserRole() != 0) {
            entity.getUserRole();
        }

        //获得前缀的长度
        int nameLenght = prefixStr.length();

        // 设置名字和角色颜色
        ms.setSpan(new ForegroundColorSpan(idColorNormal), 0, Math.min(entity.getUserName().length(), MAX_NAME_LENGTH), 33);
        // The split point min(length, 6) equals userName.length(), so white covers exactly the
        // shown name and the role colour covers only the appended label; e.g. "Alexan" plus a
        // 2-character label gives white over 0–6 and role colour over 6–8.
        ms.setSpan(new ForegroundColorSpan(idColorRole), Math.min(entity.getUserName().length(), MAX_NAME_LENGTH), nameLenght, 33);
        // 设置聊天内容颜色
        ms.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), nameLenght, ms.length(), 33);

        holder.contentText.setText(EmojiUtils.addEmojiSpans(context, ms, nameLenght));

        // #33000000 is black with alpha 0x33, a translucent backdrop behind each row.
        holder.contentText.setBackground(Tools.getGradientDrawable(Color.parseColor("#33000000"), 3));

    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ChatViewHolder(view);
    }

    public final class ChatViewHolder extends BaseViewHolder {
        public TextView contentText;

        public ChatViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.contentView);
        }
    }
}
