/*
 * Holds the list that parsing a full-screen signal produced; the field is final, but the list is
 * stored as given.
 */
package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.FullScreenSignalInfo;

import java.util.List;

/** The full-screen states a full-screen signal gives. */
public class FullScreenSignalParseResult {

    public final List<FullScreenSignalInfo> fullScreenInfos;

    public FullScreenSignalParseResult(List<FullScreenSignalInfo> fullScreenInfos) {
        this.fullScreenInfos = fullScreenInfos;
    }
}
