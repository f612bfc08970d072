package com.bokecc.stream.ali;

/**
 * Listener of a pull player built by CCAtlasClient.initPlayer (roles 8 and 9). No player event is
 * delivered through it in this app.
 */
public interface CCPlayerListener {
}
