/* Stand-in for XXPermissions (com.hjq.permissions), not served by the registry: only the members this app calls. */
package com.hjq.permissions;

public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String READ_CALENDAR = "android.permission.READ_CALENDAR";
    public static final String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";

    private Permission() {
    }

    public static final class Group {
        public static final String[] CALENDAR = new String[]{READ_CALENDAR, WRITE_CALENDAR};

        private Group() {
        }
    }
}
