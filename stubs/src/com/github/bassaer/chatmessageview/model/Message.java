/* Stand-in for ChatMessageView (com.github.bassaer.chatmessageview), not served by the registry: only the members this app calls. */
package com.github.bassaer.chatmessageview.model;

import com.github.bassaer.chatmessageview.util.IMessageStatusIconFormatter;
import com.github.bassaer.chatmessageview.util.IMessageStatusTextFormatter;

import java.util.Calendar;

/** One chat message: who sent it, on which side it shows, its text or picture and its status. */
public class Message {

    public static final int SHOW_STATUS_ICON = 0;
    public static final int SHOW_STATUS_TEXT = 1;
    public static final int HIDE_STATUS = 2;

    public enum Type {
        TEXT, PICTURE, LINK
    }

    public interface OnBubbleClickListener {
        void onClick(Message message);
    }

    private IChatUser user;
    private boolean right;
    private String text;
    private boolean hideIcon;
    private boolean usernameVisibility = true;
    private IMessageStatusIconFormatter statusIconFormatter;
    private IMessageStatusTextFormatter statusTextFormatter;
    private int statusStyle = HIDE_STATUS;
    private int status;
    private Type type = Type.TEXT;
    private String pictureUrl;
    private Calendar sendTime = Calendar.getInstance();

    public IChatUser getUser() {
        return user;
    }

    public boolean isRight() {
        return right;
    }

    public String getText() {
        return text;
    }

    public boolean isIconHided() {
        return hideIcon;
    }

    public boolean getUsernameVisibility() {
        return usernameVisibility;
    }

    public IMessageStatusIconFormatter getStatusIconFormatter() {
        return statusIconFormatter;
    }

    public IMessageStatusTextFormatter getStatusTextFormatter() {
        return statusTextFormatter;
    }

    public int getStatusStyle() {
        return statusStyle;
    }

    public int getStatus() {
        return status;
    }

    public Type getType() {
        return type;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public Calendar getSendTime() {
        return sendTime;
    }

    public static class Builder {
        private final Message message = new Message();

        public Builder setUser(IChatUser user) {
            message.user = user;
            return this;
        }

        public Builder setRight(boolean right) {
            message.right = right;
            return this;
        }

        public Builder setText(String text) {
            message.text = text;
            return this;
        }

        public Builder hideIcon(boolean hideIcon) {
            message.hideIcon = hideIcon;
            return this;
        }

        public Builder setUsernameVisibility(boolean visibility) {
            message.usernameVisibility = visibility;
            return this;
        }

        public Builder setStatusIconFormatter(IMessageStatusIconFormatter formatter) {
            message.statusIconFormatter = formatter;
            return this;
        }

        public Builder setStatusTextFormatter(IMessageStatusTextFormatter formatter) {
            message.statusTextFormatter = formatter;
            return this;
        }

        public Builder setStatusStyle(int statusStyle) {
            message.statusStyle = statusStyle;
            return this;
        }

        public Builder setStatus(int status) {
            message.status = status;
            return this;
        }

        public Builder setType(Type type) {
            message.type = type;
            return this;
        }

        public Builder setPictureUrl(String pictureUrl) {
            message.pictureUrl = pictureUrl;
            return this;
        }

        public Builder setSendTime(Calendar sendTime) {
            message.sendTime = sendTime;
            return this;
        }

        public Message build() {
            return message;
        }
    }
}
