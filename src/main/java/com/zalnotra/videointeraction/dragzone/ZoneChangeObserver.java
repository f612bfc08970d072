package com.zalnotra.videointeraction.dragzone;

import android.graphics.Rect;

/**
 * Hears when a drop zone's area changes (layout switch, rotation).
 */
public interface ZoneChangeObserver {
    void onZoneChanged(DropZone zone, Rect oldZone, Rect newZone);
}
