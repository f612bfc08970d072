package com.zalnotra.viewutils;

/**
 * The seek bar of a replayed lesson. The answer tool's statistics keep it while a replay shows
 * them, so a seek can close them.
 */
public class PlayBackSeekPopupWindow {
}
