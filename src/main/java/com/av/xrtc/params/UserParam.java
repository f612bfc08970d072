/*
 * Holds user identities as paired int and string ids kept in sync by their setters. Each UUID
 * starts with a random id, which create replaces with the given one, while LOCAL keeps its random
 * id for the life of the process.
 */
package com.av.xrtc.params;

public class UserParam {
    public static class UUID {
        int uid;
        String userid;

        /**
         * Sets both forms at once, so 42 also sets the string id to "42".
         */
        public void setUid(int uid) {
            this.uid = uid;
            this.userid = String.valueOf(uid);
        }

        /**
         * The string is stored before parsing, so input like "abc" or one beyond int range throws
         * NumberFormatException and leaves the new userid paired with the old uid.
         */
        public void setUserid(String userid) {
            this.userid = userid;
            this.uid = Integer.parseInt(userid);
        }

        /**
         * Starts from a random id taken from a random UUID's hash; create overwrites it right
         * away, so only LOCAL keeps it.
         */
        private UUID() {
            this.uid = Math.abs(java.util.UUID.randomUUID().hashCode());
            this.userid = uid + "";
        }

        public int getUid() {
            return uid;
        }

        public String getUserid() {
            return userid;
        }
    }

    public UserParam(int uid) {
        this.user = create(uid);
    }

    public static UUID create(int uid) {
        UUID uuid = new UUID();
        uuid.setUid(uid);
        return uuid;
    }

    public UserParam(String userId) {
        this.user = create(userId);
    }

    public static UUID create(String userId) {
        UUID uuid = new UUID();
        uuid.setUserid(userId);
        return uuid;
    }

    /**
     * Created once at class load and shared by every caller of getLocal.
     */
    private static final UUID LOCAL = new UUID();

    private UUID user = null;

    public static UUID getLocal() {
        return LOCAL;
    }

    public UUID getUser() {
        return user;
    }
}
