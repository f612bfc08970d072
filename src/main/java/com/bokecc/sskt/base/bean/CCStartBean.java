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
//GEN
}
