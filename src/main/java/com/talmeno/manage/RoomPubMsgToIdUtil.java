package com.talmeno.manage;

/**
 * The receiver ids of room messages: everybody, everybody but auditors, everybody but the
 * sender, and everybody but auditors and the sender.
 */
public class RoomPubMsgToIdUtil {

    private static volatile RoomPubMsgToIdUtil instance;

    public static RoomPubMsgToIdUtil getInstance() {
        if (instance == null) {
            synchronized (RoomPubMsgToIdUtil.class) {
                if (instance == null) {
                    instance = new RoomPubMsgToIdUtil();
                }
            }
        }
        return instance;
    }

    public String getToAll() {
        return "__all";
    }

    public String getToExauditor() {
        return "__allExceptAuditor";
    }

    public String getToExsender() {
        return "__allExceptSender";
    }

    public String getToExauditorAddSender() {
        return "__allExceptAuditorAndSender";
    }
}
