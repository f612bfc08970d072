/*
 * Read-only roll-call notice: publisher id, rollcall id and an int duration. Fields are declared
 * apart from each other, but all three are plain getters.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NamedInfo implements Serializable {
    private String publisherId;
    private String rollcallId;

    public String getPublisherId() {
        return publisherId;
    }

    public String getRollcallId() {
        return rollcallId;
    }
    private int duration;

    public int getDuration() {
        return duration;
    }
//GEN
}
