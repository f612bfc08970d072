/*
 * Uses the renderer itself as the fragment's view, scaled to fit, and plays into it the shared
 * screen of the peer id set beforehand once the view exists. Teardown stops that screen, frees the
 * renderer and clears the static instance, so the next getInstance call builds a fresh fragment
 * with no peer id.
 */
package com.zalnotra.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.velmeren.room.TKRoomManager;

import org.tkwebrtc.RendererCommon;

/** Shows the screen another user shares in the room. */
public class ScreenFragment extends Fragment {

    private static ScreenFragment instance;

    private String peerIdScreen;
    private TkSurfaceViewRenderer renderer;

    public static ScreenFragment getInstance() {
        if (instance == null) {
            instance = new ScreenFragment();
        }
        return instance;
    }

    public void setPeerId(String peerId) {
        this.peerIdScreen = peerId;
    }

    public String getPeerIdScreen() {
        return peerIdScreen;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        renderer = new TkSurfaceViewRenderer(inflater.getContext());
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        return renderer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a peer id nothing is played and the view stays empty.
        if (peerIdScreen != null) {
            TKRoomManager.getInstance().playScreen(peerIdScreen, renderer);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleanup runs before super.onDestroyView here, the reverse of MovieFragment's order.
        if (peerIdScreen != null) {
            TKRoomManager.getInstance().unPlayScreen(peerIdScreen);
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        instance = null;
        super.onDestroyView();
    }
}
