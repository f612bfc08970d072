package com.zalnotra.weplayer.videocontroller;

/** One video of a playback's list: its title and its length as shown ("12:30"). */
public class AnthologyBean {

    private String title;
    private String duration;

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }
}
