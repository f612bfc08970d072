package com.bokecc.stream.ali;

import android.content.Context;

/** The pull player of role 9 (RTMP lines). */
public class CCIjkPlayer extends CCBasePlayer {
    public CCIjkPlayer(Context context, CCPlayerListener listener) {
        super(context, listener);
    }
}
