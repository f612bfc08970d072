package com.zalnotra.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Styled text for the classroom's labels. */
public class StringDesignUtil {

    /** The text with the characters from start to end in the given colour. */
    public static SpannableStringBuilder getSpannableStringBuilder(String text, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int s = Math.max(0, Math.min(start, builder.length()));
        int e = Math.max(s, Math.min(end, builder.length()));
        builder.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
