/*
 * Read-only holder of a width value, kept as a string rather than a number.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCLowStream implements Serializable {
    private String width;

    public String getWidth() {
        return width;
    }
//GEN
}
