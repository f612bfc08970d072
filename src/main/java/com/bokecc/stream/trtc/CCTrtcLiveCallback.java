package com.bokecc.stream.trtc;

/** What the TRTC manager asks the room client for while it runs. */
public interface CCTrtcLiveCallback {
    /** The live id of the current class. */
    String getLiveid();
}
