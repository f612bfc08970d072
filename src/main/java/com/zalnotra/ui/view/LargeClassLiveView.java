/*
 * Shows the large class's live stream to a watcher, splitting the width 3 to 1 between the live
 * frame (video view, centred state text, time at the top end) and a holder the chat view is moved
 * into. A TXVodPlayer bound to the video view in the constructor plays the URL handed to
 * onPlayLive. The stored URL, the pause flag and the class-begun flag tie the calls together:
 * showPause blocks onResumeLive, onClassOver clears the URL so nothing restarts, and updateTime
 * counts only after the class has begun. The screen drives it through lifecycle calls, ending with
 * onRelease.
 */
package com.zalnotra.ui.view;

import com.zalnotra.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalnotra.room.RoomOperation;

import java.util.Locale;

/**
 * The large class's live picture for those who only watch: the class's live stream, its state
 * (not begun, loading, paused, over), the class time, and the chat beside it.
 */
public class LargeClassLiveView extends LinearLayout {

    public enum LiveState {
        pause, resume, stop, release
    }

    public FrameLayout fl_live;
    public TXCloudVideoView videoView;
    public TextView tv_live_state;
    public TextView tv_time;
    public RelativeLayout rl_im;
    private TXVodPlayer player;
    private Activity activity;
    private String liveUrl;
    private boolean isClassBegin;
    private boolean isPause;
    private int roomLayout;

    public LargeClassLiveView(Context context) {
        this(context, null);
    }

    public LargeClassLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeClassLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.BLACK);
        fl_live = new FrameLayout(context);
        videoView = new TXCloudVideoView(context);
        fl_live.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_live_state = new TextView(context);
        tv_live_state.setTextColor(Color.WHITE);
        tv_live_state.setText("The class has not begun");
        fl_live.addView(tv_live_state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tv_time = new TextView(context);
        tv_time.setTextColor(Color.WHITE);
        fl_live.addView(tv_time, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Both children have zero width and weights 3 and 1, so a 1200 px wide view gives the live
        // frame 900 px and the chat 300 px, padding aside.
        addView(fl_live, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        rl_im = new RelativeLayout(context);
        addView(rl_im, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        player = new TXVodPlayer(context);
        player.setPlayerView(videoView);
    }

    public void setActivity(Activity activity, int roomLayout, int heightStatusBar, boolean isHaiping) {
        this.activity = activity;
        this.roomLayout = roomLayout;
        // When the flag is set, a left padding of heightStatusBar pixels shifts both panels right.
        if (isHaiping) {
            setPadding(heightStatusBar, 0, 0, 0);
        }
    }

    /** The chat is shown beside the live picture. */
    public void setImView(RelativeLayout imView) {
        moveTo(rl_im, imView);
    }

    /** On stage, the chat goes back into the room's control area. */
    public void setUpStageChatQaView(RelativeLayout controlLayout, RelativeLayout imView) {
        moveTo(controlLayout, imView);
    }

    private void moveTo(ViewGroup parent, View child) {
        if (child == null || parent == null || child.getParent() == parent) {
            return;
        }
        // A view may have only one parent, so it is taken out of the old one first; addView would
        // throw an IllegalStateException otherwise.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The teacher's own picture in the live layout (room layout 13). */
    public void openMyVideo(boolean isOpen) {
        // true hides the stream picture with GONE, false shows it again.
        videoView.setVisibility(isOpen ? GONE : VISIBLE);
    }

    public void updateTime() {
        // Until the class has begun and serviceTime is positive, the time text is left as it was.
        if (isClassBegin && RoomOperation.serviceTime > 0) {
            // Seconds since serviceTime, never below zero: now at 1000 s and serviceTime 400 gives
            // 600, shown as 00:10:00.
            long seconds = Math.max(0, System.currentTimeMillis() / 1000 - RoomOperation.serviceTime);
            tv_time.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
        }
    }

    public void showPause(boolean isPause) {
        // Remembered so onResumeLive will not restart a stream that showPause paused.
        this.isPause = isPause;
        if (isPause) {
            player.pause();
            tv_live_state.setText("The live class is paused");
            tv_live_state.setVisibility(VISIBLE);
        } else {
            player.resume();
            tv_live_state.setVisibility(GONE);
        }
    }

    public void setOnClickClassBegin(boolean isClassBegin) {
        this.isClassBegin = isClassBegin;
    }

    public void onPlayLive(String url, boolean isClassBegin) {
        this.liveUrl = url;
        // The URL is stored even when empty, and onResumeLive then skips it; the player is not
        // touched.
        if (url == null || url.isEmpty()) {
            tv_live_state.setText("The live class has no stream");
            tv_live_state.setVisibility(VISIBLE);
            return;
        }
        player.startVodPlay(url);
        onLiveViewState(true);
    }

    public void onClassOver(boolean isOver) {
        if (isOver) {
            // stopPlay shows the state text, which is then set to the class-over message; clearing
            // liveUrl keeps onResumeLive from starting the stream again.
            stopPlay();
            liveUrl = null;
            tv_live_state.setText(R.string.tk_class_is_over);
            tv_live_state.setVisibility(VISIBLE);
        }
    }

    public void isVideoLoading(boolean isLoading) {
        // false changes nothing; the text goes away only when onLiveViewState(true) hides it.
        if (isLoading) {
            tv_live_state.setText("Loading");
            tv_live_state.setVisibility(VISIBLE);
        }
    }

    /** true: the picture plays; false: the state text stands in its place. */
    public void onLiveViewState(boolean isPlaying) {
        videoView.setVisibility(isPlaying ? VISIBLE : INVISIBLE);
        tv_live_state.setVisibility(isPlaying ? GONE : VISIBLE);
    }

    public void onStatus(boolean isClassBegin) {
        this.isClassBegin = isClassBegin;
        tv_live_state.setText(isClassBegin ? "Loading" : "The class has not begun");
    }

    public void onRoomJoin() {
        // Takes the begun state from RoomSession and starts with the state text showing in place
        // of the video.
        onStatus(com.zalnotra.room.RoomSession.isClassBegin);
        onLiveViewState(false);
    }

    public void onRelease() {
        player.stopPlay(true);
    }

    public void onResumeLive() {
        // Skips while showPause holds the stream or while it already plays; otherwise starts the
        // stored URL anew.
        if (isPause) {
            return;
        }
        if (player.isPlaying()) {
            return;
        }
        if (liveUrl != null && !liveUrl.isEmpty()) {
            player.startVodPlay(liveUrl);
        }
    }

    public void stopPlay() {
        player.stopPlay(true);
        onLiveViewState(false);
    }

    public void onPauseLive() {
        // Unlike showPause, this leaves isPause unset, so a later onResumeLive is not blocked by
        // it.
        player.pause();
    }
}
