/*
 * An AppCompatTextView subclass with no added behaviour. Its three constructors pass straight
 * through to the parent, so it works from code or from XML layouts, with or without a default
 * style attribute.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The line of subtitles (a speech's translation) laid over the whiteboard.
 */
public class SubtitleTextView extends AppCompatTextView {

    public SubtitleTextView(Context context) {
        super(context);
    }

    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
