/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.List;

/**
 * Reports, every cycle (200 ms) while started, the sound level of the local capture and of each
 * stream being played, on the main thread. The stand-in engine carries no audio, so every level is 0.
 */
public class ZegoSoundLevelMonitor {
    private static ZegoSoundLevelMonitor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoSoundLevelCallback callback;
    private int cycle = 200;
    private boolean started = false;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            IZegoSoundLevelCallback target = callback;
            if (target != null) {
                ZegoSoundLevelInfo capture = new ZegoSoundLevelInfo();
                target.onCaptureSoundLevelUpdate(capture);
                List<String> playing = ZegoLiveRoom.playingStreamIDs();
                ZegoSoundLevelInfo[] infos = new ZegoSoundLevelInfo[playing.size()];
                for (int i = 0; i < infos.length; i++) {
                    infos[i] = new ZegoSoundLevelInfo();
                    infos[i].streamID = playing.get(i);
                }
                target.onSoundLevelUpdate(infos);
            }
            handler.postDelayed(this, cycle);
        }
    };

    public static synchronized ZegoSoundLevelMonitor getInstance() {
        if (instance == null) {
            instance = new ZegoSoundLevelMonitor();
        }
        return instance;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        if (!started) {
            started = true;
            handler.postDelayed(report, cycle);
        }
        return true;
    }

    public boolean stop() {
        started = false;
        handler.removeCallbacks(report);
        return true;
    }
}
