/*
 * Holds two long values, d and t, each with a plain getter and setter.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PushDetect implements Serializable {
    private long d;
    private long t;

    public long getD() {
        return d;
    }

    public long getT() {
        return t;
    }

    public void setD(long d) {
        this.d = d;
    }

    public void setT(long t) {
        this.t = t;
    }
//GEN
}
