package com.zalnotra.weplayer.util;

import android.content.Context;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The one time-shift player of the large class: it plays the recorded part of the live class
 * (the room's time-shift address plus how many seconds behind live) in the live video's view.
 */
public class TimeShiftVideoUtils {

    private static volatile TimeShiftVideoUtils instance;
    private TXVodPlayer vodPlayer;

    public static TimeShiftVideoUtils getInstance() {
        if (instance == null) {
            synchronized (TimeShiftVideoUtils.class) {
                if (instance == null) {
                    instance = new TimeShiftVideoUtils();
                }
            }
        }
        return instance;
    }

    public void onCreatePlayer(Context context, TXCloudVideoView videoView, ITXVodPlayListener listener) {
        onRelease();
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(listener);
    }

    public void playTimeShift(String url) {
        if (vodPlayer != null) {
            vodPlayer.startVodPlay(url);
        }
    }

    public void pauseTimeShift() {
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
    }

    public void resumeTimeShift() {
        if (vodPlayer != null) {
            vodPlayer.resume();
        }
    }

    public void stopTimeShift() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
    }

    public void onRelease() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
            vodPlayer = null;
        }
    }
}
