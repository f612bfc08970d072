/*
 * Watches the device's active recording sessions and tells a listener whether the microphone is in
 * use without being silenced. The constructor builds one callback. The start and stop methods
 * register and unregister that callback with the audio service, with delivery on the main thread.
 * They do this only on Android 10 (API 29) and later; on earlier versions neither method does
 * anything and the listener is never called.
 */
package com.velmeren.room;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class MicRecordingMonitor {
    private static final String TAG = "MicRecordingMonitor";
    private final AudioManager audioManager;
    private AudioManager.AudioRecordingCallback recordingCallback;
    private final MicStatusListener listener;

    public interface MicStatusListener {
        void onMicActive();
        void onMicSilenced();
    }

    public MicRecordingMonitor(Context context, MicStatusListener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
        this.recordingCallback = new AudioManager.AudioRecordingCallback() {
            @Override
            public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                // The mic counts as active as soon as any recording is not client-silenced. An
                // empty list, or a list where every recording is silenced, reports silenced
                // instead.
                boolean isMicActive = false;
                for (AudioRecordingConfiguration config : configs) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !config.isClientSilenced()) {
                        isMicActive = true;
                        break;
                    }
                }
                if (isMicActive && listener != null) {
                    listener.onMicActive();
                } else if (listener != null) {
                    listener.onMicSilenced();
                }
            }
        };
    }

    public void startMonitoring() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A Handler on the main looper makes the listener run on the UI thread.
            audioManager.registerAudioRecordingCallback(recordingCallback, new Handler(Looper.getMainLooper()));
        }
    }

    public void stopMonitoring() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioManager.unregisterAudioRecordingCallback(recordingCallback);
        }
    }
}
