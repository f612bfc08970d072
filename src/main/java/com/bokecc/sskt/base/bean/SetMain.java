/*
 * Read-only holder of a single uid string.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetMain implements Serializable {
    private String uid;

    public String getUid() {
        return uid;
    }
//GEN
}
