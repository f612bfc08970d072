package com.torretix.online.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import me.samlss.broccoli.PlaceholderParameter;

/**
 * Skeleton placeholders shown over list items while their data loads.
 */
public class DrawableUtils {

    private static final int PLACEHOLDER_START = Color.parseColor("#DDDDDD");
    private static final int PLACEHOLDER_END = Color.parseColor("#CCCCCC");

    /** A grey rounded-corner placeholder (corner radius in px) for the view. */
    public static PlaceholderParameter getBroccoliGradientDrawable(View view, float radius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{PLACEHOLDER_START, PLACEHOLDER_END});
        drawable.setCornerRadius(radius);
        return new PlaceholderParameter.Builder()
                .setView(view)
                .setDrawable(drawable)
                .build();
    }
}
