package com.talmeno;

/**
 * Custom messages between an H5 courseware and the room.
 */
public class TKH5DocumentManage {

    /** Hears the custom messages an H5 courseware sends. */
    public interface OnH5DocumentListener {
        void h5DocumentListener(String data);
    }
}
