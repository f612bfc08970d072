package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCSubScriptionBean implements Serializable {
    private String stream;

    public String getStream() {
        return stream;
    }
//GEN
}
