package com.bokecc.stream.ali;

import android.content.Context;

/**
 * Base of the pull players CCAtlasClient.initPlayer builds for the audience roles: the context and
 * the listener the player reports to.
 */
public abstract class CCBasePlayer {
    protected final Context context;
    protected final CCPlayerListener listener;

    protected CCBasePlayer(Context context, CCPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
