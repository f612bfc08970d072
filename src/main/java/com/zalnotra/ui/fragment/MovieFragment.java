/*
 * Puts a renderer scaled to fit inside a FrameLayout, plays the room's media for the set id into
 * it once the view exists, and stops that media when the view goes away. The id must be set before
 * the view is created to have any effect. getInstance hands out one static fragment, and
 * onDestroyView clears it.
 */
package com.zalnotra.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;

import org.tkwebrtc.RendererCommon;

/**
 * A video file shared into the room (a movie), shown over the whiteboard.
 */
public class MovieFragment extends Fragment {

    private static MovieFragment instance;
    private String mediaId;
    private TkSurfaceViewRenderer renderer;

    public static MovieFragment getInstance() {
        if (instance == null) {
            instance = new MovieFragment();
        }
        return instance;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        renderer = new TkSurfaceViewRenderer(inflater.getContext());
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        root.addView(renderer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no media id the renderer stays empty.
        if (mediaId != null) {
            TKRoomManager.getInstance().playMedia(mediaId, renderer);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The media is stopped by its id first, then the renderer is released and dropped.
        if (mediaId != null) {
            TKRoomManager.getInstance().unPlayMedia(mediaId);
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        // The next getInstance call builds a new fragment, whose media id starts as null and must
        // be set again.
        instance = null;
    }
}
