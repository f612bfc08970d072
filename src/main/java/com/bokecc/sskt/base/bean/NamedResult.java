/*
 * Read-only roll-call result: a list of ids and an allow flag. The list is null until assigned.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NamedResult implements Serializable {
    private ArrayList<String> namedids;
    private boolean allow;

    public ArrayList<String> getNamedids() {
        return namedids;
    }

    public boolean isAllow() {
        return allow;
    }
//GEN
}
