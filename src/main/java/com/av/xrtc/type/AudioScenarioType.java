/*
 * Audio scenario choices passed to XrtcEngine.setAudioProfileScenario.
 */
package com.av.xrtc.type;

public enum AudioScenarioType {
    AUDIO_SCENARIO_DEFAULT, AUDIO_SCENARIO_CHATROOM, AUDIO_SCENARIO_MUSIC
}
