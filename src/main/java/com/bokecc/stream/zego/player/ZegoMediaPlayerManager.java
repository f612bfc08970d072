/*
 * Holds one process-wide media player together with an external capture device that is registered
 * with the SDK as its video capture factory. play lazily creates and wires the player: its decoded
 * frames flow through PlayVideoDataCallback into the capture device, and its events flow through
 * MediaPlayerEventCallback to the stored stream callback. The size callback fires once for the
 * first frame. closePlayer tears the player down but keeps the capture setup, while release also
 * drops the singleton and unregisters the capture factory, so the next getInstance builds
 * everything anew.
 */
package com.bokecc.stream.zego.player;

import android.view.View;

import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoMediaPlayer;

public class ZegoMediaPlayerManager {
    private static ZegoMediaPlayerManager instance;
    private ZegoMediaPlayer player;

    private IZegoMediaPlayerWithIndexCallback playerEventCallback = new MediaPlayerEventCallback(this);

    private ExternalCaptureDevice captureDevice;
    private ExternalCaptureFactory captureFactory;

    private CCStreamPlayerCallback streamPlayerCallback;
    private SizeCallback sizeCallback;

    private ZegoMediaPlayerManager() {
        captureDevice = new ExternalCaptureDevice();
        captureFactory = new ExternalCaptureFactory(captureDevice);
        // The factory is registered in the constructor, so it is in place before any player is
        // created.
        ZegoExternalVideoCapture.setVideoCaptureFactory(captureFactory, 1);
    }

    public static ZegoMediaPlayerManager getInstance() {
        // Creation is synchronized so concurrent first calls share one instance.
        synchronized (ZegoMediaPlayerManager.class) {
            if (instance == null) {
                instance = new ZegoMediaPlayerManager();
            }
        }
        return instance;
    }

    public void closePlayer() {
        if (player != null) {
            player.stop();
            // Callbacks are detached before uninit and the field is cleared, so the next play
            // builds and wires a fresh player.
            player.setEventWithIndexCallback(null);
            player.setVideoPlayWithIndexCallback(null, 0);
            player.uninit();
            player = null;
        }
    }

    public long getAudioStreamCount() {
        if (player != null) {
            return player.getAudioStreamCount();
        }
        // -1 signals that no player exists, distinct from any real count or time.
        return -1;
    }

    public long getCurrentDuration() {
        if (player != null) {
            return player.getCurrentDuration();
        }
        return -1;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -1;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        closePlayer();
        // Clearing instance and unregistering the factory means a later getInstance creates a new
        // capture device and factory.
        instance = null;
        ZegoExternalVideoCapture.setVideoCaptureFactory(null, 0);
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(long l) {
        if (player != null) {
            player.seekTo(l);
        }
    }

    public void setAudioStream(final int i) {
        if (player != null) {
            player.setAudioStream(i);
        }
    }

    public void setPlayerType(int i) {
        if (player != null) {
            player.setPlayerType(i);
        }
    }

    public void setVolume(int i) {
        if (player != null) {
            player.setVolume(i);
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void play(View view, String url, boolean isOriginType, CCStreamPlayerCallback callback, SizeCallback sizeCallback) {
        this.streamPlayerCallback = callback;
        // Both callbacks are replaced on every call, even when the player already exists, so each
        // play gets its own one-shot size report.
        this.sizeCallback = sizeCallback;

        if (player == null) {
            player = new ZegoMediaPlayer();
            player.init(1, 0);
            player.setEventWithIndexCallback(playerEventCallback);
            // Frames and events are wired only when the player is created; later calls reuse that
            // wiring.
            player.setVideoPlayWithIndexCallback(new PlayVideoDataCallback(this, callback), 1 | 4);
        }
        player.setView(view);
        player.start(url, isOriginType);
    }

    public interface SizeCallback {
        void onSize(int width, int height);
    }

    public static SizeCallback setSizeCallback(ZegoMediaPlayerManager zegoMediaPlayerManager, SizeCallback sizeCallback) {
        zegoMediaPlayerManager.sizeCallback = sizeCallback;
        return sizeCallback;
    }

    public static ExternalCaptureDevice getCaptureDevice(ZegoMediaPlayerManager zegoMediaPlayerManager) {
        return zegoMediaPlayerManager.captureDevice;
    }

    public static SizeCallback getSizeCallback(ZegoMediaPlayerManager zegoMediaPlayerManager) {
        return zegoMediaPlayerManager.sizeCallback;
    }

    public static CCStreamPlayerCallback getStreamPlayerCallback(ZegoMediaPlayerManager zegoMediaPlayerManager) {
        return zegoMediaPlayerManager.streamPlayerCallback;
    }
}
