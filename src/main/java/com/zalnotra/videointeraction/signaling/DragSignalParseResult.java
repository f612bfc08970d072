package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.DragSignalInfo;

import org.json.JSONObject;

import java.util.List;

/** What a drag signal says: each named video's place, the raw style object, and whether none of them is dragged. */
public class DragSignalParseResult {

    public final List<DragSignalInfo> dragInfos;
    public final JSONObject otherVideoStyle;
    public final boolean isAllNotDrag;

    public DragSignalParseResult(List<DragSignalInfo> dragInfos, JSONObject otherVideoStyle, boolean isAllNotDrag) {
        this.dragInfos = dragInfos;
        this.otherVideoStyle = otherVideoStyle;
        this.isAllNotDrag = isAllNotDrag;
    }
}
