package com.bokecc.sskt.base.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time helpers for the messages the client sends.
 */
public class ToolsTemp {

    /** The local time as ISO 8601 in UTC, e.g. 2024-05-01T08:30:00.000Z. */
    public static String getLocalTimeISO8601() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
