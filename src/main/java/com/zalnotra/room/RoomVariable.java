package com.zalnotra.room;

/**
 * The values a room was joined with: its serial, the user id, the web host, and for a playback
 * room the path of its record (empty for a live room).
 */
public class RoomVariable {

    public static String serial = "";
    public static String userid = "";
    public static String nickname = "";
    public static String host = "";
    public static int port = 443;
    public static String path = "";
    public static String password = "";
    public static int userrole = 2;

    private static volatile RoomVariable instance;

    public static RoomVariable getInstance() {
        if (instance == null) {
            synchronized (RoomVariable.class) {
                if (instance == null) {
                    instance = new RoomVariable();
                }
            }
        }
        return instance;
    }

    /**
     * The room's web API base: https://host[:port].
     */
    public String getBaseUrl() {
        return "https://" + host + (port == 443 || port <= 0 ? "" : ":" + port);
    }

    public static void reset() {
        serial = "";
        userid = "";
        nickname = "";
        host = "";
        port = 443;
        path = "";
        password = "";
        userrole = 2;
    }
}
