package com.zalnotra.ui.holder;

import android.app.Activity;

/** A video window of a room with many students: it sits on a page of the video list. */
public class VideoItemToMany extends BaseVideoItem {

    /** The second (vice) camera's surface of this user, when one is shown. */
    public TkSurfaceViewRenderer tk_vicecamera;
    /** Set when the room shows only the teachers' videos, so this window stays out of the list. */
    public boolean isOnlyShowTeachersAndVideos;
    /** The window's place in the video list (-1: not in it), and the list page it is on. */
    public int number = -1;
    public int page;

    public VideoItemToMany(Activity activity) {
        super(activity);
    }
}
