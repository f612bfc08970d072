package com.bokecc.stream.ali;

import android.content.Context;

/** The pull player of role 8 (RTS lines). */
public class CCAliPlayer extends CCBasePlayer {
    public CCAliPlayer(Context context, CCPlayerListener listener) {
        super(context, listener);
    }
}
