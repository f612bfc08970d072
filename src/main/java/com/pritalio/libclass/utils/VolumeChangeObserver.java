/*
 * Follows the media stream volume through the system's volume-changed broadcast and passes each
 * new music volume to a listener. registerReceiver and unregisterReceiver work as a pair, and a
 * flag makes repeated calls to either one do nothing. The listener can be set before or after
 * registering, because the receiver reads the field on each broadcast.
 */
package com.pritalio.libclass.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/** Watches the media volume and tells the listener each new value. */
public class VolumeChangeObserver {
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private BroadcastReceiver mReceiver;
    private boolean mRegistered = false;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        // The audio service is taken from the application context. If it is null,
        // getCurrentMusicVolume returns -1.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        mVolumeChangeListener = listener;
    }

    public void registerReceiver() {
        if (mRegistered) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast fires for every stream type, so only STREAM_MUSIC passes. The
                // volume is read back from the AudioManager, and a -1 (no manager) is not
                // reported.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && mVolumeChangeListener != null) {
                    int volume = getCurrentMusicVolume();
                    if (volume >= 0) {
                        mVolumeChangeListener.onVolumeChanged(volume);
                    }
                }
            }
        };
        // Registered on the constructor's context, so unregisterReceiver must run before that
        // context is destroyed.
        mContext.registerReceiver(mReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
        mRegistered = true;
    }

    public void unregisterReceiver() {
        if (!mRegistered) {
            return;
        }
        // Unregistering a receiver the context no longer holds throws IllegalArgumentException.
        // Catching it lets the flag and field be reset in either case.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            // already gone
        }
        mReceiver = null;
        mRegistered = false;
    }
}
