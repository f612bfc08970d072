/*
 * Read-only pair of a user id and user name; no method here assigns either.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendReward implements Serializable {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
//GEN
}
