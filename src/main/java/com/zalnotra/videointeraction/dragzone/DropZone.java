/*
 * Base class for a rectangular drop target. Subclasses supply the rectangle, the hit test, the
 * target video size, and the raw move and resize. This class wraps those moves with change
 * notification and keeps the observer list, an optional border overlay, and two flags:
 * accepting-drop and max-video count. Geometry changes should go through updateZoneOffset or
 * updateZoneSize, so that observers and the overlay receive both the old and the new rectangle.
 */
package com.zalnotra.videointeraction.dragzone;

import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.model.VideoSize;

import java.util.ArrayList;
import java.util.List;

public abstract class DropZone {

    private ZoneBorderOverlay borderOverlay;
    private final List<ZoneChangeObserver> observers = new ArrayList<>();

    /**
     * Defaults to -1; this class only stores it for callers.
     */
    private int maxVideos = -1;
    private boolean acceptingDrop = true;

    public abstract Rect getZoneRect();

    public abstract boolean isInZone(View dragView ,int requestedCount);

    public abstract VideoSize getTargetVideoSize(VideoSize currentVideoSize);

    public void showBorder() {
        if (borderOverlay != null) {
            borderOverlay.showBorder(getZoneRect());
        }
    }

    public void hideBorder() {
        if (borderOverlay != null) {
            borderOverlay.hideBorder();
        }
    }

    public void registerObserver(ZoneChangeObserver observer) {
        // Duplicate registrations are ignored, so each observer is called once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(ZoneChangeObserver observer) {
        observers.remove(observer);
    }

    /**
     * Observers run in registration order, and the overlay is moved to newZone after them.
     */
    public void notifyZoneChanged(Rect oldZone, Rect newZone) {
        for (ZoneChangeObserver observer : observers) {
            observer.onZoneChanged(this, oldZone, newZone);
        }

        if (borderOverlay != null) {
            borderOverlay.updateBorderRect(newZone);
        }
    }

    /**
     * Should only change the geometry; updateZoneOffset sends the notification.
     */
    public abstract void updateZoneOffsetInternal(int dx, int dy);

    public abstract void updateZoneRectInternal(int width, int height);

    public void updateZoneOffset(int dx, int dy) {
        // Takes a copy before the change, so oldZone keeps the previous bounds even if getZoneRect
        // returns an object the subclass mutates in place.
        Rect oldZone = new Rect(getZoneRect());
        updateZoneOffsetInternal(dx, dy);
        notifyZoneChanged(oldZone, getZoneRect());
    }

    public void updateZoneSize(int newWidth, int newHeight) {
        Rect oldZone = new Rect(getZoneRect());
        updateZoneRectInternal(newWidth, newHeight);
        notifyZoneChanged(oldZone, getZoneRect());
    }

    public void bindBorderOverlay(ZoneBorderOverlay overlay) {
        this.borderOverlay = overlay;
    }

    public ZoneBorderOverlay getBorderOverlay() {
        return borderOverlay;
    }

    public boolean isAcceptingDrop() {
        return acceptingDrop;
    }

    public void setAcceptingDrop(boolean accepting) {
        this.acceptingDrop = accepting;
    }

    public int getMaxVideos() {
        return maxVideos;
    }

    public void setMaxVideos(int max) {
        this.maxVideos = max;
    }
}
