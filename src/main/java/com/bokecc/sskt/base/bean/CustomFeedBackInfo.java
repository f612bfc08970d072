/*
 * Read-only feedback settings: an address string, a button string and an open flag that defaults
 * to false.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomFeedBackInfo implements Serializable {
    private String address;
    private String button;
    private boolean open;

    public String getAddress() {
        return address;
    }

    public String getButton() {
        return button;
    }

    public boolean isOpen() {
        return open;
    }
//GEN
}
