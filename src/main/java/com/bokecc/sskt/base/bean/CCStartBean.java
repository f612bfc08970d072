/*
 * Pairs a live id with a started flag. getStart returns false until setStart(true) is called,
 * because boolean fields default to false.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCStartBean implements Serializable {
    private String liveId;
    private boolean start;

    public String getLiveId() {
        return liveId;
    }

    public boolean getStart() {
        return start;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
//GEN
}
