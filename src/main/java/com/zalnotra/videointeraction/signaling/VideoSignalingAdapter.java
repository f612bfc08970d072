package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;

/** How one kind of room names, writes and reads the signals that move, zoom and enlarge videos. */
public interface VideoSignalingAdapter {

    String getDragSignalName();

    String getFullScreenSignalName();

    String getScaleSignalName();

    String formatFullScreenSignal(FullScreenSignalInfo info);

    String formatDragSignal(DragSignalInfo info);

    String formatScaleSignal(ScaleSignalInfo info);

    FullScreenSignalParseResult parseFullScreenSignal(Object message);

    DragSignalParseResult parseDragSignal(Object message);

    ScaleSignalParseResult parseScaleSignal(Object message);
}
