/*
 * Read-only pair of a user id and an integer custom value; no method here assigns either field.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCCustomBean implements Serializable {
    private int custom;
    private String userId;

    public int getCustom() {
        return custom;
    }

    public String getUserId() {
        return userId;
    }
//GEN
}
