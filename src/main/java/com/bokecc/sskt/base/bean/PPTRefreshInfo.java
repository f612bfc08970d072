/*
 * Read-only record naming the operator (id and name), the user (id and name) and a userControlId.
 * No method here assigns any field, so all stay null unless set elsewhere.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PPTRefreshInfo implements Serializable {
    private String operatorId;
    private String operatorName;
    private String userControlId;
    private String userId;
    private String userName;

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getUserControlId() {
        return userControlId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
//GEN
}
