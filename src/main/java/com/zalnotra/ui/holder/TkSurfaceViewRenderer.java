package com.zalnotra.ui.holder;

import android.content.Context;
import android.util.AttributeSet;

import org.tkwebrtc.SurfaceViewRenderer;

/** The surface a user's video stream is drawn on in the classroom. */
public class TkSurfaceViewRenderer extends SurfaceViewRenderer {

    public TkSurfaceViewRenderer(Context context) {
        super(context);
    }

    public TkSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
