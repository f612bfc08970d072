/* Stand-in for JPush (cn.jpush), a push service that can't be had here: only the members this app calls. */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
