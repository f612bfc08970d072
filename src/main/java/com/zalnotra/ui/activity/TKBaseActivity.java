package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the classroom's activities: the screen measures the room's layouts are computed
 * from.
 */
public abstract class TKBaseActivity extends AppCompatActivity {

    /** The usable screen size in pixels (landscape). */
    public static int mScreenValueWidth;
    public static int mScreenValueHeight;
    /** The margin between the room's parts, and between video windows. */
    public static int allMargin;
    public static int videoMargin;
    /** Height of the room's tool bar, and of the status bar. */
    public static int toolBarHeight;
    public static int heightStatusBar;
    /** Whether the screen has a notch ("liu hai"), which takes part of the width. */
    public static boolean isHaiping;

    /** The video layout of the room (0 normal, 1 video on top, 2 speaker, ...). */
    public int mLayoutState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        measureScreen();
    }

    protected void measureScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenValueWidth = Math.max(dm.widthPixels, dm.heightPixels);
        mScreenValueHeight = Math.min(dm.widthPixels, dm.heightPixels);
        allMargin = (int) (4 * dm.density);
        videoMargin = (int) (2 * dm.density);
        toolBarHeight = (int) (40 * dm.density);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        heightStatusBar = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
