package com.zalnotra.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts of the classroom's files. */
public class DataUtil {

    /** Now, as "yyyy-MM-dd-HH-mm-ss" (fit for a file name). */
    public static String getSimpleDate() {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
    }
}
