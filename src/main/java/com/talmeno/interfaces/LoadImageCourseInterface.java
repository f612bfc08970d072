package com.talmeno.interfaces;

/** Told to load (or reload) the current courseware. */
public interface LoadImageCourseInterface {
    void onCourseLoad(boolean isReload);
}
