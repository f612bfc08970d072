/*
 * Wraps AudioManager volume and ringer calls so that a SecurityException is logged instead of
 * thrown, and saves and restores the music and voice-call stream volumes through one process-wide
 * singleton. The static safe methods take the AudioManager as an argument. catchAudio and
 * initAudio use the one stored by setAudioManager and do nothing until it is set. catchAudio
 * writes the current levels under the keys stream_music and stream_voice_call. initAudio reads
 * those keys back, blends them into a target level and applies it, then switches the ringer to
 * normal.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.media.AudioManager;

import com.talmeno.utils.TKLog;
import com.zalnotra.tools.FunctionSetManage;

import java.lang.ref.WeakReference;

public class AudioManagerUtils {
    /**
     * Assigned once under the class lock in getInstance, and volatile so that a thread which sees
     * it non-null also sees a fully built object.
     */
    private static volatile AudioManagerUtils mInstance;
    private AudioManager audioManager;
    private AudioManagerUtils() {
        // Constructing a second instance after the singleton exists throws.
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static AudioManagerUtils getInstance() {
        if (mInstance == null) {
            synchronized (AudioManagerUtils.class) {
                if (mInstance == null) {
                    mInstance = new AudioManagerUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adjusts the stream by one step. If the platform refuses with a SecurityException, it works
     * out the next level itself and sets it through safeSetStreamVolume, which catches a second
     * refusal.
     */
    public static void safeAdjustStreamVolume(AudioManager audio, int streamType, int direction, int flags) {
        if (audio == null) return;
        try {
            audio.adjustStreamVolume(streamType, direction, flags);
        } catch (SecurityException e) {
            TKLog.uploadLog("[EDU_FLOW]" + "safeAdjustStreamVolume: " + e.getMessage());
            int cur = audio.getStreamVolume(streamType);
            int max = audio.getStreamMaxVolume(streamType);
            int delta = 0;
            // delta holds the target level, not a difference. With cur 7 and max 15, raising gives
            // 8. At cur 15, raising gives min(16, 15) = 15, which equals cur, so nothing is set.
            // Directions other than raise and lower keep cur and also set nothing.
            if (direction == AudioManager.ADJUST_RAISE) {
                delta = Math.min(cur + 1, max);
            } else if (direction == AudioManager.ADJUST_LOWER) {
                delta = Math.max(cur - 1, 0);
            } else {
                delta = cur;
            }
            if (delta != cur) {
                safeSetStreamVolume(audio, streamType, delta, flags);
            }
        }
    }

    /**
     * 安全设置铃声模式，捕获 SecurityException 防止闪退。
     *
     * @param audio       AudioManager 实例
     * @param ringerMode  目标铃声模式，如 AudioManager.RINGER_MODE_NORMAL
     */
    public static void safeSetRingerMode(AudioManager audio, int ringerMode) {
        if (audio == null) return;
        try {
            audio.setRingerMode(ringerMode);
        } catch (SecurityException e) {
            TKLog.uploadLog("[EDU_FLOW]" + "safeSetRingerMode: " + e.getMessage());
        }
    }

    public static void safeSetStreamVolume(AudioManager audio, int streamType, int volume, int flags) {
        if (audio == null) return;
        try {
            audio.setStreamVolume(streamType, volume, flags);
        } catch (SecurityException e) {
            TKLog.uploadLog("[EDU_FLOW]" + "safeSetStreamVolume: streamType=" + streamType + ", " + e.getMessage());
        }
    }

    public void setAudioManager(AudioManager audioManager){
        this.audioManager=audioManager;
    }

    public void catchAudio(WeakReference<Activity> baseActivity){
        if (audioManager != null) {
            SharePreferencesHelper.putInt(baseActivity.get(),"stream_music",audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            SharePreferencesHelper.putInt(baseActivity.get(),"stream_voice_call",audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        }
    }

    // 限制音量 在50% ~ 最大 之间获取上一次音量 取百分比大的一个
    public void initAudio(WeakReference<Activity> baseActivity){
        if (audioManager!=null){
            int maxVolume_music = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int maxVolume_voiceCall = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

            // The fallback is the stream maximum times the configured factor, truncated: max 15
            // and factor 0.6 give 9. The same values are the defaults of the cache reads, so with
            // nothing cached the check below fails and the fallback is applied as is.
            int defaultVolume_music = (int) (maxVolume_music * FunctionSetManage.getInstance().getMaxVolume());
            int defaultVolume_voiceCall = (int) (maxVolume_voiceCall * FunctionSetManage.getInstance().getMaxVolume());

            int cacheVolume_voiceCall = SharePreferencesHelper.getInt(baseActivity.get(), "stream_voice_call", defaultVolume_voiceCall);
            int cacheVolume_music = SharePreferencesHelper.getInt(baseActivity.get(), "stream_music", defaultVolume_music);

            if (cacheVolume_music != defaultVolume_music || cacheVolume_voiceCall != defaultVolume_voiceCall) {
                TKLog.uploadLog("[EDU_FLOW]" + "setStreamVolume:cacheVolumeMusic:" + cacheVolume_music + "  cacheVolumeVoiceCall:" + cacheVolume_voiceCall);
                TKLog.uploadLog("[EDU_FLOW]" + "setStreamVolume:maxVolumeMusic:" + maxVolume_music + "  maxVolumeVoiceCall:" + maxVolume_voiceCall);

                // Levels become fractions of each stream's maximum so the two streams, which have
                // different step counts, can be compared.
                float cacheMusicPercent = cacheVolume_music / (float) maxVolume_music;
                float cacheVoicePercent = cacheVolume_voiceCall / (float) maxVolume_voiceCall;

                // 两者都低于 50% 取一半音量；任一低于 50% 或相差超过 20% 时都取百分比大的一个，否则保持原来音量
                if (cacheMusicPercent < 0.5 && cacheVoicePercent < 0.5) {
                    defaultVolume_music = (int) (maxVolume_music * 0.5);
                    defaultVolume_voiceCall = (int) (maxVolume_voiceCall * 0.5);
                } else if (cacheMusicPercent < 0.5 || cacheVoicePercent < 0.5
                        || Math.abs(cacheMusicPercent - cacheVoicePercent) > 0.2) {
                    defaultVolume_voiceCall = (int) (Math.max(cacheMusicPercent, cacheVoicePercent) * maxVolume_voiceCall);
                    defaultVolume_music = (int) (Math.max(cacheMusicPercent, cacheVoicePercent) * maxVolume_music);
                } else {
                    defaultVolume_voiceCall = cacheVolume_voiceCall;
                    defaultVolume_music = cacheVolume_music;
                }

            }
            TKLog.uploadLog("[EDU_FLOW]" + "setStreamVolume:defaultVolumeMusic:" + defaultVolume_music + "  defaultVolumeVoiceCall:" + defaultVolume_voiceCall);
            // Flags 0 sets the levels without showing the volume UI. The ringer is forced to
            // normal afterwards, whatever it was before.
            safeSetStreamVolume(audioManager,AudioManager.STREAM_VOICE_CALL, defaultVolume_voiceCall,0);
            safeSetStreamVolume(audioManager,AudioManager.STREAM_MUSIC, defaultVolume_music,0);
            safeSetRingerMode(audioManager, AudioManager.RINGER_MODE_NORMAL);
        }
    }
}
