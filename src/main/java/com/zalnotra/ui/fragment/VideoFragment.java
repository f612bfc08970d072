/*
 * Stacks three views in a FrameLayout: a fit-scaled renderer for the room file of the set peer id,
 * a play/pause image at the bottom-left, and a full-width seek bar along the bottom. Taps and
 * seeks change no local state; they go to TKRoomManager, and what is shown changes only when the
 * room reports back through controlMedia or updateSek. showState redraws the icon and the bar from
 * the cached values, and onControlStateChange hides the button and disables the bar for anyone who
 * is neither the teacher nor a full-rights user.
 */
package com.zalnotra.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import org.tkwebrtc.RendererCommon;

import java.util.Map;

/**
 * Plays a video file shared in the room, with a play/pause button and a position bar that the
 * teacher (or a user with full rights) controls; the others follow the shared position.
 */
public class VideoFragment extends Fragment {

    private static VideoFragment instance;

    private String peerIdScreen;
    private TkSurfaceViewRenderer renderer;
    private ImageView playButton;
    private SeekBar seekBar;
    /**
     * The last state the room reported. The bar's max is the duration and its progress the
     * position, so the two share a unit.
     */
    private boolean isPlay;
    private long position;
    private long duration;

    public static VideoFragment getInstance() {
        if (instance == null) {
            instance = new VideoFragment();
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
        FrameLayout root = new FrameLayout(inflater.getContext());
        renderer = new TkSurfaceViewRenderer(inflater.getContext());
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        root.addView(renderer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playButton = new ImageView(inflater.getContext());
        // Sends the opposite of the last reported state: while isPlay is true, a tap sends
        // playMedia(false).
        playButton.setOnClickListener(v -> TKRoomManager.getInstance().playMedia(!isPlay));
        root.addView(playButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        seekBar = new SeekBar(inflater.getContext());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Only the position where the finger lifts is sent, not each step of a drag; it is
                // in the bar's units, which showState sets to the media length.
                TKRoomManager.getInstance().seekMedia(bar.getProgress());
            }
        });
        FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(seekBar, seekParams);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (peerIdScreen != null) {
            TKRoomManager.getInstance().playFile(peerIdScreen, renderer);
        }
        // Applies rights and any state cached before the view existed, since showState returned
        // early while playButton was null.
        onControlStateChange();
        showState();
    }

    /** Applies the media attributes the controller sent: play state, position and length. */
    public void controlMedia(Map<String, Object> attributes, long pos, boolean isPlay) {
        Object length = attributes.get("duration");
        // The length is replaced only when the attribute is a Number; a missing or other-typed
        // value keeps the previous one.
        if (length instanceof Number) {
            duration = ((Number) length).longValue();
        }
        updateSek(isPlay, pos);
    }

    /** Follows the shared play state and position. */
    public void updateSek(boolean isPlay, long pos) {
        // Cached even when there is no view yet, so onViewCreated can show it later.
        this.isPlay = isPlay;
        this.position = pos;
        showState();
    }

    /** Only the teacher, or a user with full rights, may play, pause and seek. */
    public void onControlStateChange() {
        boolean canControl = TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isTotalAuthority();
        // Checking playButton also covers seekBar, as onCreateView builds both together; before
        // that, onViewCreated calls this again.
        if (playButton != null) {
            playButton.setVisibility(canControl ? View.VISIBLE : View.GONE);
            seekBar.setEnabled(canControl);
        }
    }

    /** Fits the video to its container after the board's size changed. */
    public void updateVideoSize() {
        if (renderer != null) {
            renderer.requestLayout();
        }
    }

    private void showState() {
        if (playButton == null) {
            return;
        }
        playButton.setImageResource(isPlay ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // With no known length the bar is left as is. Example: duration 90000 and position 120000
        // give max 90000 and progress 90000, since the position is capped at the length.
        if (duration > 0) {
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) Math.min(position, duration));
        }
    }

    @Override
    public void onDestroyView() {
        if (peerIdScreen != null) {
            TKRoomManager.getInstance().unPlayFile(peerIdScreen);
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        // Cleared so the next getInstance call builds a new fragment, which needs its peer id set
        // again.
        instance = null;
        super.onDestroyView();
    }
}
