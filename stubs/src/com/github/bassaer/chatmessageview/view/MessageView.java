/* Stand-in for ChatMessageView (com.github.bassaer.chatmessageview), not served by the registry: only the members this app calls. */
package com.github.bassaer.chatmessageview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.bassaer.chatmessageview.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of chat bubbles: the sender's icon and name, the text (or the picture, which can be
 * clicked), and the status; right-side messages are aligned to the right.
 */
public class MessageView extends ListView {

    private final List<Message> messages = new ArrayList<>();
    private int messageStatusColor = Color.GRAY;
    private int sendTimeTextColor = Color.GRAY;
    private Message.OnBubbleClickListener pictureClickListener;
    private final Adapter adapter = new Adapter();

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDivider(null);
        setAdapter(adapter);
    }

    public void init(List<Message> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void setMessageStatusColor(int color) {
        messageStatusColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setSendTimeTextColor(int color) {
        sendTimeTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setPictureClickListener(Message.OnBubbleClickListener listener) {
        pictureClickListener = listener;
    }

    private final class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Message message = messages.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(message.isRight() ? Gravity.END : Gravity.START);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);

            ImageView icon = new ImageView(context);
            int iconSize = pad * 5;
            if (!message.isIconHided() && message.getUser() != null && message.getUser().getIcon() != null) {
                icon.setImageBitmap(message.getUser().getIcon());
            }
            LinearLayout bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setGravity(message.isRight() ? Gravity.END : Gravity.START);
            if (message.getUsernameVisibility() && message.getUser() != null) {
                TextView name = new TextView(context);
                name.setText(message.getUser().getName());
                bubble.addView(name);
            }
            if (message.getType() == Message.Type.PICTURE) {
                ImageView picture = new ImageView(context);
                picture.setAdjustViewBounds(true);
                picture.setMaxWidth(pad * 25);
                picture.setMaxHeight(pad * 25);
                Glide.with(context).load(message.getPictureUrl()).into(picture);
                picture.setOnClickListener(v -> {
                    if (pictureClickListener != null) {
                        pictureClickListener.onClick(message);
                    }
                });
                bubble.addView(picture);
            } else {
                TextView text = new TextView(context);
                text.setText(message.getText());
                text.setAutoLinkMask(message.getType() == Message.Type.LINK ? android.text.util.Linkify.WEB_URLS : 0);
                text.setText(message.getText());
                bubble.addView(text);
            }
            if (message.getStatusStyle() == Message.SHOW_STATUS_TEXT && message.getStatusTextFormatter() != null) {
                TextView status = new TextView(context);
                status.setTextColor(messageStatusColor);
                status.setText(message.getStatusTextFormatter().getStatusText(message.getStatus(), message.isRight()));
                bubble.addView(status);
            } else if (message.getStatusStyle() == Message.SHOW_STATUS_ICON && message.getStatusIconFormatter() != null) {
                Drawable d = message.getStatusIconFormatter().getStatusIcon(message.getStatus(), message.isRight());
                if (d != null) {
                    ImageView status = new ImageView(context);
                    status.setImageDrawable(d);
                    status.setColorFilter(messageStatusColor);
                    bubble.addView(status);
                }
            }
            TextView time = new TextView(context);
            time.setTextColor(sendTimeTextColor);
            time.setText(android.text.format.DateFormat.format("HH:mm", message.getSendTime()));
            bubble.addView(time);

            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            if (message.isRight()) {
                row.addView(bubble);
                row.addView(icon, iconParams);
            } else {
                row.addView(icon, iconParams);
                row.addView(bubble);
            }
            return row;
        }
    }
}
