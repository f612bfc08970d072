package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.ScaleSignalInfo;

import java.util.List;

/** The zooms a scale signal gives, one a video. */
public class ScaleSignalParseResult {

    public final List<ScaleSignalInfo> scaleInfos;

    public ScaleSignalParseResult(List<ScaleSignalInfo> scaleInfos) {
        this.scaleInfos = scaleInfos;
    }
}
