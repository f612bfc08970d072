/*
 * Read-only holder of a brain-storm id, its content text and a tile name. No method here assigns
 * these fields, so each stays null unless set from outside these methods.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrainStom implements Serializable {
    private String brainStomID;
    private String content;
    private String tileName;

    public String getBrainStomID() {
        return brainStomID;
    }

    public String getContent() {
        return content;
    }

    public String getTileName() {
        return tileName;
    }
//GEN
}
