/*
 * Read-only record of a rush-answer round: its id, the id of the rushing user, an int duration and
 * an int status. No method here assigns these fields.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCRushAnswerInfo implements Serializable {
    private int duration;
    private String rushAnswerId;
    private String rushUserId;
    private int status;

    public int getDuration() {
        return duration;
    }

    public String getRushAnswerId() {
        return rushAnswerId;
    }

    public String getRushUserId() {
        return rushUserId;
    }

    public int getStatus() {
        return status;
    }
//GEN
}
