/*
 * Holds the state of one dice activity, an id and an int status, both set and read only through
 * plain accessors.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class CCInteractiveInfo implements Serializable {

    private String dice_activity_id;

    /**
     * Reads -1 until setDice_activity_status stores a value.
     */
    private int dice_activity_status = -1;

    public String getDice_activity_id() {
        return dice_activity_id;
    }

    public int getDice_activity_status() {
        return dice_activity_status;
    }

    public void setDice_activity_id(String dice_activity_id) {
        this.dice_activity_id = dice_activity_id;
    }

    public void setDice_activity_status(int dice_activity_status) {
        this.dice_activity_status = dice_activity_status;
    }
}
