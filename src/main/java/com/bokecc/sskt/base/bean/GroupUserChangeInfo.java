/*
 * Read-only record of one user's group change: user id and name, the ints formGroup and groupNo,
 * and a leader flag. No method here assigns any field.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupUserChangeInfo implements Serializable {
    private int formGroup;
    private int groupNo;
    private String userId;
    private String userName;
    private boolean leader;

    public int getFormGroup() {
        return formGroup;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLeader() {
        return leader;
    }
//GEN
}
