/*
 * Mutable pair of a user id and a float sound level, set and read through plain accessors with no
 * range check on the level.
 */
package com.bokecc.stream.bean;

/** The sound level of one user's stream, 0 to 100. */
public class CCStreamSoundLevelInfo {
    private String userId;
    private float soundLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public float getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
    }
}
