package com.talmeno.interfaces;

/** Hears the zoom of the drawing layer, to keep the linked views in step. */
public interface OnPaintPadLinkQuareroListener {
    void onPaintScaleUpdate(float scale);
}
