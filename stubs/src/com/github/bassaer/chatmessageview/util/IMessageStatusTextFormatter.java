/* Stand-in for ChatMessageView (com.github.bassaer.chatmessageview), not served by the registry: only the members this app calls. */
package com.github.bassaer.chatmessageview.util;

public interface IMessageStatusTextFormatter {
    String getStatusText(int status, boolean isRightMessage);
}
