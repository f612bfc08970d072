/*
 * Read-only audience statistics: three au values (high, low, middle) kept as strings, plus int
 * audience and class counts. No method here assigns any of them.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Count implements Serializable {
    private String auHigh;
    private String auLow;
    private String auMiddle;
    private int audienceCount;
    private int classCount;

    public String getAuHigh() {
        return auHigh;
    }

    public String getAuLow() {
        return auLow;
    }

    public String getAuMiddle() {
        return auMiddle;
    }

    public int getAudienceCount() {
        return audienceCount;
    }

    public int getClassCount() {
        return classCount;
    }
//GEN
}
