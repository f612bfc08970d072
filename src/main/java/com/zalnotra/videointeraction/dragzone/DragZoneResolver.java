/*
 * Holds an ordered registry of drop zones and answers queries over it. It finds the first
 * accepting zone that contains a dragged view, lists the accepting subset, and shows or hides
 * borders. It also tracks a primary zone: the first zone registered, which is replaced by the
 * first remaining zone when it is removed.
 */
package com.zalnotra.videointeraction.dragzone;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DragZoneResolver {

    private final List<DropZone> dropZones = new ArrayList<>();
    private DropZone primaryZone;

    /**
     * Zones are checked in registration order, so where accepting zones overlap, the earliest
     * registered one wins. Null means no zone matched.
     */
    public DropZone findZoneForVideo(View dragView, int requestedCount) {
        for (DropZone zone : dropZones) {
            if (zone.isAcceptingDrop() && zone.isInZone(dragView, requestedCount)) {
                return zone;
            }
        }
        return null;
    }

    /**
     * Returns a new list, so callers can change it without touching the registry.
     */
    public List<DropZone> getAcceptingDropZones() {
        List<DropZone> zones = new ArrayList<>();
        for (DropZone zone : dropZones) {
            if (zone.isAcceptingDrop()) {
                zones.add(zone);
            }
        }
        return zones;
    }

    /**
     * Hides every zone, including zones that are not accepting drops, unlike showAllBorders.
     */
    public void hideAllBorders() {
        for (DropZone zone : dropZones) {
            zone.hideBorder();
        }
    }

    /**
     * There is no duplicate check: registering the same zone twice puts it in the list twice.
     */
    public void registerDropZone(DropZone zone) {
        dropZones.add(zone);

        if (primaryZone == null) {
            primaryZone = zone;
        }
    }

    public void showAllBorders() {
        for (DropZone zone : dropZones) {
            if (zone.isAcceptingDrop()) {
                zone.showBorder();
            }
        }
    }

    public void unregisterDropZone(DropZone zone) {

        dropZones.remove(zone);

        if (primaryZone == zone) {
            // The first remaining zone becomes primary; with none left, the primary zone is null.
            primaryZone = dropZones.isEmpty() ? null : dropZones.get(0);
        }

    }

    public DropZone getPrimaryZone() {
        return primaryZone;

    }
}
