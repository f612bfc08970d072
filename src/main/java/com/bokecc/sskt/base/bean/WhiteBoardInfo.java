package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WhiteBoardInfo implements Serializable {
    private String activity;
    private String public_user_id;
    private String public_user_name;
    private int status;

    public String getActivity() {
        return activity;
    }

    public String getPublic_user_id() {
        return public_user_id;
    }

    public String getPublic_user_name() {
        return public_user_name;
    }

    public int getStatus() {
        return status;
    }
//GEN
}
